/*
 * Loads the privacy policy as a list of announcements from the content service and shows them as
 * text pairs in a RecyclerView. A loading view covers the list until the result arrives. On
 * failure the loading view shows an error message and a retry button that runs the same request
 * again.
 */
package com.ixvadex.lldj.ui;

import app.model.Announcement;
import app.ui.TextPairAdapter;
import com.ixvadex.lldj.R;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ContentClient;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class PrivacyPolicyActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected boolean showLogo() {
        return false;
    }

    /**
     * Each call turns the spinner on and sends a new request. A successful response builds a fresh
     * adapter and layout manager, so a retry replaces whatever was there before.
     */
    public void loadPrivacyPolicy() {
        loader.getLoadingView().setLoading(true);

        dataService.getPrivacyPolicy()
                .enqueue(new Callback<ArrayList<Announcement>>() {
                    private void retry(View v) {
                        loadPrivacyPolicy();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Announcement>> call, Throwable t) {
                        LoadingView loadingView = loader.getLoadingView();
                        loadingView.setLoading(false);
                        // The failure is cast to RetrofitException so that ContentClient can turn
                        // it into a readable message.
                        loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException)t));
                        // The retry button calls loadPrivacyPolicy again, which turns the spinner
                        // back on before the next request.
                        loadingView.setButtonOnClickListener(this::retry);
                    }

                    @Override
                    public void onResponse(Call<ArrayList<Announcement>> call, Response<ArrayList<Announcement>> response) {
                        List<Announcement> data = response.body();

                        TextPairAdapter adapter = new TextPairAdapter(data);
                        recyclerView.setAdapter(adapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                        // The content is revealed only after the adapter is attached, so the list
                        // never shows empty while it waits.
                        loader.showContent();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_privacy, true, true, R.layout.fragment_yawmiyeh_bottom);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        // The loading state is set before the first request, so the screen starts covered.
        loader.showLoading();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadPrivacyPolicy();
    }
}
