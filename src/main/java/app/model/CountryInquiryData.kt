/*
 * Gson holder for a country list and an inquiry type list, either of which may be absent from the
 * JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

class CountryInquiryData {
    @field:SerializedName("countries")
    val countries: List<Country>? = null

    @field:SerializedName("inquiries")
    val inquiries: List<InquiryType>? = null
}
