/*
 * Loads FAQ items from dataService and lists them through FaqAdapter in a vertical RecyclerView.
 * loader covers the screen while loading. A failed request shows an error message and a button
 * that calls loadFaqs again.
 */
package com.ixvadex.lldj.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixvadex.lldj.R
import com.ixvadex.lldj.api.RetrofitException

import app.ui.FaqAdapter
import errors.getErrorMessage
import app.model.FaqItem

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FaqActivity : BaseActivity() {

    override fun hasMenu(): Boolean = false

    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_faq, true, true, R.layout.toolbar)

        recyclerView = findViewById<RecyclerView>(R.id.listView)

        loader.showLoading()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        loadFaqs()
    }

    fun loadFaqs() {
        // Puts the loading view back into its spinner state on each retry.
        loader.loadingView.setLoading(true)

        dataService.getFaq().enqueue(object : Callback<List<FaqItem>> {

            override fun onFailure(call: Call<List<FaqItem>>, t: Throwable) {
                val loadingView = loader.loadingView
                loadingView.setLoading(false)
                loadingView.setMessage(getErrorMessage(getActivity(), t as RetrofitException))
                loadingView.setButtonOnClickListener { loadFaqs() }
            }

            override fun onResponse(call: Call<List<FaqItem>>, response: Response<List<FaqItem>>) {
                // A null body becomes an empty list, so the screen shows no items instead of
                // failing.
                val faqs = response.body() ?: emptyList()
                val adapter = FaqAdapter(faqs)
                // The layout manager is set along with the adapter on each successful load.
                recyclerView?.layoutManager = LinearLayoutManager(getActivity())
                recyclerView?.adapter = adapter

                loader.showContent()
            }

        })
    }

}
