/*
 * Screen showing one account transaction: it reads a history id and a display type from the
 * launching intent, titles the toolbar with the id and requests the details from the API. On
 * success the returned grids fill a RecyclerView through AccountHistoryDetailAdapter. Type 1 also
 * shows the first grid's draw date and the details container, while type 100 shows the
 * empty-transaction container instead. On error the loading view turns into a message whose button
 * reruns the same request, as onRetry does.
 */
package com.ixvadex.lldj.features.history

import account.history.AccountHistoryDetailAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiCallback
import app.model.AccountHistoryDetail
import app.model.AccountHistoryDetailResponse
import app.model.DataWrapper
import app.model.ErrorInfo
import app.util.AppPreferences2
import com.ixvadex.lldj.R
import com.ixvadex.lldj.data.model.body.GetUserTransactionHistoryDetailBody
import com.ixvadex.lldj.ui.BaseActivity
import retrofit2.Call
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Show transaction history details
 */
class AccountHistoryDetailActivity : BaseActivity() {

    /**
     * All views are looked up lazily, so none may be touched before setContentLayout in onCreate
     * has inflated the layout.
     */
    private val emptyView: View by lazy {
        findViewById(
            R.id.emptyView
        )
    }
    private val dateView: TextView by lazy {
        findViewById(
            R.id.dateView
        )
    }
    private val amountView: TextView by lazy {
        findViewById(
            R.id.amountView
        )
    }
    private val recyclerView: RecyclerView by lazy {
        findViewById(
            R.id.recyclerView
        )
    }
    /**
     * A missing extra falls back to 0; the id is read as an Int and widened to Long only when the
     * request body is built.
     */
    private val historyIdValue: Int by lazy { intent.getIntExtra(HISTORY_ID, 0) }
    private val detailsContainer: ViewGroup by lazy {
        findViewById(
            R.id.detailsContainer
        )
    }
    /**
     * Only 1 and 100 pick a rendering branch in onSuccess; any other value leaves the list
     * unfilled while the content is still shown.
     */
    private val type: Int by lazy { intent.getIntExtra(Companion.TYPE, 0) }
    private val emptyContainer: ViewGroup by lazy {
        findViewById(
            R.id.containerEmptyTransaction
        )
    }

    /**
     * The fixed English locale keeps the day/month/four-digit-year output independent of the
     * device locale.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentLayout(R.layout.activity_account_history_detail, true, true, R.layout.toolbar_default)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is built from the raw history id, so a missing extra shows 0.
        supportActionBar?.title = getString(R.string.transaction_number_format, historyIdValue)

        loadHistoryDetail()
    }

    private fun loadHistoryDetail() {

        // Setting loading back to true clears the error state that a previous failure left on the
        // same loading view before a retry.
        loader.loadingView.setLoading(true)
        loader.showLoading()


        // The token comes from stored preferences, and the bouquet id argument is fixed at -1 for
        // this screen.
        apiService.getUserTransactionHistoryDetail(
            GetUserTransactionHistoryDetailBody(
                AppPreferences2.getToken(this@AccountHistoryDetailActivity), historyIdValue.toLong(),
                -1
            )
        ).enqueue(object : ApiCallback<DataWrapper<AccountHistoryDetailResponse>>(this) {
            override fun onSuccess(
                call: Call<DataWrapper<AccountHistoryDetailResponse>>,
                response: Response<DataWrapper<AccountHistoryDetailResponse>>
            ) {
                // A null body, null data or null grids all collapse to an empty list, so the
                // display methods never get null; firstOrNull then leaves the amount and date
                // labels empty.
                val data: List<AccountHistoryDetail> =
                    response.body()?.data?.grids ?: emptyList()


                when (type) {
                    1 -> showDetailedList(data)

                    100 -> showSimpleList(data)
                }

                // Content is revealed for every type, even when neither branch ran.
                loader.showContent()
            }

            override fun onApiError(
                call: Call<*>,
                throwable: Throwable,
                errorInfo: ErrorInfo?
            ) {
                // This stops the spinner and shows the server message, which is null when
                // errorInfo is absent; the button reruns the whole request.
                loader.loadingView.apply {
                    setLoading(false)
                    setMessage(errorInfo?.errorMessage)
                    setButtonOnClickListener { loadHistoryDetail() }
                }
            }

            override fun onRetry() {
                loadHistoryDetail()
            }
        })
    }

    private fun showDetailedList(data: List<AccountHistoryDetail>) {
        // The amount label shows only the first grid's zeedNumber; an empty list sets it to null.
        amountView.text = data.firstOrNull()?.zeedNumber?.toString()
        emptyView.visibility = View.VISIBLE
        // The date is formatted only when the first grid has a draw date; otherwise the label is
        // set to null.
        dateView.text = data.firstOrNull()?.drawDate?.let {
            dateFormat.format(
                it
            )
        }
        detailsContainer.visibility = View.VISIBLE
        emptyContainer.visibility = View.GONE

        // A new layout manager and adapter are created on each successful load, which replaces any
        // list from an earlier attempt.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AccountHistoryDetailAdapter(data, type)
        }
    }

    /**
     * Simple mode keeps only the amount and the list, hides the date and details areas, and shows
     * the empty-transaction container.
     */
    private fun showSimpleList(data: List<AccountHistoryDetail>) {
        amountView.text = data.firstOrNull()?.zeedNumber?.toString()
        emptyView.visibility = View.GONE
        detailsContainer.visibility = View.GONE
        emptyContainer.visibility = View.VISIBLE

        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = AccountHistoryDetailAdapter(data, type)
        }
    }

    /**
     * These are the intent extra keys a caller must use when starting the screen; both values
     * default to 0 when absent.
     */
    companion object {
        const val HISTORY_ID = "history_id"
        const val TYPE = "type"
    }
}
