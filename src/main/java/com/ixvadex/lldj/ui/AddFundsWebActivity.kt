/*
 * createIntent puts the amount and currency code in the extras. onCreate marks the balance
 * outdated, shows the loader and loads a URL built from the backend base URL, page, the token, the
 * amount and the USD code. The loader shows the content again whenever a page finishes loading.
 * Subclasses change only page.
 */
package com.ixvadex.lldj.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import api.LotoClient
import app.util.AppPreferences2
import com.ixvadex.lldj.R
import currency.Currency

/**
 * Card deposit: the backend's deposit page in a WebView, for the amount chosen on the add-funds
 * screen, which hands it on converted to USD. The balance is flagged outdated, so the screens
 * refetch it on resume.
 */
open class AddFundsWebActivity : BaseActivity() {

    companion object {
        const val EXTRA_AMOUNT = "amount"
        const val EXTRA_CURRENCY = "currency"

        @JvmStatic
        fun createIntent(context: Context, amount: Double, currency: Currency): Intent =
            Intent(context, AddFundsWebActivity::class.java)
                .putExtra(EXTRA_AMOUNT, amount)
                .putExtra(EXTRA_CURRENCY, currency.code)
    }

    /** Path of the deposit page under the backend's base URL. */
    protected open val page = "web/deposit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_withdraw, true, true, R.layout.fragment_yawmiyeh_bottom)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AppPreferences2.setUserBalanceOutdated(this, true)

        val webView = findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                loader.showContent()
            }
        }
        loader.showLoading()
        // page is read after construction, so a subclass's override is already in effect. The
        // amount goes through Double.toString, so 25.0 is sent as "25.0", a missing extra as "0.0"
        // and 10000000 as "1.0E7".
        val url = Uri.parse(LotoClient.baseUrl() + page).buildUpon()
            .appendQueryParameter("token", AppPreferences2.getToken(this))
            .appendQueryParameter(EXTRA_AMOUNT, intent.getDoubleExtra(EXTRA_AMOUNT, 0.0).toString())
            .appendQueryParameter(EXTRA_CURRENCY, Currency.USD.code)
            .build().toString()
        webView.loadUrl(url)
    }
}
