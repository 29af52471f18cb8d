/*
 * Second step of password recovery: shows the secret question passed in the intent extras and
 * sends the typed answer together with the username. A successful reply carries a reset code,
 * which is passed to ForgotPasswordThirdActivity. When the question equals the localized birthdate
 * string, the answer field opens a date picker, and the chosen date is written into it as the text
 * that will be sent.
 */
package com.ixvadex.lldj.ui;

import app.model.DataWrapper;
import app.model.StringResponse;

import validation.FormValidator;

import api.LotoClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.SecretAnswerBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ForgotPasswordSecondActivity extends BaseActivity {

    /**
     * Extra keys shared by createIntent and onCreate; the two must use the same keys for the
     * question and username to arrive.
     */
    private static String secretQuestionKey = "secretQuestion";
    private static String usernameKey = "username";
    private TextInputLayout answerLayout;
    private EditText answerInput;
    private TextView secretQuestionText;
    private FormValidator validator;
    private String secretQuestion = "";
    private String username = "";
    /**
     * Turns a picked date such as 5 March 1990 into "05-March-1990", with the month name in the
     * device locale; this text becomes the submitted answer.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());

    private void onSubmitClick(View view) {
        submitAnswer();
    }

    private void onDateFieldClick(View view) {
        showDatePicker(answerInput);
    }

    /**
     * Opening on focus as well as on click means the picker also appears when focus reaches the
     * field before a click is delivered.
     */
    private void onDateFieldFocus(View view, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(answerInput);
        }
    }

    private void onDateSet(EditText editText, com.wdullaer.materialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear,
                           int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // The picker's zero-based monthOfYear is passed straight to Calendar.set, which also
        // counts months from zero.
        calendar.set(year, monthOfYear, dayOfMonth);
        editText.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Builds the only intent shape onCreate can read: both the question and the username extras.
     */
    public static Intent createIntent(Context context, String secretQuestion, String username) {
        return new Intent(context, ForgotPasswordSecondActivity.class)
                .putExtra(secretQuestionKey, secretQuestion)
                .putExtra(usernameKey, username);
    }

    private void showDatePicker(EditText editText) {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog
                .newInstance((view, year, monthOfYear, dayOfMonth) -> onDateSet(editText, view, year, monthOfYear, dayOfMonth),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH))
                .show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Method to send the secret question answer to the server
     */
    public void submitAnswer() {
        FormValidator.hideKeyboard(this);
        if (validator.isValid(answerLayout)) {
            showProgress();
            apiService.answerSecretQuestion(new SecretAnswerBody(username, answerInput.getText().toString().trim())).enqueue(new Callback<DataWrapper<StringResponse>>() {
                @Override
                public void onResponse(Call<DataWrapper<StringResponse>> call, Response<DataWrapper<StringResponse>> response) {
                    dismissProgress();
                    // The reset code is taken from value1 of the wrapped response.
                    String resetCode = response.body().getData().getValue1();
                    startActivity(ForgotPasswordThirdActivity.createIntent(getActivity(), resetCode));
                }

                @Override
                public void onFailure(Call<DataWrapper<StringResponse>> call, Throwable t) {
                    dismissProgress();
                    Snackbar.make(secretQuestionText, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // A rejected answer field shows the same message resource as the first step.
            Snackbar.make(secretQuestionText, R.string.error_enter_username, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_forgot_password_second, false, true, R.layout.content_markaz_ballooning_empty);
        secretQuestionText = (TextView) findViewById(R.id.secret_question_text);
        answerInput = (EditText) findViewById(R.id.input_secret_answer);
        answerLayout = (TextInputLayout) findViewById(R.id.layout_secret_answer);
        findViewById(R.id.button_submit).setOnClickListener(this::onSubmitClick);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extras are expected from createIntent; both strings are read before the question is
        // displayed.
        Bundle b = getIntent().getExtras();
        secretQuestion = b.getString(secretQuestionKey);
        username = b.getString(usernameKey);
        secretQuestionText.setText(secretQuestion);
        // A case-insensitive match with the birthdate string switches the field into date picker
        // mode.
        if (secretQuestion.equalsIgnoreCase(getString(R.string.birthdate))) {
            answerInput.setOnClickListener(this::onDateFieldClick);
            answerInput.setOnFocusChangeListener(this::onDateFieldFocus);
        } else {
            // Any other question clears both listeners, so the field takes typed text.
            answerInput.setOnClickListener(null);
            answerInput.setOnFocusChangeListener(null);
        }
        (validator = new FormValidator(getActivity())).attach(answerLayout);
    }
}
