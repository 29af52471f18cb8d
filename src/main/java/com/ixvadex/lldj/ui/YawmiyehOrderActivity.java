/*
 * Shows the pending order held in the shared cart and lets the user either save it to the
 * server-side cart (right action) or play it at once (left action). Both actions need a stored
 * token; without one, a snackbar offers sign-in instead. Playing first fetches the draw number
 * when the cart has none, then calls placeOrder. A progress dialog is shown across each
 * asynchronous call and dismissed in its callbacks. After a successful call the local cart is
 * cleared and the screen moves on once the confirmation snackbar closes.
 */
package com.ixvadex.lldj.ui;

import lotto.entity.CartItem2;
import app.model.DataWrapper;
import app.model.DrawInfoResponse;
import app.model.ErrorInfo;
import app.model.GridPriceListResponse;
import app.model.TokenBalanceResponse;
import app.ui.CartAdapter;
import app.util.AppPreferences2;

import api.ApiCallback;
import api.LotoClient;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.PlayBody;
import com.ixvadex.lldj.data.model.body.PurchaseBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Response;
import retrofit2.Call;

public class YawmiyehOrderActivity extends BaseActivity implements CartAdapter.CartActionListener {

    private Menu optionsMenu;
    private CartAdapter adapter;
    private RecyclerView orderList;
    /**
     * Stays up from the draw-number request through order placement; placeOrder checks isShowing
     * so it is not shown twice.
     */
    private ProgressDialog submitDialog;
    private ProgressDialog addToCartDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader flag must be true because both showContent and showEmptyState use loader. The
        // layout is set before findViewById so the list exists.
        setContentLayout(R.layout.activity_order, true, true, R.layout.view_cart_toolbar);

        orderList = findViewById(R.id.orderList);
        // Non-null here because the toolbar was installed by decorateView; the up arrow is handled
        // by BaseActivity, which finishes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        submitDialog = new ProgressDialog(getActivity());
        submitDialog.setMessage(getString(R.string.pd_loading_message));
        submitDialog.setCancelable(false);

        // The adapter is created only when there are items, so with an empty cart the list never
        // gets one.
        if (cart.getItems().isEmpty()) {
            showEmptyState();
        } else {
            orderList.setLayoutManager(new LinearLayoutManager(this));

            adapter = new CartAdapter(this, cart);
            adapter.setListener(this);
            orderList.setAdapter(adapter);
            loader.showContent();
        }

        addToCartDialog = new ProgressDialog(getActivity());
        addToCartDialog.setMessage(getString(R.string.add_to_cart_pd_message));
        addToCartDialog.setCancelable(false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.orders_menu, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Asks only when the cart has items. Confirming clears the cart and closes the screen; the
        // negative button does nothing beyond closing the dialog.
        if (item.getItemId() == R.id.clear_cart) {
            if (!cart.getItems().isEmpty()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.cart_title)
                        .setMessage(R.string.confirm_clear_cart_msg)
                        .setPositiveButton(getString(R.string.clear_cart_action), this::confirmClearCart)
                        .setNegativeButton(getString(R.string.negative_message), YawmiyehOrderActivity::dismissDialog)
                        .show();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemDelete(CartItem2 item) {
        // After the adapter removes the item, the screen closes once the cart reports no items.
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_label)
                .setMessage(getString(R.string.cart_item_delete_confirmation))
                .setNegativeButton(getString(R.string.negative_message), null)
                .setPositiveButton(getString(R.string.delete_label), (dialog, which) -> {
                    adapter.removeItem(item);
                    if (cart.getItems().isEmpty()) {
                        finish();
                    }
                })
                .show();
    }

    private void confirmClearCart(DialogInterface dialog, int which) {
        clearCartAndFinish();
    }

    @Override
    public void onRightAction() {

        // TextUtils.isEmpty treats both a null and an empty token as signed out.
        if (TextUtils.isEmpty(AppPreferences2.getToken(getActivity()))) {
            Snackbar.make(orderList, R.string.authorization_required, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.sign_in_label, YawmiyehOrderActivity.this::openSignInFromAddToCart)
                    .show();
        } else {

            int drawCount = cart.getNumDraws();
            // draw count is sent as "N" followed by two digits
            String numdraw = "";
            // Example: 3 draws gives "N03" and 12 draws gives "N12".
            if (drawCount < 10) {
                numdraw = "N0" + String.valueOf(drawCount);
            } else {
                numdraw = "N" + String.valueOf(drawCount);
            }
            PurchaseBody body = new PurchaseBody(AppPreferences2.getToken(this), cart.getSelectedGrid(), 0, numdraw);
            addToCartDialog.show();
            apiService.saveToCartWithTimestampSequence(body).enqueue(new ApiCallback<DataWrapper<GridPriceListResponse>>(this) {
                @Override
                public void onSuccess(Call<DataWrapper<GridPriceListResponse>> call, Response<DataWrapper<GridPriceListResponse>> response) {
                    // The stored item count rises by exactly one per save, however many grids come
                    // back. The stored total rises by the sum of every grid's price parsed as a
                    // float: grids "1.5" and "2" add 3.5.
                    AppPreferences2.setCartNumberOfItems(getActivity(), AppPreferences2.getCartNumberOfItems(getActivity()) + 1);
                    float oldTotal = AppPreferences2.getCartTotalPrice(getActivity());
                    float totalPrice = 0;

                    for (int i = 0; i < response.body().getData().getGrids().size(); i++) {
                        totalPrice += Float.parseFloat(response.body().getData().getGrids().get(i).getGridPrice());
                    }
                    AppPreferences2.setCartTotalPrice(getActivity(), oldTotal + totalPrice);
                    // The fee is read from the first grid, so the response is expected to hold at
                    // least one grid.
                    cart.setOrderTransactionFees(response.body().getData().getGrids().get(0).getOrderTransactionFee());
                    // The local cart is cleared only after the server has accepted the save.
                    cart.clear();
                    addToCartDialog.dismiss();

                    // The move to CartActivity happens whenever the snackbar is dismissed, whether
                    // it timed out or was swiped away.
                    Snackbar.make(orderList, "Order added to Cart.", Snackbar.LENGTH_SHORT).setCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            startActivity(new Intent(getActivity(), CartActivity.class));
                            finish();
                        }
                    }).show();
                }

                @Override
                public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                    addToCartDialog.dismiss();
                    // error code 2: the user has to sign in
                    if (errorInfo.getErrorCode() == 2) {
                        Snackbar.make(orderList, R.string.authorization_required, Snackbar.LENGTH_INDEFINITE)
                                .setAction(R.string.sign_in_label, YawmiyehOrderActivity.this::openSignInFromAddToCart)
                                .show();
                    } else {
                        Snackbar.make(orderList, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRetry() {
                    // A retry reruns the whole action, so the token is read again and the body is
                    // rebuilt.
                    onRightAction();
                }
            });

        }
    }

