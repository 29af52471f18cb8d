/*
 * Last step of password recovery: reads the reset code from the intent, checks the new password
 * and its confirmation, then sends the code with the trimmed password. On success a message is
 * shown, and only once it is dismissed does the app open sign-in, clearing the screens above it
 * and finishing this one.
 */
package com.ixvadex.lldj.ui;

import app.model.BaseResponse;
import app.model.DataWrapper;

import validation.FormValidator;

import api.LotoClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.ResetPasswordBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordThirdActivity extends BaseActivity {

    /**
     * Extra key written by createIntent and read in onCreate.
     */
    private static String resetCodeKey = "resetCode";
    private TextInputLayout newPasswordLayout, confirmPasswordLayout;
    private EditText newPasswordInput, confirmPasswordInput;
    private FormValidator validator;
    private String resetCode;

    private void onSubmitClick(View view) {
        submitNewPassword();
    }

    public static Intent createIntent(Context context, String resetCode) {
        return new Intent(context, ForgotPasswordThirdActivity.class).putExtra(resetCodeKey, resetCode);
    }

    /**
     * Method to send the password to the server
     */
    public void submitNewPassword() {
        FormValidator.hideKeyboard(this);

        // Checks run in order: validator, trimmed length of at least 8, exact match, then the
        // request. For example "abc12345 " passes the length check after trimming, but compared
        // untrimmed with "abc12345" it fails and shows the mismatch error.
        if (validator.isValid(newPasswordLayout, confirmPasswordLayout)) {
            // All fields are valid
            if (newPasswordInput.getText().toString().trim().length() < 8) {
                // Password less than 8 characters, show error
                Snackbar.make(newPasswordLayout, R.string.error_invalid_password, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                // All good, send request
                showProgress();
                // The password is sent trimmed, though the match above compared the untrimmed
                // texts.
                apiService.resetPassword(new ResetPasswordBody(resetCode, newPasswordInput.getText().toString().trim())).enqueue(new Callback<DataWrapper<BaseResponse>>() {
                    @Override
                    public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                        dismissProgress();
                        // Navigation waits for onDismissed, so sign-in opens only after the
                        // message times out or is swiped away.
                        Snackbar.make(confirmPasswordInput, R.string.message_password_changed_successfully, Snackbar.LENGTH_LONG).addCallback(new Snackbar.Callback() {
                            @Override
                            public void onDismissed(Snackbar sb, int event) {
                                super.onDismissed(sb, event);
                                Intent intent = new Intent(getActivity(), SignInActivity.class);
                                // CLEAR_TOP removes activities above an existing SignInActivity in
                                // the task, so the recovery screens do not stay on the back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        }).show();
                    }

                    @Override
                    public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                        dismissProgress();
                        Snackbar.make(confirmPasswordInput, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                    }
                });
            } else {
                // Passwords are different
                Snackbar.make(newPasswordLayout, R.string.error_password_not_matching, Snackbar.LENGTH_LONG).show();
            }
        } else {
            // When the validator rejects the fields, the same message resource as the earlier
            // steps is shown.
            Snackbar.make(newPasswordLayout, R.string.error_enter_username, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forgot_password_third, false, true, R.layout.content_markaz_ballooning_empty);
        newPasswordInput = (EditText) findViewById(R.id.input_new_password);
        confirmPasswordInput = (EditText) findViewById(R.id.input_confirm_password);
        newPasswordLayout = (TextInputLayout) findViewById(R.id.layout_new_password);
        confirmPasswordLayout = (TextInputLayout) findViewById(R.id.layout_confirm_password);
        findViewById(R.id.button_confirm).setOnClickListener(this::onSubmitClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The reset code put in by createIntent after the secret answer was accepted.
        resetCode = getIntent().getExtras().getString(resetCodeKey);
        (validator = new FormValidator(getActivity())).attach(newPasswordLayout, confirmPasswordLayout);
    }
}
