package com.ixvadex.lldj.ui;

import app.ui.CartAdapter2;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;

import api.ApiCallback;
import api.LotoClient;

import lotto.CartItem;
import lotto.LottoGrid;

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

import androidx.appcompat.app.b_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.ui.widget.LoadingView;

import f7.K_2;
import f7.d_2;

public class LotoOrderActivity extends BaseActivity implements CartAdapter2.CartListener {

    private RecyclerView recyclerView;
    private CartAdapter2 cartAdapter;
    private ProgressDialog progressDialog4;

    private void checkFundsAndOrder() {
        // A true result from isEligibleSimpleOrder blocks the order and shows the add-funds/SMS
        // dialog. Only a false result goes on to placeOrder.
        if (LotoEligibility.isEligibleSimpleOrder(cart, AppPreferences2.getUserBalance(LotoOrderActivity.this))) {
            // show error message and add funds message
            View view = getLayoutInflater().inflate(R.layout.money_warning_checkout, new FrameLayout(LotoOrderActivity.this), false);
            b_2.a_2 builder = new b_2.a_2(LotoOrderActivity.this)
                    .u(view)
                    .p(getString(R.string.ok_add_funds), this::onAddFundsConfirmed)
                    .l(getString(R.string.action_send_sms), this::onSmsConfirmed);

            // The draw-fetch path in onCheckout leaves the progress shown, so it is dismissed here
            // before the dialog appears.
            dismissProgress();
            builder.v();
        } else {
            placeOrder();
        }
    }

    private void placeOrder() {
        showProgress();
        PlayBody playBody = new PlayBody(AppPreferences2.getToken(this), AppPreferences2.getDrawNumber(this), "-1", cart.getDrawCount(), cart.isZeedSelected() ? 1 : 0, 0, cart.getCartString());
        apiService.play(playBody).S(new ApiCallback<DataWrapper<TokenBalanceResponse>>(this) {
            @Override
            public void onResponse(d_2<DataWrapper<TokenBalanceResponse>> call, K_2<DataWrapper<TokenBalanceResponse>> response) {
                dismissProgress();

                // The cart is cleared and the screen finished only in the dismissal callback, so
                // the confirmation stays visible until the snackbar goes away.
                Snackbar.o0(recyclerView, R.string.your_fav_available_successfully, Snackbar.LENGTH_LONG).s(new Snackbar.a_2() {
                    @Override
                    public void a(Snackbar snackbar, int event) {
                        super.a(snackbar, event);
                        cart.clear();
                        finish();
                    }
                }).Z();

            }

            @Override
            public void onApiError(d_2 call, Throwable t, ErrorInfo errorInfo) {
                dismissProgress();
                // Error code 3 offers the add-funds screen. Both branches cast t to
                // RetrofitException, so any other Throwable type would throw here.
                if (errorInfo.getErrorCode() == 3) {
                    new b_2.a_2(getActivity()).i(LotoClient.getErrorMessage(getActivity(), (RetrofitException) t)).p(getString(R.string.add_funds), LotoOrderActivity.this::onAddFundsClicked).l(getString(R.string.action_cancel), null).v();
                } else {
                    Snackbar.p0(recyclerView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_SHORT).Z();
                }
            }

            @Override
            public void onRetry() {
                // Retry rebuilds the PlayBody from the current cart and preferences, and shows
                // progress again.
                placeOrder();
            }


        });
    }

