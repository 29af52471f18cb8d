/*
 * Office contact details read from JSON: an address, opening hours, a phone, a fax, an email and a
 * hot link. Each is nullable and defaults to null when absent.
 */
package app.model

import com.google.gson.annotations.SerializedName

class OfficeInfo(
    @field:SerializedName("address")
    val address: String? = null,

    @field:SerializedName("openingHours")
    val openingHours: String? = null,

    @field:SerializedName("hotLink")
    private val hotLink: String? = null,

    @field:SerializedName("phone")
    val phone: String? = null,

    @field:SerializedName("fax")
    val fax: String? = null,

    @field:SerializedName("email")
    val email: String? = null
)
