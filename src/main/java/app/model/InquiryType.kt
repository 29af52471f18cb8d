/*
 * Inquiry type with an id, displayed by its type text, or by an empty string when that text is
 * null.
 */
package app.model

import com.google.gson.annotations.SerializedName

class InquiryType (
    @field:SerializedName("id")
    val id: Int = 0,

    @field:SerializedName("type")
    private val type: String? = null
) {
    override fun toString(): String {
        return type ?: ""
    }
}