    private void sendSms() {
        Uri uri = Uri.parse("smsto:" + getString(R.string.invoices_phone));
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        // Only the first grid's SMS body is sent, and the grid list must not be empty.
        it.putExtra("sms_body", cart.getLottoGrids().get(0).getSmsBody());
        // startActivity throws when no installed app handles smsto, so the user gets a toast
        // instead of a crash.
        try {
            startActivity(it);
        } catch (Exception e) {
            Toast.makeText(this, R.string.error_starting_intent_app, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    private void clearCartAndFinish() {
        cart.clear();
        finish();

    }

    private void showEmptyState() {
        LoadingView loadingView = loader.getLoadingView();
        loadingView.setLoading(false);
        loadingView.setMessage(getString(R.string.error_empty_cart));
        loadingView.setDisplayButton(false);
        loader.showLoadingView();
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

    private void onRemoveBundleConfirmed(CartItem item, DialogInterface dialogInterface, int i) {
        cartAdapter.removeBundle(item);

        // An empty cart string means the last entry is gone, so the screen closes rather than
        // showing an empty list.
        if (cart.getCartString().isEmpty()) {
            finish();
        }
    }

    private void onRemoveItemConfirmed(LottoGrid grid, DialogInterface dialog, int which) {
        cartAdapter.removeGrid(grid);

        if (cart.getCartString().isEmpty()) {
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
    public void onRemoveItemRequested(final LottoGrid grid) {
        new b_2.a_2(this)
                .s(R.string.remove)
                .i(getString(R.string.message_remove_item_confirmation))
                .l(getString(R.string.cancel), null)
                .p(getString(R.string.remove), (d, w) -> onRemoveItemConfirmed(grid, d, w))
                .v();
    }

    @Override
    public void onClear() {
        // A token is required before the cart is sent to the purchase API. Without one, only a
        // sign-in snackbar is shown.
        if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
            Snackbar.o0(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).r0(R.string.sign_in, this::onSignInFromSnackbarClicked).Z();
        } else {
            String cartString = cart.getCartString();
            int zeed = cart.isZeedSelected() ? 1 : 0;
            int drawCount = cart.getDrawCount();
            // Draw code is "N" plus a two-digit count for counts below 10: 3 gives "N03", 12 gives
            // "N12".
            String draw = drawCount < 10 ? "N0" + String.valueOf(drawCount) : "N" + String.valueOf(drawCount);
            progressDialog4.show();

            PurchaseBody chargingData = new PurchaseBody(AppPreferences2.getToken(this), cartString, zeed, draw);
            apiService.purchase(chargingData).S(new ApiCallback<DataWrapper<GridPriceListResponse>>(getActivity()) {
                @Override
                public void onResponse(d_2<DataWrapper<GridPriceListResponse>> call, K_2<DataWrapper<GridPriceListResponse>> response) {
                    // The item counter rises by exactly one per purchase call, however many items
                    // come back. The stored total adds the sum of all returned prices: old 5000
                    // plus "2000" and "3000" gives 10000. A non-numeric price throws
                    // NumberFormatException.
                    AppPreferences2.setCartNumberOfItems(getActivity(), AppPreferences2.getCartNumberOfItems(getActivity()) + 1);
                    float oldTotal = AppPreferences2.getCartTotalPrice(getActivity());
                    float totalPrice = 0;
                    for (int i = 0; i < response.a().getData().getItems().size(); i++) {
                        totalPrice += Float.parseFloat(response.a().getData().getItems().get(i).getPrice());
                    }
                    AppPreferences2.setCartTotalPrice(getActivity(), oldTotal + totalPrice);

                    // Takes the reference from the first returned item, so the response must hold
                    // at least one item. The reference is set before the cart is cleared.
                    cart.setReference(response.a().getData().getItems().get(0).getReference());
                    cart.clear();

                    progressDialog4.dismiss();
                    // On dismissal the cart screen opens and this activity finishes.
                    Snackbar.o0(recyclerView, R.string.message_order_confirmed, Snackbar.LENGTH_SHORT)
                            .s(new Snackbar.a_2() {
                        @Override
                        public void a(Snackbar snackbar, int event) {
                            super.a(snackbar, event);
                            startActivity(new Intent(getActivity(), CartActivity.class));
                            finish();
                        }
                    }).Z();
                }

                @Override
                public void onApiError(d_2 call, Throwable t, ErrorInfo errorInfo) {

                    progressDialog4.dismiss();
                    // Error code 2 is treated as a signed-out session and offers sign-in. Other
                    // codes show the server message.
                    if (errorInfo.getErrorCode() == 2) {
                        Snackbar.o0(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).r0(R.string.sign_in, v -> onSignInClicked(v)).Z();
                    } else {
                        Snackbar.p0(recyclerView, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).Z();
                    }
                }

                @Override
                public void onRetry() {
                    // Retry re-enters onClear, so the token check and request body are rebuilt.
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
        if (cart.isEmpty()) {
            Snackbar.o0(recyclerView, R.string.cart_is_empty, Snackbar.LENGTH_SHORT).Z();
        } else {
            if (TextUtils.isEmpty(AppPreferences2.getToken(this))) {
                Snackbar.o0(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).r0(R.string.sign_in, this::onSignInRequested).Z();
            } else {
                // A draw number is fetched only when none is stored. Once saved, later checkouts
                // go straight to checkFundsAndOrder.
                if (TextUtils.isEmpty(AppPreferences2.getDrawNumber(this))) {
                    showProgress();
                    TokenBody body = new TokenBody("");
                    d_2<DataWrapper<DrawListResponse>> testCall = apiService.getNextDraws(body);
                    testCall.S(new ApiCallback<DataWrapper<DrawListResponse>>(this) {
                        @Override
                        public void onResponse(d_2<DataWrapper<DrawListResponse>> call, K_2<DataWrapper<DrawListResponse>> response) {
                            // Uses the first draw in the list, so the list must not be empty.
                            JackpotDraw draw = response.a().getData().getDraws().get(0);

                            AppPreferences2.setDrawNumber(getActivity(), String.valueOf(draw.getDrawNumber()));
                            // Progress is still shown here. checkFundsAndOrder either dismisses it
                            // or placeOrder keeps it up.
                            checkFundsAndOrder();
                        }

                        @Override
                        public void onApiError(d_2 call, Throwable t, ErrorInfo errorInfo) {
                            dismissProgress();
                            if (errorInfo.getErrorCode() == 2) {
                                Snackbar.o0(recyclerView, R.string.please_sign_in_action, Snackbar.LENGTH_INDEFINITE).r0(R.string.sign_in, v -> onSignInClicked(v)).Z();
                            } else {
                                Snackbar.p0(recyclerView, errorInfo.getErrorMessage(), Snackbar.LENGTH_SHORT).Z();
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

        t0().s(true);
        createProgressDialog();

        // With an empty cart no adapter is created and cartAdapter stays null. The remove
        // callbacks only come from the adapter, so they cannot fire in that case.
        if (cart.getCartString().isEmpty()) {
            showEmptyState();
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            cartAdapter = new CartAdapter2(cart);
            cartAdapter.setListener(this);
            recyclerView.setAdapter(cartAdapter);

            loader.showContent();
        }

        // Non-cancelable, so a purchase in flight cannot be dismissed by the user. Both purchase
        // callbacks dismiss it.
        progressDialog4 = new ProgressDialog(this);
        progressDialog4.setMessage(getString(R.string.wait));
        progressDialog4.setCancelable(false);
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
                // Clear is ignored when the cart string is already empty.
                if (!cart.getCartString().isEmpty()) {
                    new b_2.a_2(this)
                            .s(R.string.empty_cart)
                            .h(R.string.are_you_sure_empty_cart)
                            .p(getString(R.string.yes_delete), this::onClearCartConfirmed)
                            .l(getString(R.string.cancel), null)
                            .v();
                }
                break;
        }

        // Handled or not, the item is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRemoveBundleRequested(final CartItem item) {
        new b_2.a_2(this)
                .s(R.string.remove)
                .i(getString(R.string.message_remove_bundle_confirmation))
                .l(getString(R.string.cancel), null)
                .p(getString(R.string.remove), (d, w) -> onRemoveBundleConfirmed(item, d, w))
                .v();
    }

}
