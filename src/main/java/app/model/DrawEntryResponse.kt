/*
 * Response holding a nullable list of draws, each one parsed as a DrawEntry.
 */
package app.model

import com.google.gson.annotations.SerializedName

class DrawEntryResponse : BaseResponse() {
    @field:SerializedName("draws")
    val draws: List<DrawEntry>? = null
}
