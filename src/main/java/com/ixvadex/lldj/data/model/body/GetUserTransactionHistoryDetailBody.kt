/*
 * Gson request body asking for one transaction history entry by token, historyId and bouquetId;
 * the detail screen always passes -1 as bouquetId.
 */
package com.ixvadex.lldj.data.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GetUserTransactionHistoryDetailBody constructor(
    @Expose
    @SerializedName("Token")
    private val token: String,
    @Expose
    @SerializedName("historyId")
    private val historyId: Long,
    @Expose
    @SerializedName("bouquetId")
    private val bouquetId: Int
)
