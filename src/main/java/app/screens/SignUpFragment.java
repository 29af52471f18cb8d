/*
 * Drives a sign-up form: onCreateView inflates the layout inside a loading wrapper and binds the
 * views, then onActivityCreated fills the spinners, loads countries through contentService and
 * wires the listeners. Submitting passes through DebugDetector to validateAndRegister, which
 * checks the fields and calls verifyEmailAvailability; its response leads to submitRegistration,
 * which posts a RegistrationBody and opens the activation dialog. That dialog loops through
 * verifyAccount or resendCode back to itself until activation succeeds or the user leaves for
 * sign-in. A LoginEvent received while the fragment is started prefills the form, and
 * countryCodePrefix is shared by the phone watchers and the phone check.
 */
package app.screens;

import api.ContentClient;
import api.LotoClient;

import app.model.BaseResponse;
import app.model.Country;
import app.model.CountryInquiryData;
import app.model.DataWrapper;

import app.result.ValidationResult;

import app.security.DebugDetector;
import app.security.PasswordPolicy;

import validation.FormValidator;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.App;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.ActivationBody;
import com.ixvadex.lldj.data.model.body.EmailBody;
import com.ixvadex.lldj.data.model.body.RegistrationBody;
import com.ixvadex.lldj.data.model.body.UsernameBody;
import com.ixvadex.lldj.ui.MainActivity;
import com.ixvadex.lldj.ui.SignInActivity;
import com.ixvadex.lldj.ui.TermsOfUseActivity;
import com.ixvadex.lldj.ui.widget.LoadingView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import events.LoginEvent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SignUpFragment extends BaseFragment {

    private String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";
    private TextInputLayout emailLayout;
    /**
     * Kept so applyCountryCode can remove the previous country's watcher before adding a new one.
     */
    private TextWatcher phoneWatcher, mobileWatcher;
    private EditText emailInput;
    private ProgressDialog registrationDialog;
    private CheckBox termsCheckBox;
    private EditText firstNameInput;
    private TextInputLayout firstNameLayout;
    private EditText lastNameInput;
    private TextInputLayout lastNameLayout;
    private EditText passwordInput;
    private TextInputLayout passwordLayout;
    private Spinner genderSpinner;
    private EditText idNumberInput;
    private TextInputLayout idNumberLayout;
    private EditText addressInput;
    private TextInputLayout addressLayout;
    private EditText phoneInput;
    private TextInputLayout phoneLayout;
    private EditText confirmPasswordInput;
    private TextInputLayout confirmPasswordLayout;
    private EditText referralInput;
    private TextInputLayout referralLayout;
    private Spinner titleSpinner;
    private EditText cityInput;
    private EditText postcodeInput;
    private Spinner companyNatureSpinner;
    private EditText birthDateInput;
    private TextInputLayout birthDateLayout;
    private Spinner stateSpinner;
    private EditText mobileInput;
    private Spinner nationalitySpinner;
    private TextInputLayout companyLayout;
    private EditText companyInput;
    private Spinner countrySpinner;
    private EditText postalCodeInput;
    private Button submitButton;
    private TextView termsLink;
    private FormValidator formValidator;
    /**
     * Label text plus the selected phone code; both phone fields must keep it, and
     * validatePhoneNumber strips exactly its length.
     */
    private String countryCodePrefix;
    /**
     * Stays empty until a birth date is picked, and is then sent as the registration's date value.
     */
    private String birthDateIso = "";
    /**
     * savedUsername is set only by a LoginEvent; when it is empty, submitRegistration uses the
     * trimmed e-mail as username.
     */
    private String username = "", savedUsername = "";
    private String code = "";
    /**
     * Seven S letters pad the milliseconds to seven digits, so 123 ms prints as 0000123; the Z is
     * literal text, not a zone.
     */
    private SimpleDateFormat isoDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.getDefault());
    /**
     * Full month name in the device locale, e.g. 05-March-1990 in English.
     */
    private SimpleDateFormat displayDateFormat
            = new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());
    /**
     * The selected country's phone code.
     */
    private int selectedPhoneCode, lastSelection = 0;

    /**
     * Reads the current selection once so a prefix is in place before any selection event, then
     * reapplies it on each later selection; expects the spinner to already have an adapter with a
     * selected country.
     */
    private void setupCountrySpinner() {
        Country country = (Country) countrySpinner.getSelectedItem();
        selectedPhoneCode = country.getPhoneCode();
        applyCountryCode(selectedPhoneCode);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Country country = (Country) countrySpinner.getSelectedItem();
                selectedPhoneCode = country.getPhoneCode();
                applyCountryCode(selectedPhoneCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
    }

    /**
     * Sends only the code to the server; username and password are carried so showConfirmDialog
     * can be reopened after a failure.
     */
    private void verifyAccount(final String code, final String username, final String password) {
        showProgress();

        apiService.activateUserAccount(new ActivationBody(code))
                  .enqueue(new Callback<DataWrapper<BaseResponse>>() {
                      @Override
                      public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                          // Callbacks can arrive after the fragment has left; returning here keeps
                          // a null activity or detached view from being used.
                          if (isUiGone()) {
                              return;
                          }
                          // Retrofit calls onResponse for any HTTP response, including error
                          // statuses; the body is not inspected before the success message.
                          dismissProgress();
                          Snackbar.make(passwordInput, R.string.signup_activation_success,
                                  Snackbar.LENGTH_INDEFINITE).setAction(R.string.ok,
                                  this::openMain).show();
                      }

                      @Override
                      public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                          if (isUiGone()) {
                              return;
                          }
                          dismissProgress();
                          // The cast relies on failures arriving as RetrofitException from the
                          // service's call adapter.
                          Snackbar.make(passwordInput, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                          // Reopening the dialog lets the user retype the code or ask for a new
                          // one.
                          showConfirmDialog(username, password);
                      }

                      private void openMain(View v) {
                          Intent intent = new Intent(getActivity(), MainActivity.class);
                          // CLEAR_TASK together with NEW_TASK drops the sign-up activity and
                          // anything below it, so Back does not return to the form.
                          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                          startActivity(intent);
                      }
                  });
    }

    private void applyCountryCode(int phoneCode) {
        // Built fresh on each country change, e.g. phone code 44 gives the signup_mobile_nubmer
        // text followed by 44; both fields are reset to it, discarding digits already typed.
        countryCodePrefix = getString(R.string.signup_mobile_nubmer) + String.valueOf(phoneCode);
        phoneInput.setText(countryCodePrefix);
        // Moves the cursor after the prefix so typing continues past it.
        Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
        // Put the country code prefix back whenever the user removes it; the watcher of an earlier
        // country goes first, so one watcher runs per edit.
        phoneInput.removeTextChangedListener(phoneWatcher);
        phoneInput.addTextChangedListener(phoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit that breaks the prefix, such as deleting its last digit, resets the
                // field to the bare prefix and drops the digits after it; the setText call
                // re-enters this watcher, which then finds the prefix and stops.
                if (!editable.toString().contains(countryCodePrefix)) {
                    phoneInput.setText(countryCodePrefix);
                    Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());

                }
            }
        });
        // The mobile field gets the same prefix and the same restore rule through its own watcher.
        mobileInput.setText(countryCodePrefix);
        Selection.setSelection(mobileInput.getText(), mobileInput.getText().length());
        mobileInput.removeTextChangedListener(mobileWatcher);
        mobileInput.addTextChangedListener(mobileWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().contains(countryCodePrefix)) {
                    mobileInput.setText(countryCodePrefix);
                    Selection.setSelection(mobileInput.getText(), mobileInput.getText().length());
                }
            }
        });
    }

    private void showConfirmDialog(String username, String password) {
        // With a non-null parent and no attach flag, inflate attaches the layout to the new
        // FrameLayout and returns that frame, which becomes the dialog view; findViewById still
        // reaches the code input inside it.
        View view = getLayoutInflater().inflate(R.layout.confirmation_dialog_view, new FrameLayout(getActivity()));
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity())
                .setView(view);
        final EditText codeInput = view.findViewById(R.id.sign_in_code_input);
        // Not cancelable, so the user must verify, resend or go to sign-in; each choice dismisses
        // the dialog and hides the keyboard first.
        alert.setTitle(R.string.signup_activation_confirm_title).setMessage(R.string.signup_activation_confirm_message)
                .setPositiveButton(R.string.signup_activation_confirm_action, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    FormValidator.hideKeyboard(getActivity());

                    // The code is trimmed, so spaces around a pasted code don't reach the server.
                    verifyAccount(codeInput.getText().toString().trim(), username, password);
                })
                .setNegativeButton(R.string.sign_in_cancel, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    FormValidator.hideKeyboard(getActivity());

                    startActivity(new Intent(getActivity(), SignInActivity.class));
                    // Finishing the host activity after starting sign-in leaves the form off the
                    // back stack.
                    getActivity().finish();
                })
                .setNeutralButton(R.string.signup_activation_resend_code, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    FormValidator.hideKeyboard(getActivity());

                    resendCode(username, password);
                })
                .setCancelable(false)
                .create().show();
    }

    private void openTerms(View v) {
        startActivity(new Intent(getActivity(), TermsOfUseActivity.class));
    }

    private void openDatePicker(View v) {
        showDatePicker(birthDateInput, false);
    }

    private void onDateFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            showDatePicker(birthDateInput, false);
        }
    }

    /**
     * The submit button does not validate directly; it goes through requestPermissions.
     */
    private void onSubmitClicked(View v) {
        requestPermissions();
    }

    /**
     * Checks run in a fixed order and the first failure shows its own snackbar: terms accepted,
     * name, e-mail and password fields, password policy, then ID, address, birth date, referral,
     * company and phone.
     */
    private void validateAndRegister(ValidationResult result) {
        if (termsCheckBox.isChecked()) {
            if (formValidator.isValid(firstNameLayout, lastNameLayout, emailLayout, passwordLayout, confirmPasswordLayout)) {
                // && binds tighter than ||, so this passes when both passwords match
                // PasswordPolicy's pattern, or when either password field is not visible, as after
                // a LoginEvent hides them.
                if (passwordLayout.getEditText().getText().toString().matches(PasswordPolicy.getPattern()) &&
                        confirmPasswordLayout.getEditText().getText().toString().matches(PasswordPolicy.getPattern()) ||
                        passwordLayout.getVisibility() != View.VISIBLE || confirmPasswordLayout.getVisibility() != View.VISIBLE) {


                    // Phone is checked last, against the current prefix, and only if the five
                    // attached layouts pass.
                    if (formValidator.isValid(idNumberLayout, addressLayout, birthDateLayout, referralLayout, companyLayout) &&
                            validatePhoneNumber(phoneLayout, countryCodePrefix)) {

                        // Registration continues asynchronously from the e-mail check's callback.
                        verifyEmailAvailability();
                    } else {
                        Snackbar.make(termsLink, R.string.error_general, Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(termsLink, "The password does not meet the complexity requirements (1 capital letter, " +
                            "1 small letter, 1 digit and 1 special character)", Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(termsLink, R.string.error_general, Snackbar.LENGTH_LONG).show();
            }
        } else {
            Snackbar.make(termsLink, R.string.signup_terms_no_agree_error, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The picker's month goes straight to Calendar.set, matching the Calendar.MONTH it was opened
     * with, and the time of day stays the current one: picking 5 March 1990 at 14:30 gives
     * 05-March-1990 on screen and an ISO value starting 1990-03-05T14:30.
     */
    private void onDateSet(boolean displayOnly, EditText target, DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        // displayOnly is true when the target is the ID number field. Only its display text
        // changes, and birthDateIso is left alone.
        if (!displayOnly) {
            birthDateIso = isoDateFormat.format(calendar.getTime());
        }
        target.setText(displayDateFormat.format(calendar.getTime()));
    }

    public static SignUpFragment newInstance() {
        return new SignUpFragment();
    }

    /**
     * The form check runs from the callback handed to DebugDetector; whether and when it runs is
     * decided there.
     */
    private void requestPermissions() {
        DebugDetector.ensureNotInDebugModeFragment(SignUpFragment.this,
                SignUpFragment.this::validateAndRegister);
    }

    private void loadCountryList() {
        // Needs loadingHelper, so onCreateView must have wrapped the layout first; the spinner
        // shows until the list arrives or fails.
        loadingHelper.getLoadingView().setLoading(true);
        contentService.getCountriesAndInquiryTypes().enqueue(new Callback<CountryInquiryData>() {
            @Override
            public void onResponse(Call<CountryInquiryData> call, Response<CountryInquiryData> response) {
                if (isUiGone()) {
                    return;
                }
                // The same adapter feeds both spinners, so country and nationality list identical
                // entries in the same order.
                List<Country> countries = response.body().getCountries();
                ArrayAdapter<Country> adapter = new ArrayAdapter<Country>(getActivity(), R.layout.item_spinner, countries);
                countrySpinner.setAdapter(adapter);
                // Called after setAdapter so it reads a real selected country and applies its
                // prefix at once.
                setupCountrySpinner();
                nationalitySpinner.setAdapter(adapter);

                // The first country whose name equals the R.string.Romania text becomes the
                // default for both spinners; with no match both stay on the first entry. Selecting
                // in countrySpinner fires its listener, which reapplies that country's prefix.
                for (int i = 0; i < countrySpinner.getCount(); i++) {
                    Country country = (Country) countrySpinner.getItemAtPosition(i);
                    if (getString(R.string.Romania).equals(country.getCountryName())) {
                        nationalitySpinner.setSelection(i);
                        countrySpinner.setSelection(i);
                        break;
                    }
                }
                // The form is shown only after a successful load; on failure it stays behind the
                // loading view's message and retry button.
                loadingHelper.showContent();
            }

            @Override
            public void onFailure(Call<CountryInquiryData> call, Throwable t) {
                if (isUiGone()) {
                    return;
                }
                LoadingView loadingView = loadingHelper.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                // Retry restarts the same request with the loading state turned back on.
                loadingView.setButtonOnClickListener(v -> {
                    loadingView.setLoading(true);
                    loadCountryList();
                });
            }
        });
    }

    private void setupCompanyNatureSpinner() {
        // Fills companyNatureSpinner, which onActivityCreated then hides.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, getResources().getStringArray(R.array.titles));
        companyNatureSpinner.setAdapter(adapter);
    }

    private void setupStateSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, getResources().getStringArray(R.array.company_nature));
        stateSpinner.setAdapter(adapter);
    }

    private void setupTitleSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, getResources().getStringArray(R.array.states));
        titleSpinner.setAdapter(adapter);
    }

    private void setupGenderSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, getResources().getStringArray(R.array.Gender));
        genderSpinner.setAdapter(adapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private void openPicker(View view) {
                showDatePicker(idNumberInput, true);
            }

            private void onPickerFocusChanged(View view, boolean hasFocus) {
                if (hasFocus) {
                    showDatePicker(idNumberInput, true);
                }
            }

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 turns the ID field into a date field: tapping or focusing it opens
                // the picker in display-only mode, leaving birthDateIso untouched. Other positions
                // remove both listeners so the field is typed normally.
                if (position == 0) {
                    idNumberInput.setOnClickListener(this::openPicker);
                    idNumberInput.setOnFocusChangeListener(this::onPickerFocusChanged);
                } else {
                    idNumberInput.setOnClickListener(null);
                    idNumberInput.setOnFocusChangeListener(null);
                }
                // Every gender change clears the ID field, so a date chosen for position 0 does
                // not carry over to other positions.
                idNumberInput.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * loadCountryList only starts the request; the country-dependent setup happens in its
     * callback.
     */
    private void setupViews() {
        setupCompanyNatureSpinner();
        setupStateSpinner();
        loadCountryList();
        setupTitleSpinner();
        setupGenderSpinner();
    }

    private void submitRegistration() {
        // After a LoginEvent, its username is sent even if the e-mail field was edited; otherwise
        // the trimmed e-mail is used.
        if (savedUsername.isEmpty()) {
            username = emailInput.getText().toString().trim();
        } else {
            username = savedUsername;
        }
        if (emailInput.getText().toString().trim().matches(emailPattern)) {
            // Length counts the trimmed password, while the match below compares untrimmed texts,
            // so "secret12 " and "secret12" fail to match.
            if (passwordInput.getText().toString().trim().length() >= 8) {
                if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                    // A separate local dialog with the registration text; the callbacks below
                    // dismiss it.
                    ProgressDialog dialog = new ProgressDialog(getActivity());
                    dialog.setMessage(getString(R.string.signup_registeration_progress_message));
                    dialog.setCancelable(false);
                    dialog.show();
                    // Text inputs are trimmed; stateSpinner contributes its position, the country
                    // and nationality spinners their country names.
                    RegistrationBody body = new RegistrationBody(username,
                            passwordInput.getText().toString().trim(),
                            emailInput.getText().toString().trim(),
                            genderSpinner.getSelectedItem().toString(),
                            idNumberInput.getText().toString().trim(),
                            titleSpinner.getSelectedItem().toString(),
                            cityInput.getText().toString().trim(),
                            postcodeInput.getText().toString().trim(),
                            "",
                            firstNameInput.getText().toString().trim(),
                            lastNameInput.getText().toString().trim(),
                            0,
                            birthDateIso,
                            stateSpinner.getSelectedItemPosition(),
                            addressInput.getText().toString().trim(),
                            1,
                            phoneInput.getText().toString().trim(),
                            mobileInput.getText().toString().trim(),
                            "",
                            (((Country) nationalitySpinner.getSelectedItem()).getCountryName()),
                            companyInput.getText().toString().trim(),
                            ((Country) countrySpinner.getSelectedItem()).getCountryName(),
                            postalCodeInput.getText().toString().trim(),
                            referralInput.getText().toString().trim(),
                            ""
                    );

                    apiService.registerUserMobile(body)
                              .enqueue(new Callback<DataWrapper<Object>>() {
                                  @Override
                                  public void onResponse(Call<DataWrapper<Object>> call, Response<DataWrapper<Object>> response) {
                                      if (isUiGone()) {
                                          return;
                                      }
                                      dialog.dismiss();
                                      // Success leads to the activation dialog with the same
                                      // username that was sent.
                                      showConfirmDialog(username, passwordInput.getText().toString().trim());
                                  }

                                  @Override
                                  public void onFailure(Call<DataWrapper<Object>> call, Throwable t) {
                                      if (isUiGone()) {
                                          return;
                                      }
                                      dialog.dismiss();
                                      Snackbar.make(getView(), LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                                  }
                              });
                } else {
                    Snackbar.make(getView(), R.string.signup_passwords_do_not_match, Snackbar.LENGTH_LONG).show();
                }

            } else {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.signup_eight_charracters_dr)
                        .setMessage(R.string.signup_eight_charracters_dr_desc)
                        .setPositiveButton(R.string.all_ok, (dialog, which) -> {
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert).show();
            }
        } else {
            Snackbar.make(getView(), R.string.signup_email_validation_1, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Asks for a new activation code; both callbacks reopen the dialog, so the user returns to
     * code entry either way.
     */
    private void resendCode(String username, String password) {
        showProgress();

        apiService.regenerateActivationCodeMobile(new UsernameBody(username))
                  .enqueue(new Callback<DataWrapper<Object>>() {
                      @Override
                      public void onResponse(Call<DataWrapper<Object>> call, Response<DataWrapper<Object>> response) {
                          if (isUiGone()) {
                              return;
                          }
                          dismissProgress();
                          Snackbar.make(passwordInput, R.string.signup_activation_code_generation_success, Snackbar.LENGTH_LONG).show();
                          showConfirmDialog(username, password);
                      }

                      @Override
                      public void onFailure(Call<DataWrapper<Object>> call, Throwable t) {
                          if (isUiGone()) {
                              return;
                          }
                          dismissProgress();
                          Snackbar.make(passwordInput, LotoClient.getErrorMessage(getActivity(), (RetrofitException) t), Snackbar.LENGTH_LONG).show();
                          showConfirmDialog(username, password);
                      }
                  });
    }

    private void showDatePicker(EditText view, boolean displayOnly) {
        Calendar calendar = Calendar.getInstance();
        // Opens on today's date; the chosen date goes to onDateSet with the target field and mode
        // captured by the lambda.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((picker, year, month, day) -> onDateSet(displayOnly, view, picker, year, month, day), calendar.get(Calendar.YEAR),  // Initial year selection
                calendar.get(Calendar.MONTH), // Initial month selection
                calendar.get(Calendar.DAY_OF_MONTH) // Inital day selection
        );
        datePickerDialog.show(getActivity().getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Strips the first countryCode.length() characters and passes if anything is left: with a
     * 6-character prefix, the bare prefix leaves "" and sets the invalid_phone error, while the
     * prefix plus 7123 leaves 7123 and returns true.
     */
    public boolean validatePhoneNumber(TextInputLayout textInputLayout, String countryCode) {
        // A layout without an edit text counts as invalid without setting any error.
        if (textInputLayout.getEditText() == null) {
            return false;
        }
        String number = textInputLayout.getEditText().getText().toString().trim();
        number = number.substring(countryCode.length());

        if (TextUtils.isEmpty(number)) {
            textInputLayout.setErrorEnabled(true);
            textInputLayout.setError(getContext().getString(R.string.invalid_phone));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The validator is attached to eleven layouts here; validateAndRegister checks ten of them
        // in two groups and the phone layout separately.
        formValidator = new FormValidator(getActivity());
        formValidator.attach(firstNameLayout, lastNameLayout, phoneLayout, emailLayout,
                passwordLayout, confirmPasswordLayout, idNumberLayout, addressLayout,
                referralLayout, birthDateLayout, companyLayout);
        // Runs after onCreateView, so every view field used here and in setupViews is already
        // bound.
        setupViews();
        termsLink.setPaintFlags(termsLink.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        termsLink.setText(getString(R.string.signup_terms_agreement));
        termsLink.setOnClickListener(this::openTerms);
        birthDateInput.setOnClickListener(this::openDatePicker);
        birthDateInput.setOnFocusChangeListener(this::onDateFocusChanged);
        submitButton.setOnClickListener(this::onSubmitClicked);
        companyNatureSpinner.setVisibility(View.GONE);

        registrationDialog = new ProgressDialog(getActivity());
        registrationDialog.setMessage(getString(R.string.progress_resend_code));
        registrationDialog.setCancelable(false);
        // Creates the shared progress dialog up front, so showProgress in verifyAccount and
        // resendCode reuses it.
        createProgressDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces BaseFragment's empty frame; inflateWithLoading also sets loadingHelper, which
        // loadCountryList depends on.
        View view = inflateWithLoading(getActivity(), R.layout.fragment_signup);
        emailLayout = view.findViewById(R.id.sign_up_email_layout);
        emailInput = view.findViewById(R.id.sign_up_email_input);
        firstNameInput = view.findViewById(R.id.sign_up_first_name_input);
        firstNameLayout = view.findViewById(R.id.sign_up_first_name_layout);
        lastNameInput = view.findViewById(R.id.sign_up_last_name_input);
        lastNameLayout = view.findViewById(R.id.sign_up_last_name_layout);
        passwordInput = view.findViewById(R.id.sign_up_password_input);
        passwordLayout = view.findViewById(R.id.sign_up_password_layout);
        genderSpinner = view.findViewById(R.id.sign_up_gender_spinner);
        idNumberInput = view.findViewById(R.id.sign_up_id_number_input);
        idNumberLayout = view.findViewById(R.id.sign_up_id_layout);
        addressInput = view.findViewById(R.id.sign_up_address_input);
        addressLayout = view.findViewById(R.id.sign_up_address_layout);
        phoneInput = view.findViewById(R.id.sign_up_phone_number_input);
        phoneLayout = view.findViewById(R.id.sign_up_phone_number_layout);
        confirmPasswordInput = view.findViewById(R.id.sign_up_password_confirmation_input);
        confirmPasswordLayout = view.findViewById(R.id.sign_up_password_confirmation_layout);
        referralInput = view.findViewById(R.id.sign_up_referral_code_input);
        referralLayout = view.findViewById(R.id.sign_up_referral_code_layout);
        titleSpinner = view.findViewById(R.id.sign_up_title_spinner);
        cityInput = view.findViewById(R.id.sign_up_city_input);
        postcodeInput = view.findViewById(R.id.sign_up_postcode_input);
        companyNatureSpinner = view.findViewById(R.id.sign_up_company_nature_spinner);
        birthDateInput = view.findViewById(R.id.sign_up_birth_date_input);
        birthDateLayout = view.findViewById(R.id.sign_up_birth_date_layout);
        stateSpinner = view.findViewById(R.id.sign_up_state_spinner);
        mobileInput = view.findViewById(R.id.sign_up_mobile_input);
        nationalitySpinner = view.findViewById(R.id.sign_up_nationality_spinner);
        companyLayout = view.findViewById(R.id.sign_up_company_layout);
        companyInput = view.findViewById(R.id.sign_up_company_input);
        countrySpinner = view.findViewById(R.id.sign_up_country_spinner);
        postalCodeInput = view.findViewById(R.id.sign_up_postal_code_input);
        submitButton = view.findViewById(R.id.sign_up_submit_button);
        termsCheckBox = view.findViewById(R.id.sign_up_terms_agreement_checkbox);
        termsLink = view.findViewById(R.id.sign_up_terms_agreement_link);
        return view;
    }

    public void verifyEmailAvailability() {

        // Any HTTP response leads to submitRegistration; only a failed call stops here with the
        // e-mail error.
        apiService.checkEmailAvailability(new EmailBody(emailInput.getText().toString().trim()))
                  .enqueue(new Callback<DataWrapper<BaseResponse>>() {
                      @Override
                      public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                          if (isUiGone()) {
                              return;
                          }
                          submitRegistration();
                      }

                      @Override
                      public void onFailure(Call<DataWrapper<BaseResponse>> call, Throwable t) {
                          if (isUiGone()) {
                              return;
                          }
                          Snackbar.make(getView(), R.string.error_email_validation_3, Snackbar.LENGTH_LONG).show();
                      }
                  });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration with the shared helper lasts from onStart to onStop, the window in which
        // onEvent can receive a LoginEvent.
        App.getSharedHelper()
           .register(this);
    }

    /**
     * A social account that is not registered yet: its id becomes the username, its token both
     * passwords (their fields hidden, so the pattern check is skipped), and its names and e-mail
     * fill the form.
     */
    public void onEvent(LoginEvent event) {
        savedUsername = event.getUsername();
        firstNameInput.setText(event.getFirstName());
        lastNameInput.setText(event.getLastName());
        emailInput.setText(event.getEmail());
        // Both fields get the same value, so submitRegistration's match check passes, though its
        // eight-character minimum still applies.
        passwordInput.setText(event.getPassword());
        confirmPasswordInput.setText(event.getPassword());
        passwordLayout.setVisibility(View.GONE);
        confirmPasswordLayout.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        super.onStop();
        App.getSharedHelper()
           .unregister(this);
    }
}
