/*
 * Drives sign-in by email and password, Google or Facebook, and turns every successful login into
 * a stored session before closing the host activity. Each path builds a username and password
 * (social ones get an id prefix and use the provider token as the password) and sends them to
 * apiService.login. On success it writes the token, credentials, sign-in type and balance to
 * AppPreferences2, then calls refreshCart. refreshCart reads that token back, stores cart totals,
 * saves the push id and finishes the activity. Failed logins can redirect to registration, open an
 * account-link dialog that activates and retries, or send a password reset. The lifecycle order
 * matters: onCreate builds the dialogs and Facebook callback manager, onCreateView binds views,
 * and onActivityCreated wires listeners onto those views.
 */
package app.screens;

import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.ActivationBody;
import com.ixvadex.lldj.data.model.body.LoginBody;
import com.ixvadex.lldj.data.model.body.PairBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.data.model.body.UsernameBody;

import app.model.BaseResponse;
import app.model.CartItem;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.GridSetResponse;
import app.model.LoginResponse;

import api.ApiCallback;
import api.LotoClient;

import app.security.DebugDetector;

import app.util.AppPreferences2;

import validation.FormValidator;

import events.LoginEvent;

import app.result.ValidationResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.App;
import com.ixvadex.lldj.ui.ForgotPasswordFirstActivity;
import com.ixvadex.lldj.ui.SignInActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

/**
 * A Login screen that offers login via email/password.
 */
public class SignInFragment extends BaseFragment {

    /**
     * Takes no arguments, so the fragment needs no Bundle state.
     */
    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    /**
     * Created in onCreate; onActivityResult forwards Facebook results to it, and it passes them to
     * the callback registered on facebookLoginButton.
     */
    CallbackManager callbackManager;
    private GoogleSignInClient googleSignInClient;
    private EditText emailField;
    /**
     * Filled by the Facebook Graph callback and read by the registration fallback in
     * loginWithSocialAccount; the empty defaults keep contains() and LoginEvent working when the
     * Graph response lacks a field.
     */
    private String savedEmail="";
    private String savedName="";
    private EditText passwordField;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    /**
     * Non-cancelable; it covers a whole login chain and is dismissed on a login error or at the
     * end of refreshCart.
     */
    private ProgressDialog loginProgressDialog;
    /**
     * Covers the account-activation and password-reset calls, which are separate from the login
     * dialog.
     */
    private ProgressDialog updateProgressDialog;
    private FormValidator inputValidator;
    private ImageButton facebookButton;
    private ImageButton googleButton;
    private Button signInButton;
    private LoginButton facebookLoginButton;
    private GoogleSignInOptions googleSignInOptions;


