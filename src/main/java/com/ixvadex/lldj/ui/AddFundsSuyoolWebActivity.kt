/*
 * Runs the parent's whole onCreate and changes only page, so the same token, amount and USD query
 * parameters go to the Suyool path.
 */
package com.ixvadex.lldj.ui

import android.content.Context
import android.content.Intent
import currency.Currency

/**
 * Suyool deposit: the same web screen on the backend's Suyool deposit page.
 */
class AddFundsSuyoolWebActivity : AddFundsWebActivity() {

    companion object {
        /**
         * Needs its own factory, since the parent's targets AddFundsWebActivity.
         */
        @JvmStatic
        fun createIntent(context: Context, amount: Double, currency: Currency): Intent =
            Intent(context, AddFundsSuyoolWebActivity::class.java)
                .putExtra(EXTRA_AMOUNT, amount)
                .putExtra(EXTRA_CURRENCY, currency.code)
    }

    override val page = "web/depositSuyool"
}
