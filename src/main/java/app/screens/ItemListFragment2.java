/*
 * Shows the user's results list, fetched from getResults with the stored token and drawn by
 * ResultsAdapter in the same fragment_transactions layout used for history. loadItems runs when
 * the activity is created and again from either retry path. It marks the loading view as loading,
 * and a successful response replaces the adapter and shows the content. On an API error the
 * loading view gets a ContentClient message and a retry button, and both callbacks do nothing once
 * isUiGone reports true.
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
import app.ui.ResultsAdapter;
import app.util.AppPreferences2;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class ItemListFragment2 extends BaseFragment {

    /**
     * Found in onCreateView and given a new ResultsAdapter on each successful load.
     */
    private RecyclerView recyclerView;

    public ItemListFragment2() {
    }

    /**
     * @return A new instance of fragment ItemListFragment2.
     */
    public static ItemListFragment2 newInstance() {
        return new ItemListFragment2();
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
        loadItems();
    }

    public void loadItems() {
        loadingHelper.getLoadingView().setLoading(true);
        // The token is read anew on every call, so retries pick up a token stored in the meantime.
        TokenBody body = new TokenBody(AppPreferences2.getToken(getActivity()));
        apiService.getResults(body).enqueue(new ApiCallback<DataWrapper<SubscriptionListResponse>>(getActivity()) {
            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo error) {
                if (isUiGone()) {
                    return;
                }
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                // The button handler simply calls loadItems again, which resets the loading state
                // itself.
                loadingView.setButtonOnClickListener(view -> onRetryClick(view));
            }

            @Override
            public void onResponse(Call<DataWrapper<SubscriptionListResponse>> call, Response<DataWrapper<SubscriptionListResponse>> response) {
                if (isUiGone()) {
                    return;
                }

                List<Subscription> entries = response.body().getData().getSubscriptions();
                // Each successful response builds a fresh adapter, dropping any earlier list, and
                // sets the layout manager again.
                ResultsAdapter adapter = new ResultsAdapter(entries);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                loadingHelper.showContent();
            }


            @Override
            public void onRetry() {
                if (isUiGone()) {
                    return;
                }
                loadItems();
            }

            private void onRetryClick(View view) {
                loadItems();
            }
        });
    }

}
