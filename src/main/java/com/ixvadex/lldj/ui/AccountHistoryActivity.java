/*
 * onCreate sets up the list and calls loadHistory, which shows the spinner and requests the
 * transaction history with the stored token. On success, a new ItemAdapter over the entries, with
 * this activity as click listener, replaces the list's adapter and the content is shown. On an
 * error, the message and a retry button appear, and both that button and onRetry call loadHistory
 * again. A click opens AccountHistoryDetailActivity with the entry's history id and type id.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;

import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.HistoryEntry;
import app.model.HistoryResponse;
import app.ui.ItemAdapter;
import app.util.AppPreferences2;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.TransactionHistoryBody;
import com.ixvadex.lldj.features.history.AccountHistoryDetailActivity;
import com.ixvadex.lldj.ui.widget.LoadingView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The user's transactions, all types and dates; a Loto order (type 1) or type 100 opens its
 * detail.
 */
public class AccountHistoryActivity extends BaseActivity implements ItemAdapter.ItemClickListener {

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_account_history, true, true, R.layout.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadHistory();
    }

    private void loadHistory() {
        // setLoading(true) comes first so that a retry after an error hides the message and button
        // and brings back the spinner.
        loader.getLoadingView().setLoading(true);
        loader.showLoading();
        TransactionHistoryBody body = new TransactionHistoryBody(AppPreferences2.getToken(this), 0, "", "");
        apiService.getUserTransactionHistory(body).enqueue(new ApiCallback<DataWrapper<HistoryResponse>>(this) {
            @Override
            public void onSuccess(Call<DataWrapper<HistoryResponse>> call, Response<DataWrapper<HistoryResponse>> response) {
                List<HistoryEntry> entries = response.body().getData().getHistoryEntries();
                // A null entry list shows as an empty list rather than failing the adapter.
                ItemAdapter adapter = new ItemAdapter(entries != null ? entries : new ArrayList<>());
                adapter.setOnItemClickListener(AccountHistoryActivity.this);
                recyclerView.setAdapter(adapter);
                loader.showContent();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                LoadingView loadingView = loader.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(errorInfo.getErrorMessage());
                // Setting the listener on each error replaces the previous one, so one click makes
                // one new request.
                loadingView.setButtonOnClickListener(v -> loadHistory());
            }

            @Override
            public void onRetry() {
                loadHistory();
            }
        });
    }

    @Override
    public void onItemClick(HistoryEntry item) {
        Intent intent = new Intent(this, AccountHistoryDetailActivity.class);
        intent.putExtra(AccountHistoryDetailActivity.HISTORY_ID, item.getHistoryId());
        intent.putExtra(AccountHistoryDetailActivity.TYPE, item.getTypeId());
        startActivity(intent);
    }
}
