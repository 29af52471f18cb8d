package commission

import app.model.ExchangeFeeConfig

/**
 * Suyool deposit limits and fee: the same rules as the card deposit, read from the SY fields.
 */
class SuyoolCommissionCalculator(config: ExchangeFeeConfig) : CommissionCalculator(
    config.usdSyComm, config.lbpSyComm, config.minAmountSyUsd, config.minAmountSyLbp, config.sayrafaRate
)
