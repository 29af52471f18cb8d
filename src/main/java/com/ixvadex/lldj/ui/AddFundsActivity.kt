/*
 * Lets the user add funds by redeeming a 14-character voucher code, or by picking USD or LBP and
 * entering an amount that is handed to one of two web payment screens. On create it shows a
 * loading view and fetches an ExchangeFeeConfig through RxJava. From that config it builds both
 * commission calculators, and only then wires the five buttons. Each amount flow runs from button
 * to currency picker, which stores selectedCurrency, then to a confirmation dialog that lists
 * limits and fees from the matching calculator, then to validation and startActivity. The voucher
 * flow posts the code, stores the returned balance in AppPreferences2 and shows a result dialog
 * that closes the activity, while onResume refreshes the cached balance when it is marked
 * outdated.
 */
package com.ixvadex.lldj.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import api.ApiCallback
import api.ErrorHandler
import api.LotoClient
import app.model.AccountBalanceResponse
import app.model.DataWrapper
import app.model.ErrorInfo
import app.model.ExchangeFeeConfig
import app.model.WalletBalanceResponse
import app.util.AppPreferences2
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.ixvadex.lldj.App
import com.ixvadex.lldj.R
import com.ixvadex.lldj.data.model.body.CreditPrepaidVoucherBody
import com.ixvadex.lldj.data.model.body.TokenBody
import currency.Currency
import commission.CommissionCalculator
import commission.SuyoolCommissionCalculator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.math.BigDecimal
import java.text.DecimalFormat

