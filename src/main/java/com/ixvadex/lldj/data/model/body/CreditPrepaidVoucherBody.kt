package com.ixvadex.lldj.data.model.body

/**
 * Request body; both values are non-null Strings, so neither can be omitted.
 */
data class CreditPrepaidVoucherBody(
    @L4.a_2
    @L4.c_2("Token")
    private val token: String,
    @L4.a_2
    @L4.c_2("Voucher")
    private val voucher: String
)
