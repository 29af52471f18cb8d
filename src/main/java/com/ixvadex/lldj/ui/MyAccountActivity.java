/*
 * Shows the signed-in user's account screen: it loads the profile from the server on every resume,
 * fills in name and balance, and sends taps on the menu rows to other screens. Logout and account
 * deletion follow the same path: a blocking progress dialog, sign-out from Google or Facebook
 * according to the stored sign-in type, then a server call carrying the stored token. Both clear
 * the stored preferences once the server answers as required. Deletion runs only after the user
 * confirms it in a dialog. The loader shown in onCreate stays visible until the profile response
 * calls showContent.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;

import app.model.BaseResponse;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.UserProfile;

import app.util.AppPreferences2;
import app.util.ResetHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.data.model.body.DeleteUserBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.DecimalFormat;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameView;
    private TextView balanceView;
    private TextView profileView;
    private TextView favoritesView;
    private TextView historyView;
    private TextView addFundsView;
    private TextView withdrawView;
    private TextView subscriptionsView;
    private Button logoutButton;
    private Button deleteAccountButton;
    /**
     * Last balance received from the profile, already truncated to a whole number; it is also
     * written back to preferences.
     */
    private long balance = 0;
    /**
     * Groups thousands with commas and allows up to two decimals. Because a long is formatted, no
     * fraction appears: 1234567 becomes "1,234,567".
     */
    private final DecimalFormat amountFormat = new DecimalFormat("###,###,##0.##");
    /**
     * Built in onCreate and used only to sign out of Google during logout and deletion.
     */
    private GoogleSignInClient googleSignInClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.scr_my_account, true, true, R.layout.toolbar);
        nameView = (TextView) findViewById(R.id.tvw_user_name);
        balanceView = (TextView) findViewById(R.id.tvw_user_balance);
        profileView = (TextView) findViewById(R.id.tvw_my_profile);
        favoritesView = (TextView) findViewById(R.id.tvw_my_favorites);
        historyView = (TextView) findViewById(R.id.tvw_my_history);
        addFundsView = (TextView) findViewById(R.id.tvw_add_funds);
        withdrawView = (TextView) findViewById(R.id.tvw_withdraw_funds);
        subscriptionsView = (TextView) findViewById(R.id.tvw_my_subscriptions);
        logoutButton = (Button) findViewById(R.id.logout_btn);
        deleteAccountButton = (Button) findViewById(R.id.delete_account_btn);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Initialised here so that the LoginManager.logOut calls made later on this screen run
        // against an initialised SDK.
        FacebookSdk.sdkInitialize(this);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(this, gso);

        // Nothing fills the screen yet: loadAccount runs from onResume, which follows onCreate,
        // and its success callback replaces this loading state.
        loader.showLoading();

        setupButtons();
    }

    /**
     * Starts the provider sign-out and the server delete without waiting for the sign-out to
     * finish. The request sends the stored token, user name and password. The non-cancelable
     * dialog blocks the screen until one of the callbacks dismisses it.
     */
    private void deleteAccount() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.label_deleting_account));
        dialog.setCancelable(false);
        dialog.show();

        // sign-in type 1: Google, 2: Facebook
        if (AppPreferences2.getSignInType(this)  == 1) {
            // The success listener is a no-op, so the result of the Google sign-out does not
            // affect the delete request.
            googleSignInClient.signOut().addOnSuccessListener(this, aVoid -> onGoogleRevoked(aVoid));
        } if (AppPreferences2.getSignInType(this) ==  2) {
            LoginManager.getInstance().logOut();
        }

        DeleteUserBody deleteUserBody = new DeleteUserBody(
                AppPreferences2.getToken(this),
                AppPreferences2.getUserName(this),
                AppPreferences2.getUserPassword(this)
        );
        apiService.deleteAccount(deleteUserBody).enqueue(new Callback<DataWrapper<Object>>() {
            @Override
            public void onFailure(Call<DataWrapper<Object>> call, Throwable t) {
                dialog.dismiss();
               Snackbar.make(deleteAccountButton, "Failed to delete account", Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<DataWrapper<Object>> call, Response<DataWrapper<Object>> response) {

                dialog.dismiss();
                // Deletion counts as done only when the HTTP call succeeds and both the body and
                // its data are non-null; any other answer leaves the stored session in place and
                // shows a message.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    ResetHelper.clearPreferences(MyAccountActivity.this);
                    Intent intent = new Intent(MyAccountActivity.this, SplashActivity.class);
                    // CLEAR_TOP together with NEW_TASK relaunches the app at SplashActivity with
                    // the screens above it removed, after the local session has been cleared.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    Snackbar.make(deleteAccountButton, R.string.message_delete_account_failed, Snackbar.LENGTH_LONG).show();
                }
            }
        });
    }

    private static void onGoogleRevoked(Void responseBody) {
    }

    /**
     * Dismisses the confirmation first, so only the deletion progress dialog remains on screen.
     */
    private void onDeleteConfirmed(AlertDialog dialog, View view) {
        dialog.dismiss();

        deleteAccount();
    }

    private static void onDeleteCancelled(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void onGoogleSignedOut(Void responseBody) {
    }

    /**
     * Reloading on each resume keeps name and balance current after the user returns from screens
     * such as adding or withdrawing funds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAccount();
    }

    private void openAddFunds(){
        startActivity(AddFundsActivity.createIntent(this));
    }

    /**
     * Type 1 gets the plain logout label. Type 2 gets the Facebook label and colour. Any other
     * type keeps the layout's default text. A single listener, this activity, handles every row
     * and both buttons.
     */
    private void setupButtons() {
        // sign-in type 1: Google, 2: Facebook
        if (AppPreferences2.getSignInType(getActivity())  == 1) {
            logoutButton.setText(R.string.title_logout);
        } else if (AppPreferences2.getSignInType(getActivity()) ==  2) {
            logoutButton.setText(R.string.title_sign_in_logout_fb);
            logoutButton.setBackgroundColor(ContextCompat.getColor(this,R.color.fb_blue_dark));
        }
        profileView.setOnClickListener(this);
        favoritesView.setOnClickListener(this);
        historyView.setOnClickListener(this);
        addFundsView.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        subscriptionsView.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        deleteAccountButton.setOnClickListener(this);
    }

    /**
     * The buttons are looked up in the inflated view, not the activity, because they live inside
     * the dialog's custom layout.
     */
    private void showDeleteConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.delete_account_layout, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.show();

        Button confirmBtn = (Button) view.findViewById(R.id.confirm_btn);
        Button dismissBtn = (Button) view.findViewById(R.id.dismiss_btn);

        confirmBtn.setOnClickListener(v -> onDeleteConfirmed(dialog, v));
        dismissBtn.setOnClickListener(v -> onDeleteCancelled(dialog, v));
    }

    /**
     * Posts the stored token. ApiCallback sends failures to onApiError and retry requests to
     * onRetry; both retry paths call this method again.
     */
    public void loadAccount() {
        loader.getLoadingView().setLoading(true);
        TokenBody tokenBody = new TokenBody(AppPreferences2.getToken(this));
        apiService.getUserProfile(tokenBody).enqueue(new ApiCallback<DataWrapper<UserProfile>>(this) {
            @Override
            public void onResponse(Call<DataWrapper<UserProfile>> call, Response<DataWrapper<UserProfile>> response) {
                UserProfile profile = response.body().getData();
                nameView.setText(profile.getFirstName() + " " + profile.getLastName());
                // The cast drops any fraction: 2500.75 becomes 2500, which is shown as "2,500
                // LBP".
                balance = (long) profile.getBalance();
                AppPreferences2.setUserBalance(getActivity(), balance);
                balanceView.setText(amountFormat.format(balance) + " LBP");
                loader.showContent();
            }

            @Override
            public void onRetry() {
                loadAccount();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                LoadingView loadingView = loader.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(errorInfo.getErrorMessage());
                // error code 10000: the user has to sign in again
                if (errorInfo.getErrorCode() == 10000) {
                    loadingView.getButton().setText(getString(R.string.label_sign_in));
                    loadingView.setButtonOnClickListener(v -> openSignIn(v));
                } else {
                    loadingView.setButtonOnClickListener(v -> retryLoad(v));
                }
            }

        });
    }

    private void openSignIn(View view){
        startActivity(new Intent(getActivity(), SignInActivity.class));
    }

    private void retryLoad(View view){
        loadAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvw_my_profile:
                startActivity(new Intent(this, MyProfileActivity.class));
                break;
            case R.id.tvw_my_favorites:
                Intent favoritesIntent = new Intent(this, MyFavoritesActivity.class);
                // The "loto" action makes MyFavoritesActivity open on its first tab.
                favoritesIntent.setAction("loto");
                startActivity(favoritesIntent);
                break;
            case R.id.tvw_my_history:
                  startActivity(new Intent(this, AccountHistoryActivity.class));
                break;
            case R.id.tvw_add_funds:
                openAddFunds();
                break;
            case R.id.tvw_withdraw_funds:
                startActivity(new Intent(this, WithdrawFundsActivity.class));
                break;
            case R.id.tvw_my_subscriptions:
                startActivity(new Intent(this, MySubscriptionsActivity.class));
                break;
            case R.id.logout_btn:
                // Same sequence as deletion: a blocking dialog, a provider sign-out that is not
                // awaited, then the server logout with the stored token.
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(getString(R.string.msg_logging_out));
                dialog.setCancelable(false);
                dialog.show();
                if (AppPreferences2.getSignInType(this)  == 1) {
                    googleSignInClient.signOut().addOnSuccessListener(this, aVoid -> onGoogleSignedOut(aVoid));
                } if (AppPreferences2.getSignInType(this) ==  2) {
                    LoginManager.getInstance().logOut();
                }
                apiService.logout(new TokenBody(AppPreferences2.getToken(this))).enqueue(new Callback<DataWrapper<BaseResponse>>() {
                    @Override
                    public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                        dialog.dismiss();
                        Snackbar.make(logoutButton, "Failed to log out.", Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                        // Any response, even an unsuccessful HTTP status, clears preferences and
                        // closes the screen. Only a transport failure keeps the session and shows
                        // a message.
                        dialog.dismiss();
                        ResetHelper.clearPreferences(MyAccountActivity.this);
                        finish();
                    }
                });
                break;
            case R.id.delete_account_btn:
                showDeleteConfirmation();
                break;
        }
    }
}