class AddFundsActivity : BaseActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context): Intent {
            // The intent carries no extras; the screen needs nothing from its caller because it
            // loads its fee config itself.
            return Intent(context, AddFundsActivity::class.java)
        }
    }

    /**
     * Both calculators stay unassigned until loadConfig succeeds; no button listener exists before
     * that, so no dialog can reach them first.
     */
    private lateinit var commissionCalculator: CommissionCalculator
    private lateinit var commissionSuyoolCalculator: SuyoolCommissionCalculator
    /**
     * Shared between the currency pickers, which set it, and the payment dialogs, which read it;
     * it stays null until a currency is chosen.
     */
    private var selectedCurrency: Currency? = null
    private val api by lazy { LotoClient.createCommissionService() }
    /**
     * These lazy lookups must not run before setContentLayout in onCreate, since findViewById
     * would find no view.
     */
    private val numberButton by lazy { findViewById<Button>(R.id.buttonNumber) }
    private val currencyButton by lazy { findViewById<Button>(R.id.buttonCurrency) }
    private val suyoolCurrencyButton by lazy { findViewById<Button>(R.id.buttonSuyoolCurrency) }
    private val policyButton by lazy { findViewById<Button>(R.id.buttonPolicy) }
    private val termsButton by lazy { findViewById<Button>(R.id.buttonTerms) }
    /**
     * Groups thousands and keeps at most two decimals, e.g. 1234567.891 formats as "1,234,567.89".
     */
    private val amountFormat by lazy { DecimalFormat("###,###,##0.##") }
    /**
     * Holds the config request so onDestroy can dispose it and its callbacks never run on a
     * destroyed activity.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_add_funds, true, true, R.layout.layout_loading)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The loading state stays on until loadConfig either shows the content or turns it into an
        // error with a retry button.
        loader.loadingView.setLoading(true)
        loader.showLoading()
        // Binding the listeners inside this callback is what orders calculator creation before any
        // click.
        loadConfig {
            commissionCalculator = CommissionCalculator(it)
            commissionSuyoolCalculator = SuyoolCommissionCalculator(it)
            bindClickListeners()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes a config request still in flight; the container stays usable, unlike
        // dispose().
        disposables.clear()
    }

    override fun onResume() {
        super.onResume()
        // The balance is only fetched when AppPreferences2 flags it as outdated; BalanceCallback
        // clears the flag after a successful write.
        if (AppPreferences2.isUserBalanceOutdated(this))
            apiService.getWalletBalance(TokenBody(AppPreferences2.getToken(activity)))
                .enqueue(BalanceCallback())
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNumberButtonClicked(view: View) {
        showNumberDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onCurrencyButtonClicked(view: View) {
        showCurrencyPicker()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSuyoolCurrencyButtonClicked(view: View) {
        showSuyoolCurrencyPicker()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPolicyButtonClicked(view: View) {
        showPolicyDialog()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTermsButtonClicked(view: View) {
        showTermsDialog()
    }

    private fun showResultDialog(message: String?) {
        // The dialog cannot be cancelled, so Close, which finishes the activity, is the only way
        // out after a voucher result.
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.close) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    private fun showTermsDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_terms_conditions, FrameLayout(this), false)
        val webView = view.findViewById<WebView>(R.id.webView)
        AlertDialog.Builder(this)
            .setTitle(R.string.suyool_transaction_steps)
            .setView(view)
            .setNegativeButton(R.string.general_ok, null)
            .show()
        val html = getString(R.string.add_funds_step_48_html)
        // The HTML is passed Base64-encoded so that characters such as '#' or '%' in the markup
        // are not read as URL syntax by loadData.
        webView.loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html", "base64")
    }

    /**
     * On failure the retry button calls loadConfig again with the same onSuccess, so the
     * calculators are still built exactly once, on the first success.
     */
    private fun loadConfig(onSuccess: (ExchangeFeeConfig) -> Unit) {
        disposables.add(
            api.getCommissionForCreditCardDepositEx()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        loader.showContent()
                        // it.data is the ExchangeFeeConfig that both calculators are constructed
                        // from.
                        onSuccess(it.data)
                    },
                    {
                        loader.loadingView.apply {
                            setLoading(false)
                            // ErrorHandler turns the throwable into an ErrorInfo whose
                            // errorMessage replaces the loading text.
                            val error = ErrorHandler.parse(it, this@AddFundsActivity)
                            setMessage(error.errorMessage)
                            setButtonOnClickListener { loadConfig(onSuccess) }
                        }
                    }
                )
        )
    }

    private fun bindClickListeners() {
        numberButton.setOnClickListener(::onNumberButtonClicked)
        currencyButton.setOnClickListener(::onCurrencyButtonClicked)
        suyoolCurrencyButton.setOnClickListener(::onSuyoolCurrencyButtonClicked)
        policyButton.setOnClickListener(::onPolicyButtonClicked)
        termsButton.setOnClickListener(::onTermsButtonClicked)
    }

    private fun showNumberDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_keypad, FrameLayout(this), false)
        val layout = view.findViewById<TextInputLayout>(R.id.tilCode)
        val editText = view.findViewById<EditText>(R.id.edtCode)
        // The watcher only shows or clears an error on the field; it does not block the Redeem
        // button.
        editText.addTextChangedListener(CodeTextWatcher(layout, this))
        AlertDialog.Builder(this)
            .setView(view)
            .setPositiveButton(R.string.redeem) { _, _ ->
                val value = editText.text.toString()
                // Only a code of exactly 14 characters is sent; any other length just closes the
                // dialog without a request.
                if (value.isNotEmpty() && value.length == 14)
                    submitPayment(value)
            }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    private fun showPaymentDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_payment_confirmation, FrameLayout(this), false)
        val txtBalance = view.findViewById<TextView?>(R.id.textViewBalance)
        if (txtBalance != null)
           // toLong() truncates toward zero before formatting, so a stored 1234.56 shows as
           // "1,234".
           txtBalance.text = amountFormat.format(AppPreferences2.getUserBalance(this).toLong())
        // With no currency chosen, or no label view in the layout, the method returns before any
        // dialog is built, so nothing appears.
        val argCurrency = selectedCurrency ?: return
        val textViewLabel = view.findViewById<TextView?>(R.id.textViewLabel) ?: return
        // Each limit may be null, and a null limit simply omits its line from the label.
        val (minimumWithoutFee, maximumWithoutFee) = commissionCalculator.calculateCommissions(argCurrency)
        val minimumFee = commissionCalculator.calculateFee(argCurrency)
        val labelMinimum = minimumWithoutFee?.let { getString(R.string.minimum_without_fee, amountFormat.format(it), argCurrency.code) }
        val labelMaximum = maximumWithoutFee?.let { getString(R.string.maximum_without_fee, amountFormat.format(it)) }
        // A fee line appears only when the fee is above zero; for LBP it adds getMinimumFee() when
        // that is non-null, and otherwise falls back to the plain fee text.
        val labelFee = (if (minimumFee > BigDecimal.ZERO) minimumFee else null)?.let { fee ->
            if (argCurrency != Currency.LBP) {
                getString(R.string.minimum_fee, amountFormat.format(fee), argCurrency.code)
            } else {
                commissionCalculator.getMinimumFee()?.let { minimum ->
                    getString(R.string.minimum_fee_lbp, amountFormat.format(fee), argCurrency.code, amountFormat.format(minimum))
                } ?: getString(R.string.minimum_fee, amountFormat.format(fee), argCurrency.code)
            }
        }
        // Null labels are dropped, so with only a minimum and a fee the text has two lines; with
        // none it is empty.
        textViewLabel.text = listOfNotNull(labelMinimum, labelMaximum, labelFee).joinToString("\n")
        val editText = view.findViewById<EditText?>(R.id.edtAmount)
        AlertDialog.Builder(this)
            .setView(view)
            .setPositiveButton(R.string.add_funds_confirm) { _, _ ->
                val value = editText?.text?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                // validateAmount returns a validity flag plus the minimum used in the error
                // message.
                val (valid, minimum) = commissionCalculator.validateAmount(value, argCurrency)
                if (valid.not()) {
                    val message = getString(R.string.minimum_add_amount_error, amountFormat.format(minimum), argCurrency.code)
                    Snackbar.make(currencyButton, message, Snackbar.LENGTH_LONG).show()
                } else {
                    // The amount passed on is calculateTotal's result with Currency.USD as the
                    // target, narrowed to Double for the intent.
                    val amount = commissionCalculator.calculateTotal(value, argCurrency, Currency.USD).toDouble()
                    startActivity(AddFundsWebActivity.createIntent(this, amount, argCurrency))
                }
            }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    /**
     * Same flow as showPaymentDialog, but every figure comes from commissionSuyoolCalculator and a
     * valid amount opens AddFundsSuyoolWebActivity.
     */
    private fun showSuyoolPaymentDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_payment_confirmation, FrameLayout(this), false)
        val txtBalance = view.findViewById<TextView?>(R.id.textViewBalance)
        if (txtBalance != null)
            txtBalance.text = amountFormat.format(AppPreferences2.getUserBalance(this).toLong())
        val argCurrency = selectedCurrency ?: return
        val textViewLabel = view.findViewById<TextView?>(R.id.textViewLabel) ?: return
        val (minimumWithoutFee, maximumWithoutFee) = commissionSuyoolCalculator.calculateCommissions(argCurrency)
        val minimumFee = commissionSuyoolCalculator.calculateFee(argCurrency)
        val labelMinimum = minimumWithoutFee?.let { getString(R.string.minimum_without_fee, amountFormat.format(it), argCurrency.code) }
        val labelMaximum = maximumWithoutFee?.let { getString(R.string.maximum_without_fee, amountFormat.format(it)) }
        val labelFee = (if (minimumFee > BigDecimal.ZERO) minimumFee else null)?.let { fee ->
            if (argCurrency != Currency.LBP) {
                getString(R.string.minimum_fee, amountFormat.format(fee), argCurrency.code)
            } else {
                commissionSuyoolCalculator.getMinimumFee()?.let { minimum ->
                    getString(R.string.minimum_fee_lbp, amountFormat.format(fee), argCurrency.code, amountFormat.format(minimum))
                } ?: getString(R.string.minimum_fee, amountFormat.format(fee), argCurrency.code)
            }
        }
        textViewLabel.text = listOfNotNull(labelMinimum, labelMaximum, labelFee).joinToString("\n")
        val editText = view.findViewById<EditText?>(R.id.edtAmount)
        AlertDialog.Builder(this)
            .setView(view)
            .setPositiveButton(R.string.add_funds_confirm) { _, _ ->
                val value = editText?.text?.toString()?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val (valid, minimum) = commissionSuyoolCalculator.validateAmount(value, argCurrency)
                if (valid.not()) {
                    val message = getString(R.string.minimum_add_amount_error, amountFormat.format(minimum), argCurrency.code)
                    Snackbar.make(currencyButton, message, Snackbar.LENGTH_LONG).show()
                } else {
                    val amount = commissionSuyoolCalculator.calculateTotal(value, argCurrency, Currency.USD).toDouble()
                    startActivity(AddFundsSuyoolWebActivity.createIntent(this, amount, argCurrency))
                }
            }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    private fun submitPayment(vcode: String) {
        // The progress indicator is dismissed on both the response and error paths below.
        showProgress()

        apiService.creditPrepaidVoucher(CreditPrepaidVoucherBody(AppPreferences2.getToken(this), vcode))
                .enqueue(object : ApiCallback<DataWrapper<AccountBalanceResponse>>(this) {
                    override fun onResponse(call: Call<DataWrapper<AccountBalanceResponse>>, response: Response<DataWrapper<AccountBalanceResponse>>) {
                        dismissProgress()
                        // The body or its data may be null; the result dialog is still shown,
                        // possibly without a message, and the stored balance is left unchanged.
                        val balanceResponse = response.body()?.data
                        val message = balanceResponse?.message
                        balanceResponse?.balance?.apply {
                            // The redeemed balance is written locally so the next payment dialog
                            // shows it without another balance request.
                            AppPreferences2.setUserBalance(activity, toDouble())
                        }
                        showResultDialog(message)
                    }

                    override fun onApiError(call: Call<*>?, throwable: Throwable?, error: ErrorInfo) {
                        dismissProgress()
                        // Error code 2 gets an indefinite snackbar with a log-in action; every
                        // other code shows its message for a long duration.
                        if (error.errorCode == 2) {
                            Snackbar.make(numberButton, R.string.not_registered_message, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.general_log_in) {
                                        startActivity(Intent(activity, SignInActivity::class.java))
                                    }.show()
                        } else {
                            val snackbar = Snackbar.make(numberButton, error.errorMessage, Snackbar.LENGTH_LONG)
                            // Set message's maxLines.
                            val textView = snackbar.view.findViewById<TextView?>(R.id.snackbar_text)
                            // Raising maxLines to 3 lets longer server messages show in full
                            // instead of being cut off.
                            textView?.maxLines = 3
                            snackbar.show()
                        }
                    }

                    override fun onRetry() {
                        // A retry resends the same voucher code, which shows the progress
                        // indicator again.
                        submitPayment(vcode)
                    }
                })
    }

    private fun showCurrencyPicker() {
        val currencies = listOf(Currency.USD, Currency.LBP)
        // The adapter lists each currency by its toString(), and the clicked index maps back into
        // the same list.
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, currencies)
        AlertDialog.Builder(this)
            .setTitle("Please select the currency")
            .setAdapter(adapter) { _, i ->
                selectedCurrency = currencies[i]
                // selectedCurrency is set before the dialog opens because showPaymentDialog reads
                // the field, not a parameter.
                showPaymentDialog()
            }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    private fun showSuyoolCurrencyPicker() {
        val currencies = listOf(Currency.USD, Currency.LBP)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, currencies)
        AlertDialog.Builder(this)
            .setTitle("Please select the currency")
            .setAdapter(adapter) { _, i ->
                selectedCurrency = currencies[i]
                // Same picker as showCurrencyPicker, except the choice leads to
                // showSuyoolPaymentDialog.
                showSuyoolPaymentDialog()
            }
            .setNegativeButton(R.string.general_cancel, null)
            .show()
    }

    private fun showPolicyDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_terms_conditions, FrameLayout(this), false)
        val webView = view.findViewById<WebView>(R.id.webView)
        // The background colour is set before the page loads, so the WebView does not show its
        // default background behind the policy text.
        webView.setBackgroundColor(Color.parseColor("#f5f5f5"))
        AlertDialog.Builder(this)
            .setTitle(R.string.title_activity_privacy_policy)
            .setView(view)
            .setNegativeButton(R.string.general_ok, null)
            .show()
        val html = getString(R.string.html_privacy_policy)
        webView.loadData(Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING), "text/html", "base64")
    }

    /**
     * Shows an error on the code field while it holds fewer than 14 characters, and clears it at
     * 14 or more.
     */
    private class CodeTextWatcher(private val layout: TextInputLayout, private val activity: AddFundsActivity) : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence counts as length zero, so it also shows the error.
            val length = s?.length ?: 0
            if (length < 14) {
                layout.error = activity.getString(R.string.code_must_be_between_44_bits)
                return
            }
            layout.error = null
        }
    }

    /**
     * Declared as a nested, not inner, class, so it holds no reference to the activity and writes
     * through App.getInstance() instead.
     */
    private class BalanceCallback : Callback<DataWrapper<WalletBalanceResponse>> {
        /**
         * A failed request leaves the outdated flag set, so the next onResume tries again.
         */
        override fun onFailure(call: Call<DataWrapper<WalletBalanceResponse>>, t: Throwable) {
        }

        override fun onResponse(call: Call<DataWrapper<WalletBalanceResponse>>, response: Response<DataWrapper<WalletBalanceResponse>>) {
            // A non-successful HTTP response changes nothing, and the flag stays set.
            if (!response.isSuccessful)
                return
            try {
                // If the body or its data is null, the exception is caught before the flag is
                // cleared, so the balance stays marked outdated.
                AppPreferences2.setUserBalance(App.getInstance(), response.body()!!.data!!.balance.toDouble())
                AppPreferences2.setUserBalanceOutdated(App.getInstance(), false)
            } catch (e: Exception) {

            }
        }
    }
}
