/*
 * Response holding two optional strings, read from stringvalue1 and stringvalue2, alongside the
 * fields from BaseResponse.
 */
package app.model

import com.google.gson.annotations.SerializedName

class StringValuesResponse : BaseResponse() {
    @field:SerializedName("stringvalue1")
    val value1: String? = null

    @field:SerializedName("stringvalue2")
    private val value2: String? = null
}
