/*
 * First step of password recovery: the user enters a username and the server is asked for that
 * account's secret question. onCreate attaches a FormValidator to the username field, and the next
 * button runs sendResetRequest. On success, the question and the trimmed username go to
 * ForgotPasswordSecondActivity through its createIntent.
 */
package com.ixvadex.lldj.ui;

import app.model.DataWrapper;
import app.model.ValueResponse;

import validation.FormValidator;

import api.LotoClient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.UsernameBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordFirstActivity extends BaseActivity {

    private TextInputLayout usernameLayout;
    private EditText usernameInput;
    private FormValidator validator;

    private void onNextClick(View view) {
        sendResetRequest();
    }

    /**
     * Method to send a reset request
     */
    public void sendResetRequest() {
        // The keyboard is hidden before any progress dialog or snackbar appears.
        FormValidator.hideKeyboard(this);
        // A field the validator rejects sends no request and only shows the enter-username
        // message.
        if (validator.isValid(usernameLayout)) {
            showProgress();
            apiService.requestSecretQuestion(new UsernameBody(usernameInput.getText().toString().trim())).enqueue(new Callback<DataWrapper<ValueResponse>>() {
                @Override
                public void onResponse(Call<DataWrapper<ValueResponse>> call, Response<DataWrapper<ValueResponse>> response) {
                    dismissProgress();
                    // The question comes from the wrapped response's value; the username is read
                    // again from the field, trimmed as in the request.
                    String secretQuestion = response.body().getData().getValue();
                    startActivity(ForgotPasswordSecondActivity.createIntent(getActivity(), secretQuestion, usernameInput.getText().toString().trim()));
                }

                @Override
                public void onFailure(Call<DataWrapper<ValueResponse>> call, Throwable t) {
                    dismissProgress();
                    // The failure is cast to RetrofitException so LotoClient can turn it into a
                    // message, so this callback expects that type from the API service.
                    Snackbar.make(usernameInput, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            Snackbar.make(usernameInput, R.string.error_enter_username, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forgot_password_first, false, true, R.layout.content_markaz_ballooning_empty);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        usernameInput = (EditText) findViewById(R.id.input_username);
        usernameLayout = (TextInputLayout) findViewById(R.id.layout_username);
        findViewById(R.id.button_next).setOnClickListener(this::onNextClick);
        (validator = new FormValidator(getActivity())).attach(usernameLayout);
    }
}
