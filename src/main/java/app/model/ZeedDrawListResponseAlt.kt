/*
 * Same shape as ZeedDrawListResponse: a nullable DrawDetails list read from the draws key.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ZeedDrawListResponseAlt : BaseResponse() {
    @field:SerializedName("draws")
    val draws: List<DrawDetails>? = null
}
