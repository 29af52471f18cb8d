/*
 * Country entry with an id, a name and a phone code, whose equality, hash and display text all
 * depend on the name alone.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Country(
    @field:SerializedName("id")
    val id: Int = 0,

    @field:SerializedName("countryName")
    val countryName: String? = null,

    @field:SerializedName("phoneCode")
    val phoneCode: Int = 0
) {
    // Countries are considered equal when their names match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The check compares exact classes, so an instance of a subclass never equals a Country.
        if (other == null || Country::class.java != other.javaClass) return false
        return countryName == (other as Country).countryName
    }

    override fun hashCode(): Int {
        // Agrees with equals: two countries whose names are both null are equal, and both hash to
        // 0.
        return countryName?.hashCode() ?: 0
    }

    override fun toString(): String {
        return countryName ?: ""
    }
}