    @Override
    public void onLeftAction() {
        // The checks run in order: a full cart blocks first, then a missing token, and only then
        // is the draw number considered.
        if (cart.isCartFull()) {
            Snackbar.make(orderList, R.string.orders_limit_msg, Snackbar.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(AppPreferences2.getToken(getActivity()))) {
            Snackbar.make(orderList, R.string.authorization_required, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.sign_in_label, YawmiyehOrderActivity.this::openSignInFromCheck)
                    .show();
        } else {
            // A draw number of 0 means none is known yet, so one is fetched and stored on the cart
            // before placing the order. The dialog shown here stays up into placeOrder.
            if (cart.getDrawNumber() == 0) {

                submitDialog.show();

                apiService.getYawmiyehInformation(new TokenBody("")).enqueue(new ApiCallback<DataWrapper<DrawInfoResponse>>(getActivity()) {

                    @Override
                    public void onSuccess(Call<DataWrapper<DrawInfoResponse>> call, Response<DataWrapper<DrawInfoResponse>> response) {
                        cart.setDrawNumber(response.body().getData().getDrawNumber());
                        placeOrder();
                    }

                    @Override
                    public void onApiError(Call call, Throwable t, ErrorInfo info) {
                        submitDialog.dismiss();
                        // error code 2: the user has to sign in
                        if (info.getErrorCode() == 2) {
                            Snackbar.make(orderList, R.string.authorization_required, Snackbar.LENGTH_INDEFINITE)
                                    .setAction(R.string.sign_in_label, YawmiyehOrderActivity.this::openSignInFromAddToCart)
                                    .show();
                        } else {
                            Snackbar.make(orderList, info.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onRetry() {
                        // A retry restarts from the full-cart and token checks.
                        onLeftAction();
                    }
                });

            } else {
                placeOrder();
            }
        }
    }

    /**
     * Reached either directly or after the draw number is fetched. In both cases submitDialog ends
     * up showing and is dismissed by this call's callbacks.
     */
    private void placeOrder() {

        if (!submitDialog.isShowing()) {
            submitDialog.show();
        }

        PlayBody body = new PlayBody(
                AppPreferences2.getToken(getActivity()),
                "0",
                "-1",
                cart.getNumDraws(),
                0,
                0,
                cart.getSelectedGrid());

        apiService.submitLotoPlayOrderAndClearSubcartOnly(body).enqueue(new ApiCallback<DataWrapper<TokenBalanceResponse>>(this) {
            @Override
            public void onSuccess(Call<DataWrapper<TokenBalanceResponse>> call, Response<DataWrapper<TokenBalanceResponse>> response) {
                submitDialog.dismiss();
                Snackbar.make(orderList, R.string.order_placed_successfully, Snackbar.LENGTH_LONG)
                        .setCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar snackbar, int event) {
                                super.onDismissed(snackbar, event);
                                // The cart is cleared and the screen closed only once the success
                                // snackbar goes away.
                                cart.clear();
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                // The message is built from the throwable as a RetrofitException. Code 3 shows a
                // dialog that can open AddFundsActivity; other codes show a short snackbar.
                submitDialog.dismiss();
                // error code 3: offer to add funds
                if (errorInfo.getErrorCode() == 3) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(LotoClient.getErrorMessage(getActivity(), (RetrofitException) t))
                            .setPositiveButton(getString(R.string.title_recharge), (dialog, which) -> launchAddFunds())
                            .setNegativeButton(getString(R.string.ok_sm), null)
                            .show();
                } else {
                    Snackbar.make(orderList, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRetry() {
                placeOrder();
            }
        });
    }

    private void clearCartAndFinish() {
        cart.clear();
        finish();
    }

    /**
     * Empty on purpose: the alert dialog closes itself when a button is pressed.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
    }

    /**
     * Reuses the loader's loading view as an empty-state message, with the spinner and button
     * turned off.
     */
    private void showEmptyState() {
        orderList.setVisibility(View.GONE);
        LoadingView loadingView = loader.getLoadingView();
        loadingView.setLoading(false);
        loadingView.setMessage(getString(R.string.empty_cart_content));
        loadingView.setDisplayButton(false);
        loader.showLoading();
    }

    /**
     * The screen is not finished, so the user comes back here after signing in;
     * openSignInFromAddToCart does the same.
     */
    private void openSignInFromCheck(View v) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    private void openSignInFromAddToCart(View v) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    private void launchAddFunds() {
        Intent intent = AddFundsActivity.createIntent(this);
        startActivity(intent);
    }
}