    /**
     * Runs after onCreateView, so every view field used here is already bound; calling it earlier
     * would hit null views.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        inputValidator = new FormValidator(getActivity());
        // The same two layouts are passed again to isValid in onFormValidated.
        inputValidator.attach(emailLayout, passwordLayout);

        // Requests an id token and server auth code for the same web client id;
        // onGoogleAccountReceived later uses the id token as the login password.
        googleSignInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestId().requestIdToken
                (getString(R.string.default_web_client_id)).requestServerAuthCode(getString(R.string.default_web_client_id)).requestEmail().build();

        googleSignInClient = GoogleSignIn.getClient(requireContext(), googleSignInOptions);

        signInButton.setOnClickListener(this::onSignInClick);

        facebookButton.setOnClickListener(this::onFacebookClick);
        // Looks up the same view id already bound in onCreateView, through getView(), which is
        // non-null at this stage.
        facebookLoginButton = getView().findViewById(R.id.login_button_sign_in);
        facebookLoginButton.setFragment(this);
        // The email permission lets the later Graph request ask for the email field.
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email"));

        // Callback registration
        facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Nothing is read from the access token except the user id and the token
                        // string; the other calls here only log.
                        AccessToken accessToken = loginResult.getAccessToken();
                        accessToken.getApplicationId();
                        Log.d("fb access token", "user id-" + accessToken.getUserId());
                        Log.d("fb access token", "token app id-" + accessToken.getApplicationId());
                        // The user id gets a provider prefix so it cannot clash with email
                        // usernames, e.g. user id 42 becomes "#FCBK-42"; the access token becomes
                        // the password.
                        String socialId="#FCBK-"+accessToken.getUserId();
                        String pass=accessToken.getToken();
                        loginResult.getAuthenticationToken();
                        // Login is started inside the Graph callback, not here, so savedEmail and
                        // savedName are set before loginWithSocialAccount's registration fallback
                        // reads them.
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                (object, response) -> {
                                    Log.d("LoginActivity", response.toString());
                                    // Each field has its own try, so a missing email still lets
                                    // the name be read; a failed field keeps its earlier value.
                                    try {
                                       savedEmail= object.getString("email");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                       savedName= object.getString("name");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // Runs even if both fields failed, so login never depends on
                                    // the profile data.
                                    loginWithSocialAccount(socialId, pass);
                                });
                        Bundle parameters = new Bundle();
                        // Limits the Graph response to the three fields the callback reads.
                        parameters.putString("fields", "id,name,email");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }
                });

        googleButton.setOnClickListener(this::onGoogleClick);

        // Reveals the content only after all listeners are attached, so no button can be tapped
        // before it is wired.
        loadingHelper.showContent();
    }

    /**
     * Routes activity results by request code and only acts on RESULT_OK, so a cancelled sign-in
     * does nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with this request code go to callbackManager, which delivers them to the
        // Facebook callback registered above.
        if (requestCode == 64206 && resultCode == Activity.RESULT_OK) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }

        // The value 100 is the request code passed to startActivityForResult in
        // onGoogleSignInIntent.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnFailureListener(this::onGoogleSignInError)
                    .addOnSuccessListener(this::onGoogleAccountReceived);
        }
    }

    /**
     * Mirrors the Facebook flow with a "#GOGL-" prefix, e.g. account id 7 becomes "#GOGL-7", and
     * uses the Google id token as the password; display name and email are captured for the
     * registration fallback.
     */
    private void onGoogleAccountReceived(GoogleSignInAccount account) {
        String socialId = "#GOGL-" + account.getId();
        String pass = account.getIdToken();
        String displayName=account.getDisplayName();
        String email=account.getEmail();


        // Stays up through the cart refresh on success; refreshCart or onApiError dismisses it.
        loginProgressDialog.show();

        apiService.login(new LoginBody(socialId, pass)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(getActivity()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                // The callback can arrive after the fragment is detached; without this guard
                // getActivity() and getView() below could be null.
                if (isRemoving() || !isAdded()) return;

                // Assumes a body with data whenever ApiCallback routes here instead of onApiError.
                LoginResponse loginResponse = response.body().getData();
                //save token and cursor and last updated time
                AppPreferences2.setToken(getActivity(), loginResponse.getToken());
                //save user name and password
                AppPreferences2.setUserName(getActivity(), socialId);
                AppPreferences2.setUserPassword(getActivity(), pass);
                // The id token is stored both as the user password and as the social token.
                AppPreferences2.setSocialToken(getActivity(),pass);

                // Sign-in type 1 marks Google; the email path writes 0 and the Facebook path 2.
                AppPreferences2.setSignInType(getActivity(),1);

                AppPreferences2.setUserBalance(getActivity(), loginResponse.getBalance());

                // refreshCart completes the login, so nothing after this point touches the UI.
                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (isRemoving() || !isAdded()) return;

                // The dialog is dismissed before any branch, so each branch only has to show its
                // own message.
                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                int errorCode = errorInfo.getErrorCode();
                //Not registered user, ask to fill registration form
                if (errorCode == 1) {
                    // A one-word name is all first name.
                    String name = displayName;
                    String family = "";
                    // For a three-word name such as "first middle last", name becomes "first" and
                    // family "last", and the middle word is dropped.
                    if(displayName.contains(" ")) {
                        name = displayName.substring(0, displayName.indexOf(" "));
                        family = displayName.substring(displayName.lastIndexOf(" ") + 1);
                    }
                    Log.d("sent by bus", socialId+name+family+email);
                    // The event carries the Google credentials, the split name and the email with
                    // type 1. Switching to page 1 relies on the host being SignInActivity; any
                    // other host throws ClassCastException at the cast.
                    App.getSharedHelper().post(new LoginEvent(socialId, pass, name, family, email, 1));
                    Snackbar.make(getView(), R.string.message_fill_registration_form, Snackbar.LENGTH_LONG).show();
                    ((SignInActivity) getActivity()).selectPage(1);
                } else if (errorCode == 8) {
                    // Error code 8 offers account linking with the social credentials, so
                    // activation logs in with the same "#GOGL-" username.
                    showLinkAccountDialog(socialId, pass);
                } else {
                    Snackbar.make(getView(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                }
            }
            @Override
            public void onRetry() {
            }
        });

    }

    /**
     * Covers only a failed account lookup; a non-OK result never reaches here because
     * onActivityResult filters it.
     */
    private void onGoogleSignInError(Exception e) {
        Snackbar.make(getView(), R.string.message_login_google_failed, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Signs out first. addOnCompleteListener then fires whether sign-out succeeded or failed, so
     * the sign-in intent is always launched.
     */
    private void onGoogleClick(View v) {
        googleSignInClient.signOut()
                .addOnCompleteListener(this::onGoogleSignInIntent);
    }

    private void onGoogleSignInIntent(Task<Void> task) {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The 100 request code links this launch to the branch in onActivityResult.
        startActivityForResult(signInIntent, 100);

    }

    private void onForgotPasswordClick(View v) {
        openForgotPassword();
    }

    /**
     * Logs out of any earlier Facebook session, then clicks the SDK LoginButton so that its
     * registered callback handles the result of this image button's tap.
     */
    private void onFacebookClick(View v) {
        LoginManager.getInstance().logOut();
        facebookLoginButton.performClick();
    }

    private void onSignInClick(View v) {
        validateAndSubmit();
    }

    /**
     * Builds the account-link dialog. Confirm activates with the typed code and then retries
     * login; the neutral button sends a password reset for username; the negative button just
     * closes.
     */
    private void showLinkAccountDialog(String username, String password) {
        androidx.appcompat.app.AlertDialog.Builder linkAccountBuilder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());

        // A null root is passed because the dialog builder supplies the parent when setView
        // attaches the view.
        @SuppressLint("InflateParams") View dialogView =
                getActivity().getLayoutInflater().inflate(R.layout.dialog_link_account, null);
        linkAccountBuilder.setView(dialogView);

        // The EditText is captured here and read only when the confirm button is pressed, so the
        // text typed by then is what gets sent.
        EditText code = dialogView.findViewById(R.id.edittext);

        linkAccountBuilder.setTitle(R.string.dialog_link_acc_title)
                .setMessage(R.string.dialog_link_account_msg)
                .setPositiveButton(R.string.label_sign_in, (dialog, which) ->
                        onLinkCodeConfirmed(code, username, password, dialog, which))
                .setNegativeButton(R.string.label_close, this::onLinkCancelled)
                .setNeutralButton(R.string.label_forgot_password, (dialog, which) ->
                        onLinkForgotPassword(username, dialog, which))
                .show();
    }

    private void onLinkCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(getActivity());
    }

    /**
     * Dismisses the dialog and keyboard before the network call so the update progress dialog
     * appears alone.
     */
    private void onLinkCodeConfirmed(EditText code, String username, String password, DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(getActivity());
        activateAndLogin(code.getText().toString().trim(), username, password);
    }

    private void onLinkForgotPassword(String username, DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(getActivity());
        sendPasswordReset(username);
    }

    /**
     * Submission happens only through the continuation handed to DebugDetector; onFormValidated is
     * never called directly.
     */
    private void validateAndSubmit() {
        DebugDetector.ensureNotInDebugModeFragment(this, this::onFormValidated);
    }

    /**
     * Shows the progress dialog before validating and dismisses it again if validation fails, so
     * login() can assume the dialog is already showing.
     */
    private void onFormValidated(ValidationResult result) {

        FormValidator.hideKeyboard(getActivity());
        loginProgressDialog.show();
        if (inputValidator.isValid(emailLayout, passwordLayout)) {
            // Both fields are trimmed, so surrounding spaces never reach the server or the stored
            // preferences.
            login(emailField.getText().toString().trim(), passwordField.getText().toString().trim());
        } else {
            if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
            Snackbar.make(getView(), R.string.invalid_login_method, Snackbar.LENGTH_LONG).show();
        }
    }
    /**
     * The email and password path. It never shows the progress dialog itself; onFormValidated and
     * activateAndLogin show it first.
     */
    private void login(String username, String password) {
        apiService.login(new LoginBody(username, password)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(getActivity()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                if (isUiGone()) return;

                // Unlike the social paths, this dismisses the dialog before refreshCart runs;
                // refreshCart's own dismiss is then a no-op.
                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();

                LoginResponse loginResponse = response.body().getData();
                AppPreferences2.setToken(getActivity(), loginResponse.getToken());

                //save user name and password
                AppPreferences2.setUserName(getActivity(), username);
                AppPreferences2.setUserPassword(getActivity(), password);

                // Sign-in type 0 marks the email and password path; no social token is written
                // here.
                AppPreferences2.setSignInType(getActivity(),0);

                AppPreferences2.setUserBalance(getActivity(), loginResponse.getBalance());

                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (isUiGone()) return;

                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                // Only code 8 gets special handling here; any other code, including the
                // registration code 1 used by the social paths, only shows the server message.
                if (errorInfo.getErrorCode() == 8) {
                    showLinkAccountDialog(username, password);
                } else {
                    Snackbar.make(getView(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    /**
     * The Facebook login call; it shows the dialog itself because the Graph callback that calls it
     * has no dialog of its own.
     */
    private void loginWithSocialAccount(String username, String password) {
        loginProgressDialog.show();

        apiService.login(new LoginBody(username, password)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(getActivity()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                if (isUiGone()) return;

                LoginResponse loginResponse = response.body().getData();
                AppPreferences2.setToken(getActivity(), loginResponse.getToken());

                //save user name and password
                AppPreferences2.setUserName(getActivity(), username);
                AppPreferences2.setUserPassword(getActivity(), password);
                // As in the Google path, the access token is saved both as password and as social
                // token.
                AppPreferences2.setSocialToken(getActivity(), password);

                // Sign-in type 2 marks Facebook.
                AppPreferences2.setSignInType(getActivity(),2);

                AppPreferences2.setUserBalance(getActivity(), loginResponse.getBalance());

                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (isUiGone()) return;

                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                int errorCode = errorInfo.getErrorCode();
                //Not registered user, ask to fill registration form
                if (errorCode == 1) {
                    // Splits savedName the same way as the Google path; a Graph response without a
                    // name leaves it empty, giving an empty name and family.
                    String name = savedName;
                    String family = "";
                    if(savedName.contains(" ")) {
                        name = savedName.substring(0, savedName.indexOf(" "));
                        family = savedName.substring(savedName.lastIndexOf(" ") + 1);
                    }
                    // Posts type 2 with savedEmail, which may still be empty if the Graph response
                    // had no email.
                    App.getSharedHelper().post(new LoginEvent(username, password, name, family, savedEmail, 2));
                    Snackbar.make(getView(), "Please fill the registration form.", Snackbar.LENGTH_LONG).show();
                    ((SignInActivity) getActivity()).selectPage(1);
                } else if (errorCode == 8) {
                    showLinkAccountDialog(username, password);
                } else {
                    Snackbar.make(getView(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    private void openForgotPassword() {
        Intent intent = new Intent(getActivity(), ForgotPasswordFirstActivity.class);
        startActivity(intent);
    }

    /**
     * Activates the account with the code, then logs in with the original credentials, which may
     * be a social username.
     */
    private void activateAndLogin(String code, String username, String password) {

        updateProgressDialog.show();

        apiService.activateUserAccount(new ActivationBody(code)).enqueue(new Callback<DataWrapper<BaseResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                if (isUiGone()) return;

                // Proceeds as soon as any response arrives, without reading the activation result;
                // the login call that follows decides the outcome.
                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                // Shows the login dialog before calling login(), which does not show it itself.
                loginProgressDialog.show();
                login(username, password);
            }

            @Override
            public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                // The throwable is cast to RetrofitException for LotoClient's message lookup; the
                // Snackbar is anchored on facebookButton because it only needs a view in this
                // layout.
                Snackbar.make(facebookButton, LotoClient.getErrorMessage(getActivity(),
                        (RetrofitException) t), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Sends a reset request for the given username, which may be an email or a prefixed social id
     * taken from the link dialog.
     */
    private void sendPasswordReset(String username) {

        updateProgressDialog.show();

        apiService.resetPassword(new UsernameBody(username)).enqueue(new Callback<DataWrapper<Object>>() {

            @Override
            public void onResponse(Call<DataWrapper<Object>> call, Response<DataWrapper<Object>> response) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                Snackbar.make(facebookButton, R.string.message_pwd_request_success, Snackbar.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<DataWrapper<Object>> call, Throwable t) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                Snackbar.make(facebookButton, LotoClient.getErrorMessage(getActivity(),
                        (RetrofitException) t), Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The final step of every successful login. It reads back the token just stored, caches the
     * cart count and total, saves the push id, then finishes the host activity once the success
     * Snackbar goes away.
     */
    public void refreshCart() {
        apiService.getCart(new TokenBody(AppPreferences2.getToken(getActivity())))
                .enqueue(new Callback<DataWrapper<GridSetResponse>>() {

                    @Override
                    public void onResponse(Call<DataWrapper<GridSetResponse>> call,
                                           Response<DataWrapper<GridSetResponse>> response) {

                        if (isUiGone()) return;

                        // Assumes a body with data; a null grid list means an empty cart rather
                        // than an error.
                        List<CartItem> items = response.body().getData().getGrids();

                        // Zeroes both cart values so counts from an earlier session don't linger.
                        if (items == null) {
                            AppPreferences2.setCartTotalPrice(getActivity(), 0);
                            AppPreferences2.setCartNumberOfItems(getActivity(), 0);
                            Log.d("Online Cart", "empty");
                        } else {
                            List<CartItem> cartItems = response.body().getData().getGrids();

                            // Prices are summed into a long, e.g. grids priced 200 and 300 store a
                            // total of 500 and a count of 2.
                            long totalPrice = 0;

                            for (int i = 0; i < cartItems.size(); ++i) {
                                totalPrice += cartItems.get(i).getGridPrice();
                            }

                            AppPreferences2.setCartTotalPrice(getActivity(), totalPrice);
                            AppPreferences2.setCartNumberOfItems(getActivity(), cartItems.size());
                            Log.d("Online Cart", "success");
                        }


                        // Fire-and-forget: the success path does not wait for the push-id call,
                        // whose outcome is only logged.
                        savePushTokenOnServer();
                        if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                        Snackbar.make(getView(), R.string.success_login, Snackbar.LENGTH_SHORT)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar snackbar, int event) {
                                        super.onDismissed(snackbar, event);
                                        // The Snackbar can outlive the activity, so finish() only
                                        // runs if one is still attached.
                                        if (getActivity() != null) {
                                            getActivity().finish();
                                        }
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onFailure(Call<DataWrapper<GridSetResponse>> call, Throwable t) {

                        // On a failed cart fetch the login data is already saved but the activity
                        // stays open, with the error shown on emailField.
                        if (isUiGone()) return;

                        if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();

                        Snackbar.make(emailField, LotoClient.getErrorMessage(getActivity(),
                                (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                    }
                });
    }
    /**
     * Pairs the session token with the stored push id; no UI or preference depends on the result.
     */
    private void savePushTokenOnServer() {

        apiService.savePushId(new PairBody(AppPreferences2.getToken(getActivity()), AppPreferences2.getPushId(getActivity())))
                .enqueue(new Callback<DataWrapper<BaseResponse>>() {
                    @Override
                    public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                        Log.d("save push on server","Success");
                    }

                    @Override
                    public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {

                        Log.d("save push on server","failed");

                    }
                });
    }

    /**
     * The Facebook SDK is initialised before CallbackManager is created, and both dialogs are
     * built here so every later handler can use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getContext());
        callbackManager = CallbackManager.Factory.create();

        loginProgressDialog = new ProgressDialog(getContext());
        loginProgressDialog.setMessage(getString(R.string.message_please_wait));
        // Non-cancelable, so the user cannot dismiss it while a request is in flight.
        loginProgressDialog.setCancelable(false);

        updateProgressDialog = new ProgressDialog(getContext());
        updateProgressDialog.setMessage(getString(R.string.message_loading));
        updateProgressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateWithLoading builds the view; it stays behind the loading state until
        // onActivityCreated calls showContent.
        View v = inflateWithLoading(getActivity(), R.layout.fragment_sign_in);
        emailField = v.findViewById(R.id.editext_email);
        emailLayout = v.findViewById(R.id.input_layout_email);
        passwordLayout = v.findViewById(R.id.input_layout_password);
        passwordField = v.findViewById(R.id.edittext_password);
        facebookButton = v.findViewById(R.id.imagebutton_facebook);
        googleButton = v.findViewById(R.id.imagebutton_google);
        signInButton = v.findViewById(R.id.button_sign_in);
        facebookLoginButton = v.findViewById(R.id.login_button_sign_in);

        View forgotPassword = v.findViewById(R.id.linearlayout_forgot_password);
        // Forgot-password is the only listener attached here; the others wait for
        // onActivityCreated.
        forgotPassword.setOnClickListener(this::onForgotPasswordClick);
        return v;
    }

}
