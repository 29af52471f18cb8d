/*
 * Response that wraps a nullable list of DrawDetails read from the draws key.
 */
package app.model

import com.google.gson.annotations.SerializedName

class ZeedDrawListResponse : BaseResponse() {
    @field:SerializedName("draws")
    val draws: List<DrawDetails>? = null
}
