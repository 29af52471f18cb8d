/*
 * Response holding a nullable list of draws, each one parsed as a DrawRecord.
 */
package app.model

import com.google.gson.annotations.SerializedName

class DrawRecordResponse : BaseResponse() {
    @field:SerializedName("draws")
    val draws: List<DrawRecord>? = null
}
