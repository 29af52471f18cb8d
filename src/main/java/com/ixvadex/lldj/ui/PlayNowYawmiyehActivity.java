/*
 * Shows a screen for choosing how to play: three buttons open a number grid for 3, 4 or 5 balls,
 * one opens favorites, and one asks the server for ready-made play-now grids. Actions that need an
 * account check the stored token first and open sign-in instead when it is empty. Grids from a
 * play-now response are appended to the shared cart, and the order screen opens only if the cart
 * then holds items. The cart and account menu icons are rebuilt on each resume, so they follow the
 * current preferences.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import app.model.CartItem;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.GridListResponse;
import app.util.AppPreferences2;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.TokenDrawBody;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.snackbar.Snackbar;

import retrofit2.Call;
import retrofit2.Response;

import java.util.List;

public class PlayNowYawmiyehActivity extends BaseActivity {
    /**
     * Anchor view for every Snackbar on this screen; it is assigned in onCreate, so all the
     * Snackbar calls depend on onCreate having run first.
     */
    private LinearLayout container;

    /**
     * The check after the loop reads the whole cart, not only the new items. For example, if the
     * cart already held 2 items and the server returned none, the count is still 2 and the order
     * screen opens anyway.
     */
    private void addItemsToOrder(List<CartItem> items) {
        // add result to cart
        for (int i = 0, count = items.size(); i < count; i++) {
            CartItem item = items.get(i);
            cart.addItem(item.getGridPrice(), item.getGridBalls());
        }

        if (cart.getCount() > 0) {
            startActivity(new Intent(this, YawmiyehOrderActivity.class));
        } else {
            Snackbar.make(container, R.string.msg_playnow_none, Snackbar.LENGTH_LONG).show();
        }
    }

    private void onThreeBallsClick(View v) {
        openNumberGrid(3);
    }

    private void onFourBallsClick(View v) {
        openNumberGrid(4);
    }

    private void onFiveBallsClick(View v) {
        openNumberGrid(5);
    }

    private void onPlayNowClick(View v) {
        requestPlayNow();
    }

    private void onFavoritesClick(View v) {
        openFavorites();
    }

    /**
     * The ball count travels to the grid screen as the int extra "balls".
     */
    private void openNumberGrid(int numberOfBalls) {
        Intent intent = new Intent(this, NewYawmiyehGridActivity.class);
        intent.putExtra("balls", numberOfBalls);
        startActivity(intent);
    }

    /**
     * The "yawmiyeh" action is set on the intent for MyFavoritesActivity to read.
     */
    private void openFavorites() {
        String token = AppPreferences2.getToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            Intent intent = new Intent(this, MyFavoritesActivity.class);
            intent.setAction("yawmiyeh");
            startActivity(intent);
        }
    }

    private void requestPlayNow() {
        String token = AppPreferences2.getToken(this);
        if (TextUtils.isEmpty(token)) {
            startActivity(new Intent(this, SignInActivity.class));
        } else {
            // The progress shown here is dismissed on both the success and the error paths of the
            // callback below.
            showProgress();

            ApiCallback<DataWrapper<GridListResponse>> callback =
                    new ApiCallback<DataWrapper<GridListResponse>>(this) {
                        @Override
                        public void onResponse(Call<DataWrapper<GridListResponse>> call, Response<DataWrapper<GridListResponse>> response) {
                            List<CartItem> result = response.body().getData().getGrids();

                            // A null grid list is reported as an internal error. It is not treated
                            // as an empty result, so the cart and the "none" message are left
                            // alone.
                            if (result != null) {
                                addItemsToOrder(result);
                            } else {
                                Snackbar.make(container, R.string.error_internal, Snackbar.LENGTH_LONG).show();
                            }

                            dismissProgress();
                        }

                        @Override
                        public void onApiError(Call call, Throwable t, ErrorInfo info) {
                            dismissProgress();
                            Snackbar.make(container, info.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                        }

                        @Override
                        public void onRetry() {
                            // Retrying restarts the whole method, so the token is read again and a
                            // new progress indicator is shown.
                            requestPlayNow();
                        }
                    };
            callback.setDialog(getProgressDialog());
            apiService.getPlayNowItems(new TokenDrawBody(token, 0)).enqueue(callback);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_yawmiyeh_play_now, false, true, R.layout.fragment_yawmiyeh_bottom);

        container = (LinearLayout) findViewById(R.id.container);
        findViewById(R.id.threeBalls).setOnClickListener(this::onThreeBallsClick);
        findViewById(R.id.fourBalls).setOnClickListener(this::onFourBallsClick);
        findViewById(R.id.fiveBalls).setOnClickListener(this::onFiveBallsClick);
        findViewById(R.id.playNow).setOnClickListener(this::onPlayNowClick);
        findViewById(R.id.favorites).setOnClickListener(this::onFavoritesClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        createProgressDialog();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_loto, menu);

        //set the cart icon
        MenuItem item = menu.findItem(R.id.menu_cart);
        // The icon uses the item count saved in preferences, not the in-memory cart.
        if (AppPreferences2.getCartNumberOfItems(this)==0) {
            item.setIcon(R.drawable.ic_action_cart);
        } else {
            item.setIcon(R.drawable.ic_action_cart_non_empty);
        }

        //set the account icon
        item = menu.findItem(R.id.menu_account);
        String token = AppPreferences2.getToken(this);
        // The authorized icon appears whenever a non-empty token is stored.
        if (token.isEmpty()) {
            item.setIcon(R.drawable.ic_action_account_unauthorized);
        } else {
            item.setIcon(R.drawable.ic_action_account_authorized);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both items check the same stored token and fall back to sign-in when it is empty.
        // Returning true marks the selection as handled.
        switch (item.getItemId()) {
            case R.id.menu_cart:
                String token = AppPreferences2.getToken(this);
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, CartActivity.class));
                }
                return true;
            case R.id.menu_account:
                String token1 = AppPreferences2.getToken(this);
                if (TextUtils.isEmpty(token1)) {
                    startActivity(new Intent(this, SignInActivity.class));
                } else {
                    startActivity(new Intent(this, MyAccountActivity.class));
                }
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This makes onCreateOptionsMenu run again, so the icons update after the user comes back
        // from sign-in or the cart.
        invalidateOptionsMenu();
    }
}
