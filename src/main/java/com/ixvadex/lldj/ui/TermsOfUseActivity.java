/*
 * Fetches the terms-of-use notices from the content service and renders the first one as HTML in a
 * single text view. A loading view covers the screen until the result arrives. On failure it shows
 * an error message with a retry button that repeats the request.
 */
package com.ixvadex.lldj.ui;

import app.model.Notice;
import com.ixvadex.lldj.R;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import api.ContentClient;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class TermsOfUseActivity extends BaseActivity {
    private TextView textView;

    @Override
    protected boolean showLogo() {
        return false;
    }

    /**
     * Each call turns the spinner on and sends a new request. Success fills the text view and then
     * reveals the content.
     */
    public void loadTerms() {
        loader.getLoadingView().setLoading(true);

        dataService.getTerms()
                .enqueue(new Callback<ArrayList<Notice>>() {
                    private void retry(View v) {
                        loadTerms();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Notice>> call, Throwable t) {
                        LoadingView loadingView = loader.getLoadingView();
                        loadingView.setLoading(false);
                        // The failure is cast to RetrofitException so that ContentClient can turn
                        // it into a readable message.
                        loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                        // Retry calls loadTerms again, which turns the spinner back on.
                        loadingView.setButtonOnClickListener(this::retry);
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Notice>> call, Response<ArrayList<Notice>> response) {
                        List<Notice> data = response.body();
                        // Only the first notice is rendered. Any further entries in the list are
                        // ignored, and an empty list leaves the text empty.
                        if (!data.isEmpty()) {
                            // Html.fromHtml reads the notice text as markup, so tags are shown as
                            // styling, not as literal text.
                            textView.setText(Html.fromHtml(data.get(0).getText()));
                        }
                        loader.showContent();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_terms, true, true, R.layout.fragment_yawmiyeh_bottom);

        textView = (TextView) findViewById(R.id.text);
        // The loading state is set before the first request, so the empty text view is never shown
        // bare.
        loader.showLoading();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadTerms();
    }
}
