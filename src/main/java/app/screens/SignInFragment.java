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

import forms.FormValidator;

import events.LoginEvent;

import validation.ValidationResult;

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
import com.facebook.o_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.App;
import com.ixvadex.lldj.ui.ForgotPasswordFirstActivity;
import com.ixvadex.lldj.ui.SignInActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import s2.D_2;
import s2.F_2;

/**
 * A Login screen that offers login via email/password.
 */
public class SignInFragment extends BaseFragment {

    public static SignInFragment newInstance() {
        return new SignInFragment();
    }

    o_2 callbackManager;
    private GoogleSignInClient googleSignInClient;
    private EditText emailField;
    private String savedEmail="";
    private String savedName="";
    private EditText passwordField;
    private TextInputLayout emailLayout;
    private TextInputLayout passwordLayout;
    private ProgressDialog loginProgressDialog;
    private ProgressDialog updateProgressDialog;
    private FormValidator inputValidator;
    private ImageButton facebookButton;
    private ImageButton googleButton;
    private Button signInButton;
    private LoginButton facebookLoginButton;
    private GoogleSignInOptions googleSignInOptions;


    @SuppressLint("SetTextI18n")
    @Override
    public void P0(Bundle savedInstanceState) {
        super.P0(savedInstanceState);

        inputValidator = new FormValidator(P());
        inputValidator.setLayouts(emailLayout, passwordLayout);

        googleSignInOptions = new GoogleSignInOptions.a_2(GoogleSignInOptions.x).c().d
                (w0(R.string.default_web_client_id)).g(w0(R.string.default_web_client_id)).b().a();

        googleSignInClient = com.google.android.gms.auth.api.signin.a_2.b(a2(), googleSignInOptions);

        signInButton.setOnClickListener(this::onSignInClick);

        facebookButton.setOnClickListener(this::onFacebookClick);
        facebookLoginButton = z0().findViewById(R.id.login_button_sign_in);
        facebookLoginButton.setFragment(this);
        facebookLoginButton.setPermissions(Arrays.asList("public_profile", "email"));

        // Callback registration
        facebookLoginButton.C(callbackManager, new FacebookCallback<F_2>() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }

                    @Override
                    public void onSuccess(F_2 loginResult) {
                        com.facebook.a_2 accessToken = loginResult.a();
                        accessToken.c();
                        Log.d("fb access token", "user id-" + accessToken.u());
                        Log.d("fb access token", "token app id-" + accessToken.c());
                        String ffId="#FCBK-"+accessToken.u();
                        String pass=accessToken.s();
                        loginResult.b();
                        GraphRequest request = GraphRequest.B(
                                accessToken,
                                (object, response) -> {
                                    Log.d("LoginActivity", response.toString());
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
                                    loginWithSocialAccount(ffId, pass);
                                });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email");
                        request.H(parameters);
                        request.l();
                    }
                });

        googleButton.setOnClickListener(this::onGoogleClick);

        loadingHelper.hideLoading();
    }

    @Override
    public void Q0(int requestCode, int resultCode, Intent data) {
        super.Q0(requestCode, resultCode, data);
        if (requestCode == 64206 && resultCode == Activity.RESULT_OK) {
            callbackManager.a(requestCode, resultCode, data);
        }

        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            com.google.android.gms.auth.api.signin.a_2.c(data).d(this::onGoogleSignInError)
                    .g(this::onGoogleAccountReceived);
        }
    }

    private void onGoogleAccountReceived(GoogleSignInAccount account) {
        String ffId = "#GOGL-" + account.y();
        String pass = account.S();
        String ffName=account.g();
        String ffEmail=account.m();


        loginProgressDialog.show();

        apiService.login(new LoginBody(ffId, pass)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(P()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                if (F0() || !E0()) return;

                LoginResponse loginResponse = response.body().getData();
                //save token and cursor and last updated time
                AppPreferences2.setToken(P(), loginResponse.getToken());
                //save user name and password
                AppPreferences2.setUserName(P(), ffId);
                AppPreferences2.setUserPassword(P(), pass);
                AppPreferences2.setSocialToken(P(),pass);

                AppPreferences2.setSignInType(P(),1);

                AppPreferences2.setUserBalance(P(), loginResponse.getBalance());

                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (F0() || !E0()) return;

                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                int errorCode = errorInfo.getErrorCode();
                //Not registered user, ask to fill registration form
                if (errorCode == 1) {
                    String name = "";
                    String family = "";
                    if(ffName.contains(" ")) {
                        name = ffName.substring(0, ffName.indexOf(" "));
                        family = ffName.substring(ffName.lastIndexOf(" ") + 1);
                    }
                    Log.d("sent by bus", ffId+name+family+ffEmail);
                    App.getSharedHelper().post(new LoginEvent(ffId, pass, name, family, ffEmail, 1));
                    Snackbar.o0(z0(), R.string.message_fill_registration_form, Snackbar.LENGTH_LONG).Z();
                    ((SignInActivity) P()).selectTab(1);
                } else if (errorCode == 8) {
                    showLinkAccountDialog(ffId, pass);
                } else {
                    Snackbar.p0(z0(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).Z();
                }
            }
            @Override
            public void onRetry() {
            }
        });

    }

    private void onGoogleSignInError(Exception e) {
        Snackbar.o0(z0(), R.string.message_login_google_failed, Snackbar.LENGTH_LONG).Z();
    }

    private void onGoogleClick(View v) {
        googleSignInClient.z()
                .b(this::onGoogleSignInIntent);
    }

    private void onGoogleSignInIntent(C3.j_2 task) {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, 100);

    }

    private void onForgotPasswordClick(View v) {
        openForgotPassword();
    }

    private void onFacebookClick(View v) {
        D_2.m().s();
        facebookLoginButton.performClick();
    }

    private void onSignInClick(View v) {
        validateAndSubmit();
    }

    private void showLinkAccountDialog(String ffId, String pass) {
        androidx.appcompat.app.b_2.a_2 linkAccountBuilder = new androidx.appcompat.app.b_2.a_2(P());

        @SuppressLint("InflateParams") View dialogView =
                P().getLayoutInflater().inflate(R.layout.dialog_link_account, null);
        linkAccountBuilder.u(dialogView);

        EditText code = dialogView.findViewById(R.id.edittext);

        linkAccountBuilder.s(R.string.dialog_link_acc_title)
                .h(R.string.dialog_link_account_msg)
                .o(R.string.label_sign_in, (dialog, which) ->
                        onLinkCodeConfirmed(code, ffId, pass, dialog, which))
                .k(R.string.label_close, this::onLinkCancelled)
                .m(R.string.label_forgot_password, (dialog, which) ->
                        onLinkAccountConfirmed(ffId, dialog, which))
                .v();
    }

    private void onLinkCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(P());
    }

    private void onLinkCodeConfirmed(EditText code, String ffId, String pass, DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(P());
        checkEmailAndLogin(code.getText().toString().trim(), ffId, pass);
    }

    private void onLinkAccountConfirmed(String ffId, DialogInterface dialog, int which) {
        dialog.dismiss();
        FormValidator.hideKeyboard(P());
        sendPasswordReset(ffId);
    }

    private void validateAndSubmit() {
        DebugDetector.ensureNotInDebugModeFragment(this, this::onFormValidated);
    }

    private void onFormValidated(ValidationResult result) {

        FormValidator.hideKeyboard(P());
        loginProgressDialog.show();
        if (inputValidator.validate(emailLayout, passwordLayout)) {
            login(emailField.getText().toString().trim(), passwordField.getText().toString().trim());
        } else {
            if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
            Snackbar.o0(z0(), R.string.invalid_login_method, Snackbar.LENGTH_LONG).Z();
        }
    }
    private void login(String username, String password) {
        apiService.login(new LoginBody(username, password)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(P()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                if (isUiGone()) return;

                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();

                LoginResponse loginResponse = response.body().getData();
                AppPreferences2.setToken(P(), loginResponse.getToken());

                //save user name and password
                AppPreferences2.setUserName(P(), username);
                AppPreferences2.setUserPassword(P(), password);

                AppPreferences2.setSignInType(P(),0);

                AppPreferences2.setUserBalance(P(), loginResponse.getBalance());

                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (isUiGone()) return;

                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                if (errorInfo.getErrorCode() == 8) {
                    showLinkAccountDialog(username, password);
                } else {
                    Snackbar.p0(z0(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).Z();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    private void loginWithSocialAccount(String username, String password) {
        loginProgressDialog.show();

        apiService.login(new LoginBody(username, password)).enqueue(new ApiCallback<DataWrapper<LoginResponse>>(P()) {
            @Override
            public void onResponse(Call<DataWrapper<LoginResponse>> call, Response<DataWrapper<LoginResponse>> response) {

                LoginResponse loginResponse = response.body().getData();
                AppPreferences2.setToken(P(), loginResponse.getToken());

                //save user name and password
                AppPreferences2.setUserName(P(), username);
                AppPreferences2.setUserPassword(P(), password);
                AppPreferences2.setSocialToken(P(), password);

                AppPreferences2.setSignInType(P(),2);

                AppPreferences2.setUserBalance(P(), loginResponse.getBalance());

                refreshCart();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                int errorCode = errorInfo.getErrorCode();
                //Not registered user, ask to fill registration form
                if (errorCode == 1) {
                    String name = "";
                    String family = "";
                    if(savedName.contains(" ")) {
                        name = savedName.substring(0, savedName.indexOf(" "));
                        family = savedName.substring(savedName.lastIndexOf(" ") + 1);
                    }
                    App.getSharedHelper().post(new LoginEvent(username, password, name, family, savedEmail, 2));
                    Snackbar.p0(z0(), "Please fill the registration form.", Snackbar.LENGTH_LONG).Z();
                    ((SignInActivity) P()).selectTab(1);
                } else if (errorCode == 8) {
                    showLinkAccountDialog(username, password);
                } else {
                    Snackbar.p0(z0(), errorInfo.getErrorMessage(), Snackbar.LENGTH_LONG).Z();
                }
            }

            @Override
            public void onRetry() {
            }
        });
    }

    private void openForgotPassword() {
        Intent intent = new Intent(P(), ForgotPasswordFirstActivity.class);
        q2(intent);
    }

    private void checkEmailAndLogin(String email, String username, String password) {

        updateProgressDialog.show();

        apiService.activateUserAccount(new ActivationBody(email)).enqueue(new Callback<DataWrapper<BaseResponse>>() {
            @Override
            public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                loginProgressDialog.show();
                login(username, password);
            }

            @Override
            public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                Snackbar.p0(facebookButton, LotoClient.getErrorMessage(P(),
                        (RetrofitException) t), Snackbar.LENGTH_LONG).Z();
            }
        });
    }

    private void sendPasswordReset(String ffId) {

        updateProgressDialog.show();

        apiService.resetPassword(new UsernameBody(ffId)).enqueue(new Callback<DataWrapper<Object>>() {

            @Override
            public void onResponse(Call<DataWrapper<Object>> call, Response<DataWrapper<Object>> response) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                Snackbar.o0(facebookButton, R.string.message_pwd_request_success, Snackbar.LENGTH_LONG).Z();
            }

            @Override
            public void onFailure(Call<DataWrapper<Object>> call, Throwable t) {
                if (isUiGone()) return;

                if (updateProgressDialog.isShowing()) updateProgressDialog.dismiss();

                Snackbar.p0(facebookButton, LotoClient.getErrorMessage(P(),
                        (RetrofitException) t), Snackbar.LENGTH_LONG).Z();
            }
        });
    }

    public void refreshCart() {
        apiService.getCart(new TokenBody(AppPreferences2.getToken(P())))
                .enqueue(new Callback<DataWrapper<GridSetResponse>>() {

                    @Override
                    public void onResponse(Call<DataWrapper<GridSetResponse>> call,
                                           Response<DataWrapper<GridSetResponse>> response) {

                        List<CartItem> items = response.body().getData().getGrids();

                        if (items == null) {
                            AppPreferences2.setCartTotalPrice(P(), 0);
                            AppPreferences2.setCartNumberOfItems(P(), 0);
                            Log.d("Online Cart", "empty");
                        } else {
                            List<CartItem> cartItems = response.body().getData().getGrids();

                            long totalPrice = 0;

                            for (int i = 0; i < cartItems.size(); ++i) {
                                totalPrice += cartItems.get(i).getGridPrice();
                            }

                            AppPreferences2.setCartTotalPrice(P(), totalPrice);
                            AppPreferences2.setCartNumberOfItems(P(), cartItems.size());
                            Log.d("Online Cart", "success");
                        }


                        savePushTokenOnServer();
                        if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();
                        Snackbar.o0(z0(), R.string.success_login, Snackbar.LENGTH_SHORT)
                                .s(new Snackbar.a_2() {
                                    @Override
                                    public void a(Snackbar snackbar, int event) {
                                        super.a(snackbar, event);
                                        if (P() != null) {
                                            P().finish();
                                        }
                                    }
                                })
                                .Z();
                    }

                    @Override
                    public void onFailure(Call<DataWrapper<GridSetResponse>> call, Throwable t) {

                        if (loginProgressDialog.isShowing()) loginProgressDialog.dismiss();

                        Snackbar.p0(emailField, LotoClient.getErrorMessage(P(),
                                (RetrofitException) t), Snackbar.LENGTH_LONG).Z();
                    }
                });
    }
    private void savePushTokenOnServer() {

        apiService.savePushId(new PairBody(AppPreferences2.getToken(P()), AppPreferences2.getPushId(P())))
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

    @Override
    public void V0(Bundle savedInstanceState) {
        super.V0(savedInstanceState);
        com.facebook.D_2.M(V());
        callbackManager = o_2.b_2.a();

        loginProgressDialog = new ProgressDialog(V());
        loginProgressDialog.setMessage(w0(R.string.message_please_wait));
        loginProgressDialog.setCancelable(false);

        updateProgressDialog = new ProgressDialog(V());
        updateProgressDialog.setMessage(w0(R.string.message_loading));
        updateProgressDialog.setCancelable(false);
    }

    @Override
    public View Z0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateWithLoading(P(), R.layout.fragment_sign_in);
        emailField = v.findViewById(R.id.editext_email);
        emailLayout = v.findViewById(R.id.input_layout_email);
        passwordLayout = v.findViewById(R.id.input_layout_password);
        passwordField = v.findViewById(R.id.edittext_password);
        facebookButton = v.findViewById(R.id.imagebutton_facebook);
        googleButton = v.findViewById(R.id.imagebutton_google);
        signInButton = v.findViewById(R.id.button_sign_in);
        facebookLoginButton = v.findViewById(R.id.login_button_sign_in);

        View forgotPassword = v.findViewById(R.id.linearlayout_forgot_password);
        forgotPassword.setOnClickListener(this::onForgotPasswordClick);
        return v;
    }

}
