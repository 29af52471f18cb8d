/*
 * Gson request body carrying a token and a voucher string under the JSON keys Token and Voucher.
 */
package com.ixvadex.lldj.data.model.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CreditPrepaidVoucherBody(
    @Expose
    @SerializedName("Token")
    private val token: String,
    @Expose
    @SerializedName("Voucher")
    private val voucher: String
)
