/*
 * Shows the Loto play choices: an entry for each ball count from 6 to 12, priced from the stored
 * price matrix, plus links to bouquets, favorites and a server-side grid list. Each ball entry
 * opens NewLotoGridActivity with its count in the "balls" extra. The grid list path fetches grids
 * with getCartItems, copies each into orderRepository and then opens LotoOrderActivity. Favorites
 * and the grid list need a saved token and send the user to sign-in otherwise.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import api.LotoClient;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import app.model.CartItem;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.GridListResponse;
import app.model.PriceInfo;
import app.model.PriceMatrixResponse;
import app.util.AppPreferences2;
import com.ixvadex.lldj.data.model.body.TokenDrawBody;
import com.ixvadex.lldj.ui.widget.PlayNowEntryView;

import storage.PriceMatrixStore;

import retrofit2.Response;
import retrofit2.Call;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;
import java.util.List;

public class PlayNowLotoActivity extends BaseActivity {
    /**
     * Anchor view for the error messages shown by loadLotoItems.
     */
    private LinearLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_play_now_loto, false, true, R.layout.view_header_account_menu);

        contentLayout = findViewById(R.id.content);
        List<PriceInfo> priceMatrix = null;

        try {
            // The prices come from a locally stored price matrix, not from a request made here.
            priceMatrix = PriceMatrixStore.load(this, PriceMatrixResponse.class).getPriceMatrix();
        } catch (IOException e) {
            e.printStackTrace();
            // If the matrix cannot be read, the screen closes before any entry is wired, so no
            // entry can open without a price.
            finish();
            return;
        }

        // Entry balls n shows matrix index n - 6, so balls6 uses index 0 and balls12 uses index 6.
        // The matrix therefore needs at least seven entries, or List.get throws.
        findViewById(R.id.balls6).setOnClickListener((View v) -> onBalls6Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls6)).setPriceText(formatPrice(priceMatrix, 0));
        findViewById(R.id.balls7).setOnClickListener((View v) -> onBalls7Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls7)).setPriceText(formatPrice(priceMatrix, 1));
        findViewById(R.id.balls8).setOnClickListener((View v) -> onBalls8Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls8)).setPriceText(formatPrice(priceMatrix, 2));
        findViewById(R.id.balls9).setOnClickListener((View v) -> onBalls9Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls9)).setPriceText(formatPrice(priceMatrix, 3));
        findViewById(R.id.balls10).setOnClickListener((View v) -> onBalls10Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls10)).setPriceText(formatPrice(priceMatrix, 4));
        findViewById(R.id.balls11).setOnClickListener((View v) -> onBalls11Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls11)).setPriceText(formatPrice(priceMatrix, 5));
        findViewById(R.id.balls12).setOnClickListener((View v) -> onBalls12Click(v));
        ((PlayNowEntryView) findViewById(R.id.balls12)).setPriceText(formatPrice(priceMatrix, 6));
        findViewById(R.id.bouquet_item).setOnClickListener((View v) -> onBouquetClick(v));
        findViewById(R.id.favorites_item).setOnClickListener((View v) -> onFavoritesClick(v));
        findViewById(R.id.loto_list).setOnClickListener((View v) -> onLotoListClick(v));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog is created here because loadLotoItems attaches it to its callback through
        // getProgressDialog.
        createProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem cartMenuItem = menu.findItem(R.id.action_cart);
        // Cart and account icons reflect the stored item count and whether a token is saved.
        if (AppPreferences2.getCartNumberOfItems(this) == 0) {
            cartMenuItem.setIcon(R.drawable.ic_cart);
        } else {
            cartMenuItem.setIcon(R.drawable.ic_cart_full);
        }
        MenuItem accountMenuItem = menu.findItem(R.id.action_account);
        if (AppPreferences2.getToken(this).isEmpty()) {
            accountMenuItem.setIcon(R.drawable.ic_user);
        } else {
            accountMenuItem.setIcon(R.drawable.ic_user_check);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_cart: {
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
                return true;
            }
            case R.id.action_account: {
                if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, MyAccountActivity.class));
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu on return, so the icons pick up changes made on the sign-in, cart or
        // account screens.
        invalidateOptionsMenu();
    }

    private String formatPrice(List<PriceInfo> priceMatrix, int index) {
        // Only the first price column is shown, with " LBP" appended to it.
        return priceMatrix.get(index).getPrice0() + " LBP";
    }

    private void onBalls12Click(View v) {
        openGrid(12);
    }

    private void onBalls11Click(View v) {
        openGrid(11);
    }

    private void onBalls10Click(View v) {
        openGrid(10);
    }

    private void onBalls9Click(View v) {
        openGrid(9);
    }

    private void onBalls8Click(View v) {
        openGrid(8);
    }

    private void onBalls7Click(View v) {
        openGrid(7);
    }

    private void onBalls6Click(View v) {
        openGrid(6);
    }

    private void onBouquetClick(View v) {
        openBouquets();
    }

    private void onFavoritesClick(View v) {
        openFavorites();
    }

    private void onLotoListClick(View v) {
        loadLotoItems();
    }

    private void openBouquets() {
        startActivity(new Intent(this, ChooseYourBouquetActivity.class));
    }

    private void openGrid(int numberOfBalls) {
        // The grid screen reads the ball count from the "balls" extra.
        Intent intent = new Intent(this, NewLotoGridActivity.class);
        intent.putExtra("balls", numberOfBalls);
        startActivity(intent);
    }

    private void openFavorites() {
        // Favorites need a saved token, just as the cart and account items do.
        if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            Intent intent = new Intent(this, MyFavoritesActivity.class);
            intent.setAction("loto");
            startActivity(intent);
        }
    }

    private void loadLotoItems() {
        if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            // The progress indicator is dismissed in both onSuccess and onApiError.
            showProgress();

            ApiCallback<DataWrapper<GridListResponse>> callback = new ApiCallback<DataWrapper<GridListResponse>>(this) {
                @Override
                public void onSuccess(Call<DataWrapper<GridListResponse>> call, Response<DataWrapper<GridListResponse>> response) {
                    // A null grid list counts as an error, while an empty list still goes on to
                    // the order screen.
                    List<CartItem> grids = response.body().getData().getGrids();
                    if (grids != null) {
                        addResultsAndOpenOrder(grids);
                    } else {
                        // No results
                        Snackbar.make(contentLayout, R.string.error_unknown, Snackbar.LENGTH_LONG).show();
                    }
                    // Dismissed after the grids have been copied, so the indicator stays up while
                    // the order screen is being started.
                    dismissProgress();
                }

                @Override
                public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                    dismissProgress();
                    Snackbar.make(contentLayout, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void onRetry() {
                    // A retry reruns the whole method, including the token check and showing
                    // progress again.
                    loadLotoItems();
                }
            };
            // Hands the progress dialog to the callback before the request is queued.
            callback.setDialog(getProgressDialog());
            apiService.getCartItems(new TokenDrawBody(AppPreferences2.getToken(this), 0)).enqueue(callback);
        }
    }

    /**
     * Every returned grid is put into the Loto cart with its own price and numbers before the order
     * screen opens. An empty list still opens it.
     */
    private void addResultsAndOpenOrder(List<CartItem> grids) {
        // The list size is read once, before the loop runs.
        for (int n = 0, s = grids.size(); n < s; n++) {
            CartItem bid = grids.get(n);
            // Each grid is added with its own price and ball numbers, in the order the server
            // returned them.
            orderRepository.addGrid(bid.getGridPrice(), bid.getBallNumbers());
        }
        startActivity(new Intent(this, LotoOrderActivity.class));
    }
}
