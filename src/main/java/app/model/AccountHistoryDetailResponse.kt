/*
 * Response that lists the grids of an account's history, with Gson mapping each entry to an
 * AccountHistoryDetail.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AccountHistoryDetailResponse(
    @field:Expose
    @field:SerializedName("grids")
    val grids: List<AccountHistoryDetail>
) : BaseResponse()
