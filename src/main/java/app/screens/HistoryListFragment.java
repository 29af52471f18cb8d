/*
 * Shows the user's subscription history as a scrolling list. When the activity is created,
 * loadHistory puts the loading view into its loading state and posts the stored token. A
 * successful response becomes a new TransactionAdapter on the RecyclerView and the content is
 * shown, while an API error leaves a message and a retry button on the loading view. Both
 * callbacks return early once isUiGone reports true.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiCallback;
import api.ContentClient;

import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.Subscription;
import app.model.SubscriptionListResponse;
import app.ui.TransactionAdapter;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;

import app.util.AppPreferences2;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class HistoryListFragment extends BaseFragment {

    /**
     * Found in onCreateView and given a fresh adapter on each successful load.
     */
    private RecyclerView recyclerView;

    public HistoryListFragment() {
    }

    /**
     * @return A new instance of fragment HistoryListFragment.
     */
    public static HistoryListFragment newInstance() {
        return new HistoryListFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflateWithLoading(getActivity(), R.layout.fragment_transactions);
        recyclerView = view.findViewById(R.id.my_recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadHistory();
    }

    public void loadHistory() {
        loadingHelper.getLoadingView().setLoading(true);
        // The token is read from preferences on every call, so a retry sends whatever token is
        // stored at that moment.
        TokenBody body = new TokenBody(AppPreferences2.getToken(getActivity()));
        apiService.getHistory(body).enqueue(new ApiCallback<DataWrapper<SubscriptionListResponse>>(getActivity()) {
            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo error) {
                if (isUiGone()) {
                    return;
                }
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);

                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                // The retry button calls loadHistory, which itself switches the loading view back
                // to loading.
                loadingView.setButtonOnClickListener(view -> onRetryClick(view));
            }

            @Override
            public void onResponse(Call<DataWrapper<SubscriptionListResponse>> call, Response<DataWrapper<SubscriptionListResponse>> response) {
                if (isUiGone()) {
                    return;
                }

                List<Subscription> entries = response.body().getData().getSubscriptions();
                TransactionAdapter adapter = new TransactionAdapter(entries);
                // A new adapter replaces any earlier one, so a reload shows only the latest list.
                // The layout manager is also set again each time.
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                loadingHelper.showContent();
            }


            @Override
            public void onRetry() {
                if (isUiGone()) {
                    return;
                }
                loadHistory();
            }

            private void onRetryClick(View view) {
                loadHistory();
            }
        });
    }

}
