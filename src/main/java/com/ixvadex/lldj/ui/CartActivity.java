/*
 * Shows the user's cart and lets them order, remove or clear its grids. onCreate fetches the
 * profile to refresh the stored balance, and only on success loads the cart. The cart's grids are
 * grouped by cart sequence and listed in a RecyclerView, each group's items followed by the group
 * row. Callbacks from the adapter's listener open confirmation dialogs that lead to checkout of
 * every group, ordering of one sequence, removal of one sequence or clearing the cart. cartGroups
 * and cartAdapter are set only when a cart load succeeds with a non-null grid list, and later
 * actions read them. The balance and item count kept in AppPreferences2 are updated from server
 * responses.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import api.LotoClient;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import app.model.BaseResponse;
import app.model.CartItem;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.GridSetResponse;
import app.model.TokenBalanceResponse;
import app.model.UserProfile;
import app.ui.TicketAdapter2;
import app.util.AppPreferences2;
import app.util.LotoEligibility;
import app.util.ResetHelper;
import com.ixvadex.lldj.data.model.body.ExtraTokenBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.data.model.body.TokenStringBody;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import cart.CartGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Grids used by sendSms. addCartItem sets it from the server's grids for one sequence, and
     * checkout sets it from the first group's items just before sending.
     */
    private List<CartItem> cartItems;
    /**
     * Stays null until a cart load returns a non-null grid list. onResume checks for null, but
     * checkout and orderItem dereference it directly.
     */
    private TicketAdapter2 cartAdapter;
    /**
     * Groups in the order their sequence first appears in the server list. removeItemFromGroups
     * shrinks it, and each successful loadCart replaces it.
     */
    private ArrayList<CartGroup> cartGroups;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_cart, true, true, R.layout.layout_loading);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.list);

        // The progress dialog is created here so that later showProgress and dismissProgress calls
        // have a dialog to act on. The loader stays in its loading state until loadCart shows
        // content or the empty message.
        createProgressDialog();
        loader.showLoading();

        // The profile is fetched first so the stored balance is fresh before the cart appears;
        // loadCart runs only from that request's success path.
        loadUserProfile();
    }

    private void loadUserProfile() {
        apiService.getUserProfile(new TokenBody(AppPreferences2.getToken(this)))
                .enqueue(new ApiCallback<DataWrapper<UserProfile>>(CartActivity.this) {
                    @Override
                    public void onSuccess(
                            Call<DataWrapper<UserProfile>> call,
                            Response<DataWrapper<UserProfile>> response
                    ) {
                        // The body and its data are used without a null check, so a success
                        // response must carry a profile.
                        UserProfile userProfile = response.body().getData();
                        AppPreferences2.setUserBalance(getActivity(), userProfile.getBalance());
                        loadCart();
                    }

                    @Override
                    public void onRetry() {
                        loadUserProfile();
                    }

                    @Override
                    public void onApiError(
                            Call call,
                            Throwable throwable,
                            ErrorInfo error
                    ) {
                        // On failure the loading view stops spinning and becomes an error screen
                        // with the server's message, and its button is repurposed below.
                        LoadingView loadingView = loader.getLoadingView();
                        loadingView.setLoading(false);
                        loadingView.setMessage(error.getErrorMessage());

                        // error code 10000 asks the user to sign in again
                        if (error.getErrorCode() == 10000) {
                            loadingView.getButton().setText(getString(R.string.sign_in));
                            loadingView.setButtonOnClickListener(v -> {
                                startActivity(new Intent(getActivity(), SignInActivity.class));
                            });
                        } else {
                            // Other errors make the button rerun the whole chain, profile first
                            // and then the cart.
                            loadingView.setButtonOnClickListener(v -> {
                                loadUserProfile();
                            });
                        }
                    }
                });
    }


    /**
     * Also called when the snackbar after a checkout or a cart clear is dismissed.
     */
    public void loadCart() {
        apiService.getCart(new TokenBody(AppPreferences2.getToken(this)))
                .enqueue(new ApiCallback<DataWrapper<GridSetResponse>>(getActivity()) {
                    @Override
                    public void onSuccess(
                            Call<DataWrapper<GridSetResponse>> call,
                            Response<DataWrapper<GridSetResponse>> response
                    ) {
                        List<CartItem> items = response.body().getData().getGrids();
                        // A null grid list is treated as an empty cart, and the stored count and
                        // total price are reset to zero. A non-null empty list takes the else
                        // branch instead, giving an adapter with no rows and the content view.
                        if (items == null) {
                            showEmptyCartMessage();
                            AppPreferences2.setCartNumberOfItems(getActivity(), 0);
                            AppPreferences2.setCartTotalPrice(getActivity(), 0f);
                        } else {
                            cartGroups = groupCartItems(items);

                            // The stored count is the number of grids, not groups: 5 grids spread
                            // over 2 sequences stores 5.
                            AppPreferences2.setCartNumberOfItems(getActivity(), items.size());

                            // Flattens the groups into adapter rows, each group's items first and
                            // then the group itself as the closing row. For groups A(a1, a2) and
                            // B(b1) the rows are a1, a2, A, b1, B.
                            ArrayList<Object> rows = new ArrayList<>();
                            for (int i = 0, size = cartGroups.size(); i < size; i++) {
                                rows.addAll(cartGroups.get(i).getItems());
                                rows.add(cartGroups.get(i));
                            }
                            // A new adapter and listener are built on every successful load,
                            // replacing the previous ones.
                            cartAdapter = new TicketAdapter2(rows);
                            cartAdapter.setListener(new TicketAdapter2.Listener() {
                                @Override
                                public void onEmpty() {
                                    closeActivity();
                                }

                                @Override
                                public void onAddClick() {
                                    confirmCheckout();
                                }

                                @Override
                                public void onSubscriptionCancel(String sequence) {
                                    handleItemAction(sequence);
                                }

                                @Override
                                public void onClearClick() {
                                    confirmClearCart();
                                }

                                @Override
                                public void onSubscriptionEdit(String sequence) {
                                    confirmDeleteItem(sequence);
                                }
                            });
                            recyclerView.setAdapter(cartAdapter);
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                            // Content is shown only on this branch; the null branch keeps the
                            // loader visible with the empty message.
                            loader.showContent();
                        }
                    }

                    @Override
                    public void onRetry() {
                        loadCart();
                    }

                    @Override
                    public void onApiError(
                            Call call,
                            Throwable throwable,
                            ErrorInfo error
                    ) {
                        // Only a snackbar is shown. On the first load the loader stays in its
                        // loading state, since nothing here changes it.
                        Snackbar.make(recyclerView, error.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Used by the adapter's onEmpty callback.
     */
    private void closeActivity() {
        finish();
    }


    /**
     * Groups items by getCartSequence and keeps the order in which each sequence first appears.
     * groupMap maps a sequence to its index in the returned list. For sequences X, Y, X the result
     * is [X(item 0, item 2), Y(item 1)] with map {X=0, Y=1}. A group's type, date and order fee
     * come from the first item with that sequence, and later items' values are ignored. HashMap
     * accepts a null key, so all items with a null sequence share one group.
     */
    private ArrayList<CartGroup> groupCartItems(List<CartItem> items) {
        ArrayList<CartGroup> cartGroups = new ArrayList<>();
        HashMap<String, Integer> groupMap = new HashMap<>();
        Integer groupIndex;
        CartGroup cartGroup;

        for (int i = 0, size = items.size(); i < size; i++) {
            CartItem item = items.get(i);

            String groupSequence = item.getCartSequence();

            groupIndex = groupMap.get(groupSequence);
            if (groupIndex == null) {
                cartGroup = new CartGroup();
                cartGroup.setSequence(groupSequence);
                cartGroup.setCartType(item.getCartType());
                cartGroup.setDate(item.getDate());
                cartGroup.setItems(new ArrayList<>());
                cartGroup.setOrderTransactionFee(item.getOrderTransactionFee());
                // Every group gets the config value that orderRepository holds at grouping time.
                cartGroup.setConfigValue(orderRepository.getTransactionFees());

                cartGroups.add(cartGroup);

                // The new group was just appended, so its index is size minus one.
                groupMap.put(groupSequence, cartGroups.size() - 1);
            } else {
                cartGroup = cartGroups.get(groupIndex);
            }

            cartGroup.addItem(item);
        }

        return cartGroups;
    }

    /**
     * Takes one of three paths. When LotoEligibility.isEligibleNestedTicket accepts the groups,
     * orderRepository and the stored balance, a dialog offers top-up or SMS. When the stored
     * balance is below the adapter's total, an insufficient-balance dialog opens. Otherwise every
     * group is ordered in one request. Every path needs cartGroups and cartAdapter from a
     * successful load.
     */
    private void checkout() {
        if (LotoEligibility.isEligibleNestedTicket(cartGroups, orderRepository, AppPreferences2.getUserBalance(this))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(getLayoutInflater().inflate(R.layout.content_alert_local_draws, new FrameLayout(this), false));
            builder.setPositiveButton(getString(R.string.top_up), (dialog, which) -> {
                openAddFunds();
            });
            builder.setNegativeButton(getString(R.string.send_as_sms), (dialog, which) -> {
                // The SMS path uses only the first group's items, so cartGroups must hold at least
                // one group.
                cartItems = cartGroups.get(0).getItems();
                sendSms();
            });
            // Progress is dismissed before the dialog opens, in case an earlier call left it
            // showing.
            dismissProgress();
            builder.show();
        } else if (AppPreferences2.getUserBalance(this) < cartAdapter.getTotal()) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(
                            R.string.your_balance_is_insufficient_)
                    )
                    .setPositiveButton(getString(R.string.add_funds), (dialog, which) -> openAddFunds())
                    .setNegativeButton(getString(R.string.cancel), null)
                    .show();
        } else {
            showProgress();

            // Joins all group sequences with "|": sequences S1, S2, S3 give "S1|S2|S3". The 16
            // characters per group only sizes the buffer. get(0) needs at least one group.
            StringBuilder builder = new StringBuilder(cartGroups.size() * 16);
            builder.append(cartGroups.get(0).getSequence());
            for (int i = 1, size = cartGroups.size(); i < size; i++) {
                builder.append("|").append(cartGroups.get(i).getSequence());
            }

            apiService.placeOrder(
                    new TokenStringBody(
                            AppPreferences2.getToken(this),
                            builder.toString()
                    )

            ).enqueue(new ApiCallback<DataWrapper<TokenBalanceResponse>>(getActivity()) {
                @Override
                public void onSuccess(
                        Call<DataWrapper<TokenBalanceResponse>> call,
                        Response<DataWrapper<TokenBalanceResponse>> response
                ) {
                    // After a successful order the stored count drops to zero, and the balance is
                    // taken from the response.
                    AppPreferences2.setCartNumberOfItems(getActivity(), 0);
                    TokenBalanceResponse balance = response.body().getData();
                    AppPreferences2.setUserBalance(getActivity(), balance.getBalance());

                    Snackbar.make(recyclerView, "Orders successful.", Snackbar.LENGTH_LONG)
                            .setCallback(new Snackbar.Callback() {
                                @Override
                                public void onDismissed(
                                        Snackbar snackbar,
                                        int event
                                ) {
                                    // The reload and the close run only once the snackbar is
                                    // dismissed, so the success message is seen first.
                                    super.onDismissed(snackbar, event);
                                    loadCart();
                                    finish();
                                }
                            }).show();
                }

                @Override
                public void onRetry() {
                    // A retry reruns the full checkout, including both balance checks.
                    checkout();
                }

                @Override
                public void onApiError(
                        Call call,
                        Throwable throwable,
                        ErrorInfo error
                ) {
                    // error code 3 offers adding funds
                    if (error.getErrorCode() == 3){
                        dismissProgress();
                        new AlertDialog.Builder(getActivity())
                                .setMessage(LotoClient.getErrorMessage(getActivity(), (RetrofitException) throwable))
                                .setPositiveButton(getString(R.string.add_funds), (dialog, which) -> openAddFunds())
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    } else {
                        dismissProgress();
                        Snackbar.make(recyclerView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) throwable), Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Builds an SMSTO intent to the number in resources. Only the first grid's balls go into the
     * body, so cartItems must be non-empty.
     */
    private void sendSms() {
        Uri uri = Uri.parse("smsto:" + getString(R.string.loto_phone_number));
        // Only the first grid's balls go into the message body. cartItems is the list last stored
        // by addCartItem or by checkout.
        CartItem cartItem = cartItems.get(0);
        String smsBody = cartItem.getGridBalls();

        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.putExtra("sms_body", smsBody);
        // With no app to handle the intent, startActivity throws. The catch covers every Exception
        // and shows a toast in its place.
        try {
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, R.string.if_sms_is_not_sent, Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * Shows progress, asks the server to clear the cart, then reloads and closes once the
     * confirmation snackbar goes away.
     */
    private void clearCart() {
        showProgress();

        apiService.clearCart(new TokenBody(AppPreferences2.getToken(this)))
                .enqueue(new ApiCallback<DataWrapper<BaseResponse>>(CartActivity.this.getActivity()) {
                    @Override
                    public void onSuccess(
                            Call<DataWrapper<BaseResponse>> call,
                            Response<DataWrapper<BaseResponse>> response
                    ) {
                        dismissProgress();
                        ResetHelper.resetUiState(CartActivity.this);

                        Snackbar.make(recyclerView, R.string.cart_cleared, Snackbar.LENGTH_LONG)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(
                                            Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        loadCart();
                                        finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onRetry() {
                        clearCart();
                    }

                    @Override
                    public void onApiError(
                            Call call,
                            Throwable throwable,
                            ErrorInfo error
                    ) {
                        dismissProgress();
                        // Clear errors show a short snackbar with no retry action, and the cart
                        // stays as it was.
                        Snackbar.make(recyclerView, error.getErrorMessage(), Snackbar.LENGTH_SHORT)
                                .show();
                    }
                });
    }


    private void openAddFunds() {
        Intent intent = AddFundsActivity.createIntent(this);
        startActivity(intent);
    }

    /*************
     * ACTIONS *
     ************/

    private void confirmClearCart() {
        // Only the positive button clears the cart; the null listener on "no" just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.clear_cart_)
                .setMessage(R.string.are_you_sure_you_want_to_clear_your_cart)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> clearCart())
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    private void confirmDeleteItem(final String cartItemSequence) {
        // The chosen sequence is captured in the lambda and passed to deleteCartItem only if the
        // user confirms.
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove)
                .setMessage(getString(R.string.are_you_sure_you_want_to_remove_this_draw))
                .setNegativeButton(getString(R.string.no), null)
                .setPositiveButton(getString(R.string.remove), (dialog, which) -> deleteCartItem(cartItemSequence))
                .show();
    }

    private void confirmCheckout() {
        // Checkout runs only after confirmation; checkout itself asks nothing more unless a
        // balance check opens its own dialog.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.checkout_msg)
                .setMessage(R.string.are_you_sure_you_want_to_checkout)
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> checkout())
                .setNegativeButton(getString(R.string.no), null)
                .show();
    }

    /**
     * Checks run in order. A stored item count of zero shows a snackbar, and an empty or null
     * token shows an indefinite sign-in snackbar. Only with both checks passed does the
     * confirmation open, leading to onAddItemConfirmed.
     */
    private void handleItemAction(final String cartItemSequence) {
        int cartNumberOfItems =
                AppPreferences2.getCartNumberOfItems(this);
        String token = AppPreferences2.getToken(this);

        if (cartNumberOfItems == 0) {
            Snackbar.make(recyclerView, R.string.nothing_added_to_the_cart, Snackbar.LENGTH_SHORT)
                    .show();
        } else if (TextUtils.isEmpty(token)) {
            Snackbar
                    .make(recyclerView, R.string.please_sign_in, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.sign_in, view -> openSignIn(view))
                    .show();
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.confirmation)
                    .setMessage(R.string.are_you_sure_you_want_to_add_this_item)
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> onAddItemConfirmed(cartItemSequence, dialog, which))
                    .setNegativeButton(getString(R.string.no), null)
                    .show();
        }
    }

    private void openSignIn(View view) {
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }


    /**
     * Reuses the loading view as the empty-cart screen, with the spinner stopped and the button
     * hidden.
     */
    private void showEmptyCartMessage() {
        LoadingView loadingView = loader.getLoadingView();
        loadingView.setLoading(false);
        loadingView.setMessage(getString(R.string.you_havent_placed_any_orders_yet));
        loadingView.setDisplayButton(false);
        loader.showLoading();
    }

    /********
     * API *
     *******/

    private void addCartItem(final String cartItemSequence) {
        // Fetches the grids for one sequence and keeps them in cartItems for a possible SMS.
        // LotoEligibility.isEligibleSingleTicket then decides between the top-up/SMS dialog and
        // placing the order directly.
        apiService.getCartItem(
                new ExtraTokenBody(
                        AppPreferences2.getToken(this),
                        cartItemSequence
                )
        ).enqueue(new ApiCallback<DataWrapper<GridSetResponse>>(getActivity()) {
            @Override
            public void onSuccess(
                    Call<DataWrapper<GridSetResponse>> call,
                    Response<DataWrapper<GridSetResponse>> response
            ) {
                cartItems = response.body().getData().getGrids();

                if (LotoEligibility.isEligibleSingleTicket(cartItems, orderRepository, AppPreferences2.getUserBalance(getActivity()))) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setView(getLayoutInflater().inflate(R.layout.content_alert_local_draws, new FrameLayout(getActivity()), false))
                            .setPositiveButton(getString(R.string.top_up), (dialog, which) -> onAddFundsClick(dialog, which))
                            .setNegativeButton(getString(R.string.send_as_sms), (dialog, which) -> {
                                onSendSmsClick(dialog, which);
                            });

                    // onAddItemConfirmed showed progress before this request, so it is dismissed
                    // before the dialog appears.
                    dismissProgress();
                    builder.show();
                } else {
                    // Progress stays up here and orderItem dismisses it when its request finishes.
                    orderItem(cartItemSequence);
                }
            }

            private void onSendSmsClick(
                    DialogInterface dialog,
                    int which
            ) {
                // sendSms reads the cartItems assigned from this response.
                sendSms();
            }

            private void onAddFundsClick(
                    DialogInterface dialog,
                    int which
            ) {
                openAddFunds();
            }

            @Override
            public void onRetry() {
                addCartItem(cartItemSequence);
            }

            @Override
            public void onApiError(
                    Call call,
                    Throwable throwable,
                    ErrorInfo error
            ) {
                dismissProgress();

                // The snackbar's retry action reruns addCartItem directly, without showing
                // progress again.
                Snackbar.make(recyclerView, error.getErrorMessage(), Snackbar.LENGTH_SHORT)
                        .setAction(R.string.retry, view -> onRetryAdd(cartItemSequence, view))
                        .show();
            }

            private void onRetryAdd(
                    String cartItemSequence,
                    View view
            ) {
                addCartItem(cartItemSequence);
            }
        });
    }

    /**
     * Shows progress first, because addCartItem and orderItem dismiss it in every outcome.
     */
    private void onAddItemConfirmed(String cartItemSequence, DialogInterface dialog, int which) {
        showProgress();
        addCartItem(cartItemSequence);
    }

    /**
     * Places an order for a single sequence, sent as the whole string body with no separator.
     */
    private void orderItem(String cartItemSequence) {

        apiService.placeOrder(
                new TokenStringBody(
                        AppPreferences2.getToken(this),
                        cartItemSequence
                )
        ).enqueue(new ApiCallback<DataWrapper<TokenBalanceResponse>>(getActivity()) {
            @Override
            public void onSuccess(
                    Call<DataWrapper<TokenBalanceResponse>> call,
                    Response<DataWrapper<TokenBalanceResponse>> response
            ) {
                // Removes the sequence from the adapter rows and from cartGroups, so a later
                // checkout no longer includes it.
                cartAdapter.removeSubscription(cartItemSequence);
                removeItemFromGroups(cartItemSequence);

                TokenBalanceResponse balance = response.body().getData();
                AppPreferences2.setUserBalance(getActivity(), balance.getBalance());

                dismissProgress();

                Snackbar.make(recyclerView, R.string.order_successful, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onRetry() {
                orderItem(cartItemSequence);
            }

            @Override
            public void onApiError(
                    Call call,
                    Throwable throwable,
                    ErrorInfo error
            ) {
                // error code 3 offers adding funds
                if (error.getErrorCode() == 3) {
                    // Progress is dismissed in both error branches before the dialog or snackbar
                    // appears.
                    dismissProgress();
                    new AlertDialog.Builder(getActivity())
                            .setMessage(LotoClient.getErrorMessage(getActivity(), (RetrofitException) throwable))
                            .setPositiveButton(getString(R.string.add_funds), (dialog, which) -> onAddFundsClick(dialog, which))
                            .setNegativeButton(getString(R.string.cancel), null)
                            .show();
                } else {
                    dismissProgress();
                    Snackbar.make(recyclerView, error.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            private void onAddFundsClick(DialogInterface dialog, int which) {
                openAddFunds();
            }
        });
    }

    /**
     * Removes one sequence on the server, then drops it from cartGroups and from the adapter.
     */
    private void deleteCartItem(final String cartItemSequence) {
        showProgress();

        apiService.removeCartItem(
                new ExtraTokenBody(
                        AppPreferences2.getToken(this),
                        cartItemSequence
                )
        ).enqueue(new ApiCallback<DataWrapper<BaseResponse>>(CartActivity.this.getActivity()) {
            @Override
            public void onSuccess(
                    Call<DataWrapper<BaseResponse>> call,
                    Response<DataWrapper<BaseResponse>> response
            ) {
                dismissProgress();

                // cartGroups is updated before the adapter, so the group list used by checkout
                // matches the rows.
                removeItemFromGroups(cartItemSequence);

                cartAdapter.removeSubscription(cartItemSequence);
            }

            @Override
            public void onRetry() {
                deleteCartItem(cartItemSequence);
            }

            @Override
            public void onApiError(
                    Call call,
                    Throwable throwable,
                    ErrorInfo error
            ) {
                dismissProgress();
                Snackbar.make(recyclerView, LotoClient.getErrorMessage(getActivity(), (RetrofitException) throwable), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Walks backwards so that remove(i) shifts only entries already visited. Every group whose
     * sequence matches is removed, though groupCartItems produces at most one per sequence.
     */
    private void removeItemFromGroups(String sequence) {
        for (int i = cartGroups.size() - 1; i >= 0; i--) {
            CartGroup cartGroup = cartGroups.get(i);
            if (cartGroup.getSequence().equals(sequence)) {
                cartGroups.remove(i);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        if (cartAdapter != null) {
            // Redraws the existing rows, for example after returning from another screen. No cart
            // or profile data is fetched again here.
            cartAdapter.notifyDataSetChanged();
        }
    }
}
