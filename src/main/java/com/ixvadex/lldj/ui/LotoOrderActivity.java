/*
 * Shows the cart held in orderRepository and drives two server flows from its adapter callbacks.
 * Checkout ensures a sign-in token and a stored draw number, fetching the next draw when needed,
 * then runs a funds check that either opens a warning dialog or sends a play request. The onClear
 * callback instead sends a purchase request and adds the returned grid prices to the stored cart
 * totals. On success, each flow clears orderRepository and finishes this screen once its
 * confirmation snackbar is dismissed.
 */
package com.ixvadex.lldj.ui;

import app.ui.CartAdapter2;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;

import api.ApiCallback;
import api.LotoClient;

import lotto.entity.CartItem;
import lotto.entity.LottoGrid;

import app.model.DataWrapper;
import app.model.DrawListResponse;
import app.model.ErrorInfo;
import app.model.GridPriceListResponse;
import app.model.JackpotDraw;
import app.model.TokenBalanceResponse;

import app.util.AppPreferences2;
import app.util.LotoEligibility;

import com.ixvadex.lldj.data.model.body.PlayBody;
import com.ixvadex.lldj.data.model.body.PurchaseBody;
import com.ixvadex.lldj.data.model.body.TokenBody;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Response;
import retrofit2.Call;

public class LotoOrderActivity extends BaseActivity implements CartAdapter2.CartListener {

    /**
     * Only given an adapter when the cart was non-empty in onCreate, so the adapter callbacks
     * below can only come from that case.
     */
    private RecyclerView recyclerView;
    /**
     * Stays null when onCreate found an empty cart, because the empty-state branch never builds
     * it.
     */
    private CartAdapter2 cartAdapter;
    /**
     * A blocking dialog used only by the purchase flow in onClear; the checkout flow uses
     * showProgress and dismissProgress instead.
     */
    private ProgressDialog purchaseDialog;

    /**
     * Last step of checkout, reached either directly or after the next draw number has been
     * fetched and stored.
     */
    private void checkFundsAndOrder() {
        // When the eligibility check on the cart and the cached balance returns true, a warning
        // dialog opens that offers adding funds or sending the order by SMS; otherwise the play
        // request goes out at once.
        if (LotoEligibility.isEligibleSimpleOrder(orderRepository, AppPreferences2.getUserBalance(LotoOrderActivity.this))) {
            // show error message and add funds message
            View view = getLayoutInflater().inflate(R.layout.money_warning_checkout, new FrameLayout(LotoOrderActivity.this), false);
            AlertDialog.Builder builder = new AlertDialog.Builder(LotoOrderActivity.this)
                    .setView(view)
                    .setPositiveButton(getString(R.string.ok_add_funds), this::onAddFundsConfirmed)
                    .setNegativeButton(getString(R.string.action_send_sms), this::onSmsConfirmed);

            // The progress indicator may still be showing from the draw fetch in onCheckout, so it
            // is hidden before the dialog appears.
            dismissProgress();
            builder.show();
        } else {
            placeOrder();
        }
    }

