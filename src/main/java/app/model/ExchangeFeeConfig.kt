/*
 * Gson mapping of exchange settings: commissions and minimum amounts for USD and LBP, a Sayrafa
 * rate, and a second set of commissions and minimums under the SY-prefixed keys. Amounts and rates
 * stay strings, so callers must parse them. The SYLBP minimum also accepts a key spelled with a
 * space.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ExchangeFeeConfig(
    @field:Expose @field:SerializedName("USDComm") val usdComm: FeeCommission? = null,
    @field:Expose @field:SerializedName("LBPComm") val lbpComm: FeeCommission? = null,
    @field:Expose @field:SerializedName("MinAmountUSD") val minAmountUsd: String? = null,
    @field:Expose @field:SerializedName("MinAmountLBP") val minAmountLbp: String? = null,
    @field:Expose @field:SerializedName("SayrafaRate") val sayrafaRate: String? = null,
    @field:Expose @field:SerializedName("USDSYComm") val usdSyComm: FeeCommission? = null,
    @field:Expose @field:SerializedName("LBPSYComm") val lbpSyComm: FeeCommission? = null,
    @field:Expose @field:SerializedName("MinAmountSYUSD") val minAmountSyUsd: String? = null,
    @field:Expose @field:SerializedName(value = "MinAmountSYLBP", alternate = ["MinAmount SYLBP"]) val minAmountSyLbp: String? = null
) {
    /**
     * One commission, held as two string values that Gson fills from stringvalue1 and
     * stringvalue2.
     */
    class FeeCommission(
        @field:Expose @field:SerializedName("stringvalue1") val value1: String? = null,
        @field:Expose @field:SerializedName("stringvalue2") val value2: String? = null
    )
}
