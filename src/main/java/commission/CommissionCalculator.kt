/*
 * Turns the config's fee and limit strings into BigDecimals for deposit checks and totals. Each
 * lookup takes the LBP fields for LBP and the USD fields otherwise, and re-parses the trimmed
 * string on every call. A missing or unparsable value becomes null, or zero for the fee.
 */
package commission

import app.model.ExchangeFeeConfig
import currency.Currency
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Card deposit limits and fee from the fetched config. Per currency, the commission's value1 is the
 * fee in percent and value2 the largest amount taken without extra checks; the minimum amount comes
 * from MinAmountUSD / MinAmountLBP, and SayrafaRate is the LBP price of one USD.
 */
open class CommissionCalculator(
    private val usdComm: ExchangeFeeConfig.FeeCommission?,
    private val lbpComm: ExchangeFeeConfig.FeeCommission?,
    private val minAmountUsd: String?,
    private val minAmountLbp: String?,
    private val rate: String?
) {
    constructor(config: ExchangeFeeConfig) :
        this(config.usdComm, config.lbpComm, config.minAmountUsd, config.minAmountLbp, config.sayrafaRate)

    private fun commission(currency: Currency) = if (currency == Currency.LBP) lbpComm else usdComm

    private fun minimum(currency: Currency) =
        (if (currency == Currency.LBP) minAmountLbp else minAmountUsd)?.trim()?.toBigDecimalOrNull()

    /** Minimum and maximum amount for the currency, each null when the config lacks it. */
    fun calculateCommissions(currency: Currency): Pair<BigDecimal?, BigDecimal?> =
        Pair(minimum(currency), commission(currency)?.value2?.trim()?.toBigDecimalOrNull())

    /** Fee in percent for the currency, zero when the config has none. */
    fun calculateFee(currency: Currency): BigDecimal =
        commission(currency)?.value1?.trim()?.toBigDecimalOrNull() ?: BigDecimal.ZERO

    /** Fee in LBP on the smallest LBP deposit, null without a minimum. */
    fun getMinimumFee(): BigDecimal? = minimum(Currency.LBP)?.let {
        // Example: a minimum of 100000 at fee 2 gives 100000 × 2 / 100 = 2000, rounded half-up to
        // a whole number.
        it.multiply(calculateFee(Currency.LBP)).divide(BigDecimal(100), 0, RoundingMode.HALF_UP)
    }

    /** Whether the amount lies within the limits, with the minimum that applies. */
    fun validateAmount(amount: BigDecimal, currency: Currency): Pair<Boolean, BigDecimal> {
        val (min, max) = calculateCommissions(currency)
        val minimum = min ?: BigDecimal.ZERO
        // A missing minimum acts as zero and a missing maximum as no upper bound, yet zero or
        // negative amounts always fail; with minimum 10 and maximum 1000, an amount of 5 gives
        // (false, 10).
        return Pair(amount > BigDecimal.ZERO && amount >= minimum && (max == null || amount <= max), minimum)
    }

    /** The amount plus its fee, converted from one currency into the other at the Sayrafa rate. */
    fun calculateTotal(amount: BigDecimal, from: Currency, to: Currency): BigDecimal {
        // The fee is added at scale 4: 100 at fee 1.5 gives 100 + 1.5000 = 101.5000.
        val total = amount.add(amount.multiply(calculateFee(from)).divide(BigDecimal(100), 4, RoundingMode.HALF_UP))
        // Without a positive, parsable rate the total comes back unconverted, even between
        // different currencies.
        val lbpPerUsd = rate?.trim()?.toBigDecimalOrNull()?.takeIf { it > BigDecimal.ZERO } ?: return total
        return when {
            from == to -> total
            // With only two currencies, the else branch is USD to LBP: at rate 89500, 101.5000 USD
            // becomes 9084250.0000 LBP, and 895000 LBP with no fee becomes 10.00 USD.
            to == Currency.USD -> total.divide(lbpPerUsd, 2, RoundingMode.HALF_UP)
            else -> total.multiply(lbpPerUsd)
        }
    }
}
