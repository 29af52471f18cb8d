/*
 * Fetches the about content through dataService and shows the first InfoSection: its two HTML
 * descriptions as text and its subsections in a list through HistoryAdapter. loader shows a
 * loading state until the response arrives. On failure it shows an error message with a button
 * that repeats the request.
 */
package com.ixvadex.lldj.ui

import android.os.Bundle
import android.widget.TextView

import androidx.core.text.parseAsHtml
import androidx.recyclerview.widget.RecyclerView

import com.ixvadex.lldj.R
import com.ixvadex.lldj.api.RetrofitException

import app.ui.HistoryAdapter
import errors.getErrorMessage
import app.model.InfoSection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AboutActivity : BaseActivity() {

    override fun hasMenu(): Boolean = false

    private lateinit var topDescription: TextView
    private lateinit var description: TextView
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentLayout(R.layout.activity_about, true, true, R.layout.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        topDescription = findViewById(R.id.topDescriptionView)
        description = findViewById(R.id.descriptionView)
        list = findViewById(R.id.listView)

        loader.showLoading()
        loadAbout()
    }

    private fun loadAbout() {
        // Resets the view to its spinner state on retries, since the failure path turns it off.
        loader.loadingView.setLoading(true)

        dataService.getAbout().enqueue(object : Callback<List<InfoSection>> {

            override fun onFailure(call: Call<List<InfoSection>>, t: Throwable) {
                val loadingView = loader.loadingView
                loadingView.setLoading(false)
                loadingView.setMessage(getErrorMessage(this@AboutActivity, t as RetrofitException))
                loadingView.setButtonOnClickListener {
                    loadAbout()
                }
            }

            override fun onResponse(call: Call<List<InfoSection>>, response: Response<List<InfoSection>>) {
                // Only the first section of the returned list is shown.
                val about = response.body()!![0]

                // Trimming drops the blank lines HTML parsing leaves after block tags, so
                // "<p>Hi</p>" becomes "Hi" rather than "Hi" followed by two newlines.
                topDescription.text = about.topDescription?.parseAsHtml()?.trim()
                description.text = about.description?.parseAsHtml()?.trim()
                list.adapter = HistoryAdapter(about.subsection)

                loader.showContent()
            }

        })
    }

}
