/*
 * Lists the user's saved Yawmiyeh grids, fetched with the stored token, in a
 * NumberSelectionAdapter list where rows can be selected. A new selection starts the hosting
 * MyFavoritesActivity's action mode, and clearing the selection ends it. The order button copies
 * the selected grids into yawmiyehCart and opens YawmiyehOrderActivity. removeAllFavorites deletes
 * each selected grid on the server and drops it from the list when that request succeeds.
 * favoritesAdapter is created only by a load that returns a grid list, and the selection, order
 * and delete paths all read it.
 */
package app.screens;

import api.ApiCallback;

import app.model.BaseResponse;
import app.model.CartItem;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.GridSetResponse;

import app.ui.NumberSelectionAdapter;

import app.util.AppPreferences2;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.data.model.body.TokenGridBody;
import com.ixvadex.lldj.ui.MyFavoritesActivity;
import com.ixvadex.lldj.ui.YawmiyehOrderActivity;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Response;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

public class YawmiyehFavoritesFragment extends BaseFragment implements NumberSelectionAdapter.SelectionListener {

    private RecyclerView favoritesList;
    private Button orderButton;
    private TextView emptyText;

    /**
     * Public, and null until loadFavorites receives a non-null grid list; removeAllFavorites,
     * refreshFavorites and placeOrder expect it to be set.
     */
    public NumberSelectionAdapter favoritesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflateWithLoading(getActivity(), R.layout.fragment_yawmiyeh_favorites);
        favoritesList = view.findViewById(R.id.list_favorites);
        orderButton = view.findViewById(R.id.button_clear);
        emptyText = view.findViewById(R.id.text_empty);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFavorites();
        // Wired before the list loads; a click before the response arrives reaches placeOrder
        // while favoritesAdapter is still null.
        orderButton.setOnClickListener(this::onOrderClicked);
        createProgressDialog();
    }

    /**
     * Issues a separate delete for every selected position. Items are fetched by position now,
     * before any request finishes, and passed by reference, so removals in later callbacks do not
     * change which grid each request deletes.
     */
    public void removeAllFavorites() {
        Iterator<Integer> iter = favoritesAdapter.getSelectedPositions().descendingIterator();
        while (iter.hasNext()) {
            int pos = iter.next();
            CartItem favoriteItem = favoritesAdapter.getItem(pos);
            deleteFavorite(favoriteItem.getGridId(), pos, favoriteItem);
        }
    }

    /**
     * Runs from onActivityCreated, from the error button and from ApiCallback's retry hook; each
     * run replaces the adapter on success.
     */
    private void loadFavorites() {
        TokenBody tokenBody = new TokenBody(AppPreferences2.getToken(getContext()));

        Call<DataWrapper<GridSetResponse>> yawmiyehFavoritesCall = apiService.getYawmiyehFavorites(tokenBody);
        yawmiyehFavoritesCall.enqueue(new ApiCallback<DataWrapper<GridSetResponse>>(getContext()) {
            @Override
            public void onResponse(Call<DataWrapper<GridSetResponse>> call,
                                   Response<DataWrapper<GridSetResponse>> response) {
                if (isUiGone()) return;

                GridSetResponse body = response.body().getData();
                List<CartItem> apiItems = body.getGrids();
                // A null grid list means no favorites: the message is set, the order button hides
                // and no adapter is created. A non-null empty list instead hides the message and
                // sets an adapter with no rows.
                if (apiItems == null) {
                    emptyText.setText(R.string.empty_favorites);
                    orderButton.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.GONE);

                    // This adapter takes the activity as well as the items; the fragment then
                    // registers itself for the selection callbacks below.
                    favoritesAdapter = new NumberSelectionAdapter(getActivity(),
                            apiItems);
                    favoritesAdapter.setSelectionListener(YawmiyehFavoritesFragment.this);
                    favoritesList.setAdapter(favoritesAdapter);
                    favoritesList.setLayoutManager(new LinearLayoutManager(getActivity()));
                }

                // Runs after both branches and swaps the loading view for the content.
                loadingHelper.showContent();
            }

            @Override
            public void onApiError(Call call, Throwable error, ErrorInfo errorInfo) {
                if (isUiGone()) return;

                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(errorInfo.getErrorMessage());
                // The error button reloads the whole list.
                loadingView.setButtonOnClickListener(v -> retry(v));
            }

            @Override
            public void onRetry() {
                // Reached through ApiCallback's retry hook; it reloads the list unless the views
                // are gone.
                if (isUiGone()) return;

                loadFavorites();
            }

            private void retry(View v) {
                loadFavorites();
            }
        });
    }

    private void onOrderClicked(View view) {
        placeOrder();
    }

    /**
     * With nothing selected, a snackbar anchored to the empty text view appears. Otherwise
     * positions are read highest first, so selected rows 1, 3 and 4 reach the cart as 4, 3, 1.
     */
    private void placeOrder() {
        TreeSet<Integer> selected = favoritesAdapter.getSelectedPositions();
        int selectedCount = selected.size();
        if (selectedCount > 0) {
            Iterator<Integer> iter = selected.descendingIterator();
            ArrayList<CartItem> selectedItems = new ArrayList<>();
            while (iter.hasNext()) {
                int pos = iter.next();
                CartItem selectedItem = favoritesAdapter.getItem(pos);
                selectedItems.add(selectedItem);
            }
            int count = selectedItems.size();
            for (int i = 0; i < count; i++) {
                CartItem item = selectedItems.get(i);
                // Adds each selected grid, with its price and balls, to the local Yawmiyeh cart
                // before the order screen opens.
                yawmiyehCart.addItem(item.getGridPrice(), item.getGridBalls());
            }

            // Opens the order screen once the cart holds every selected grid.
            Intent orderActivityIntent = new Intent(getActivity(), YawmiyehOrderActivity.class);
            startActivity(orderActivityIntent);
        } else {
            Snackbar.make(emptyText, R.string.error_empty_fav_selection,
                    Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The grid id is sent as text together with the stored token.
     */
    private void deleteFavorite(final int gridId, final int pos, final CartItem favoriteItem) {
        TokenGridBody body = new TokenGridBody(AppPreferences2.getToken(getContext()), String.valueOf(gridId));

        Call<DataWrapper<BaseResponse>> deleteCall = apiService.deleteYawmiyehFavorite(body);
        deleteCall.enqueue(new ApiCallback<DataWrapper<BaseResponse>>(getContext()) {
            @Override
            public void onResponse(Call<DataWrapper<BaseResponse>> call,
                                   Response<DataWrapper<BaseResponse>> response) {
                if (isUiGone()) return;

                // The item is removed by reference; the adapter drops its row from the selection
                // set and moves the selected rows after it up.
                favoritesAdapter.removeItem(favoriteItem);
                // Switches to the empty state after the last row is removed.
                updateEmptyState();
            }

            @Override
            public void onApiError(Call call, Throwable error, ErrorInfo errorInfo) {
                if (isUiGone()) return;

                // A failed delete only reports the message; the row stays in the list.
                Snackbar.make(favoritesList, errorInfo.getErrorMessage(),
                        Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onRetry() {
                if (isUiGone()) return;

                // Retries with the same grid id and item reference.
                deleteFavorite(gridId, pos, favoriteItem);
            }
        });
    }

    /**
     * Called after each successful delete. It does nothing while rows remain; once none are left
     * it shows the message and hides the order button.
     */
    private void updateEmptyState() {
        if (favoritesAdapter.getItemCount() == 0) {
            emptyText.setText(R.string.empty_favorites);
            emptyText.setVisibility(View.VISIBLE);
            orderButton.setVisibility(View.GONE);
        }
    }

    /**
     * Delegates to the adapter's toggleSelectAll without reloading.
     */
    public void refreshFavorites() {
        favoritesAdapter.toggleSelectAll();
    }

    public static YawmiyehFavoritesFragment newInstance() {
        return new YawmiyehFavoritesFragment();
    }

    /**
     * Adapter callback for a new selection; it starts action mode, with the activity as its
     * callback, only when none is running. The host must be a MyFavoritesActivity, or the cast
     * throws.
     */
    @Override
    public void onSelectionAdded() {
        MyFavoritesActivity activity = (MyFavoritesActivity) getActivity();
        if (activity.isNoActionMode()) {
            activity.startSupportActionMode(activity);
        }
    }

    /**
     * Ends the action mode when the selection clears, but only if one is active.
     */
    @Override
    public void onSelectionCleared() {
        MyFavoritesActivity activity = (MyFavoritesActivity) getActivity();
        if (!activity.isNoActionMode()) {
            activity.finishActionMode();
        }
    }
}
