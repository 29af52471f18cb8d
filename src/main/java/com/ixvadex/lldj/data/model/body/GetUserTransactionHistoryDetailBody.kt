package com.ixvadex.lldj.data.model.body

/**
 * historyId is a Long, so callers holding an Int id must widen it first.
 */
data class GetUserTransactionHistoryDetailBody constructor(
    @L4.a_2
    @L4.c_2("Token")
    private val token: String,
    @L4.a_2
    @L4.c_2("historyId")
    private val historyId: Long,
    @L4.a_2
    @L4.c_2("bouquetId")
    private val bouquetId: Int
)