    private void placeOrder() {
        showProgress();
        // The body is built from the current preferences and cart on every call, so a retry picks
        // up a draw number or cart that changed since the first attempt.
        PlayBody playBody = new PlayBody(AppPreferences2.getToken(this), AppPreferences2.getDrawNumber(this), "-1", orderRepository.getDrawCount(), orderRepository.isZeedSelected() ? 1 : 0, 0, orderRepository.getCartString());
        apiService.play(playBody).enqueue(new ApiCallback<DataWrapper<TokenBalanceResponse>>(this) {
            @Override
            public void onResponse(Call<DataWrapper<TokenBalanceResponse>> call, Response<DataWrapper<TokenBalanceResponse>> response) {
                dismissProgress();

                // The cart is cleared and the screen closed only when the snackbar is dismissed,
                // so the cart stays visible while the message shows.
                Snackbar.make(recyclerView, R.string.your_fav_available_successfully, Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        super.onDismissed(snackbar, event);
                        orderRepository.clear();
                        finish();
                    }
                }).show();

            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                dismissProgress();
                // Error code 3 gets a dialog that leads to adding funds; every other code only
                // shows the error text in a short snackbar.
                if (errorInfo.getErrorCode() == 3) {
                    new AlertDialog.Builder(getActivity()).setMessage(LotoClient.getErrorMessage(getActivity(), (RetrofitException) t)).setPositiveButton(getString(R.string.add_funds), LotoOrderActivity.this::onAddFundsClicked).setNegativeButton(getString(R.string.action_cancel), null).show();
                } else {
                    Snackbar.make(recyclerView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onRetry() {
                // Retry repeats the whole request, including showing progress again.
                placeOrder();
            }


        });
    }

    /**
     * Opens an SMS app addressed to the invoices number, with text taken from the first grid in
     * the cart.
     */
    private void sendSms() {
        Uri uri = Uri.parse("smsto:" + getString(R.string.invoices_phone));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // Needs at least one grid in the cart; an empty list makes get(0) throw before the intent
        // starts.
        it.putExtra("sms_body", orderRepository.getLottoGrids().get(0).getSmsBody());
        try {
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_starting_intent_app, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void clearCartAndFinish() {
        orderRepository.clear();
        finish();

    }

    /**
     * Reuses the loader's view to show a static empty-cart message, with no spinner and no action
     * button.
     */
    private void showEmptyState() {
        LoadingView loadingView = loader.getLoadingView();
        loadingView.setLoading(false);
        loadingView.setMessage(getString(R.string.error_empty_cart));
        loadingView.setDisplayButton(false);
        loader.showLoading();
    }

    private void onAddFundsClicked(DialogInterface dialog, int which) {
        openAddFunds();
    }

    private void onAddFundsConfirmed(DialogInterface dialog, int which) {

        openAddFunds();
    }

    private void onSmsConfirmed(DialogInterface dialog, int which) {
        sendSms();
    }

    private void onSignInRequested(View view) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    /**
     * After the adapter removes the item, an empty cart string means nothing is left to order, so
     * the screen closes.
     */
    private void onRemoveBundleConfirmed(CartItem item, DialogInterface dialogInterface, int i) {
        cartAdapter.removeCartItem(item);

        if (orderRepository.getCartString().isEmpty()) {
            finish();
        }
    }

    private void onRemoveItemConfirmed(LottoGrid grid, DialogInterface dialog, int which) {
        cartAdapter.removeProduct(grid);

        if (orderRepository.getCartString().isEmpty()) {
            finish();
        }
    }

    private void onClearCartConfirmed(DialogInterface dialog, int which) {
        clearCartAndFinish();
    }

    private void onSignInFromSnackbarClicked(View v) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    private void openAddFunds() {
        startActivity(AddFundsActivity.createIntent(this));
    }

    @Override
    public void onProductAction(final LottoGrid grid) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.message_remove_item_confirmation))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.remove), (d, w) -> onRemoveItemConfirmed(grid, d, w))
                .show();
    }

    @Override
    public void onClear() {
        // Without a stored token, only an indefinite sign-in snackbar is shown and no request is
        // sent.
        if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
            Snackbar.make(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sign_in, this::onSignInFromSnackbarClicked).show();
        } else {
            String cartString = orderRepository.getCartString();
            int zeed = orderRepository.isZeedSelected() ? 1 : 0;
            int drawCount = orderRepository.getDrawCount();
            // The draw code is "N" plus the count padded to two digits: a count of 3 gives "N03",
            // a count of 12 gives "N12".
            String draw = drawCount < 10 ? "N0" + String.valueOf(drawCount) : "N" + String.valueOf(drawCount);
            purchaseDialog.show();

            PurchaseBody chargingData = new PurchaseBody(AppPreferences2.getToken(this), cartString, zeed, draw);
            apiService.purchase(chargingData).enqueue(new ApiCallback<DataWrapper<GridPriceListResponse>>(getActivity()) {
                @Override
                public void onResponse(Call<DataWrapper<GridPriceListResponse>> call, Response<DataWrapper<GridPriceListResponse>> response) {
                    // The stored item count rises by one for each successful request, not by the
                    // number of grids returned.
                    AppPreferences2.setCartNumberOfItems(getActivity(), AppPreferences2.getCartNumberOfItems(getActivity()) + 1);
                    float oldTotal = AppPreferences2.getCartTotalPrice(getActivity());
                    float totalPrice = 0;
                    // Grid prices arrive as strings and are summed as floats; grids priced "2.5"
                    // and "3" with a stored total of 10 give 15.5, and a price that does not parse
                    // throws NumberFormatException.
                    for (int i = 0; i < response.body().getData().getGrids().size(); i++) {
                        totalPrice += Float.parseFloat(response.body().getData().getGrids().get(i).getGridPrice());
                    }
                    AppPreferences2.setCartTotalPrice(getActivity(), oldTotal + totalPrice);

                    // The transaction fee is taken from the first grid only, and must be read
                    // before clear() empties the repository.
                    orderRepository.setTransactionFees(response.body().getData().getGrids().get(0).getOrderTransactionFee());
                    orderRepository.clear();

                    purchaseDialog.dismiss();
                    Snackbar.make(recyclerView, R.string.message_order_confirmed, Snackbar.LENGTH_SHORT)
                            .addCallback(new Snackbar.Callback() {
                        @Override
                        public void onDismissed(Snackbar snackbar, int event) {
                            super.onDismissed(snackbar, event);
                            // Goes on to the cart screen only after the confirmation snackbar has
                            // closed.
                            startActivity(new Intent(getActivity(), CartActivity.class));
                            finish();
                        }
                    }).show();
                }

                @Override
                public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {

                    purchaseDialog.dismiss();
                    // Error code 2 asks the user to sign in; any other code shows the server's
                    // error message.
                    if (errorInfo.getErrorCode() == 2) {
                        Snackbar.make(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sign_in, v -> onSignInClicked(v)).show();
                    } else {
                        Snackbar.make(recyclerView, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onRetry() {
                    // Retry runs the whole method again, including the token check and rebuilding
                    // the request from the cart.
                    onClear();
                }

                private void onSignInClicked(View v) {
                    startActivity(new Intent(getActivity(), SignInActivity.class));
                }
            });
        }
    }

    @Override
    public void onCheckout() {
        if (orderRepository.isEmpty()) {
            Snackbar.make(recyclerView, R.string.cart_is_empty, Snackbar.LENGTH_SHORT).show();
        } else {
            if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                Snackbar.make(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sign_in, this::onSignInRequested).show();
            } else {
                if (TextUtils.isEmpty(AppPreferences2.getDrawNumber(this))) {
                    // The progress indicator started here is not dismissed on success; it stays up
                    // into checkFundsAndOrder, which hides it or hands it to placeOrder.
                    showProgress();
                    TokenBody body = new TokenBody("");
                    apiService.getNextDraws(body).enqueue(new ApiCallback<DataWrapper<DrawListResponse>>(this) {
                        @Override
                        public void onResponse(Call<DataWrapper<DrawListResponse>> call, Response<DataWrapper<DrawListResponse>> response) {
                            // Only the first draw in the list is used; an empty list makes get(0)
                            // throw.
                            JackpotDraw draw = response.body().getData().getDraws().get(0);

                            // Storing the draw number means later checkouts skip this request and
                            // call checkFundsAndOrder directly.
                            AppPreferences2.setDrawNumber(getActivity(), String.valueOf(draw.getDrawNumber()));
                            checkFundsAndOrder();
                        }

                        @Override
                        public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                            dismissProgress();
                            if (errorInfo.getErrorCode() == 2) {
                                Snackbar.make(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).setAction(R.string.sign_in, v -> onSignInClicked(v)).show();
                            } else {
                                Snackbar.make(recyclerView, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onRetry() {
                            onCheckout();
                        }

                        private void onSignInClicked(View v) {
                            startActivity(new Intent(getActivity(), SignInActivity.class));
                        }
                    });
                } else {
                    checkFundsAndOrder();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.order_activity_loto, true, true, R.layout.item_loading_line);
        recyclerView = findViewById(R.id.rv);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The progress dialog must exist before a cart callback calls showProgress.
        createProgressDialog();

        // An empty cart gets the empty-state message and no adapter; otherwise the list is bound
        // to orderRepository and the content is shown.
        if (orderRepository.getCartString().isEmpty()) {
            showEmptyState();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cartAdapter = new CartAdapter2(orderRepository);
            cartAdapter.setListener(this);
            recyclerView.setAdapter(cartAdapter);

            loader.showContent();
        }

        // The purchase dialog cannot be cancelled, so it stays up until a purchase response or
        // error dismisses it.
        purchaseDialog = new ProgressDialog(this);
        purchaseDialog.setMessage(getString(R.string.wait));
        purchaseDialog.setCancelable(false);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_clear:
                // The confirmation is offered only when the cart has content; clearing an empty
                // cart does nothing.
                if (!orderRepository.getCartString().isEmpty()) {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.empty_cart)
                            .setMessage(R.string.are_you_sure_empty_cart)
                            .setPositiveButton(getString(R.string.yes_delete), this::onClearCartConfirmed)
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                }
                break;
        }

        // Every item, including the up button, is still passed to the base class, even after the
        // clear action has been handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRemoveItem(final CartItem item) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.message_remove_bundle_confirmation))
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.remove), (d, w) -> onRemoveBundleConfirmed(item, d, w))
                .show();
    }

}
