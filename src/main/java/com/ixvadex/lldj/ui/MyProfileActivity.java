/*
 * Loads the country list, then the signed-in user's profile, and fills the form with them; on save
 * it validates the form and sends an account update. loadCountries must finish before loadProfile
 * runs, because the profile is matched against the country spinners' items. bindProfileFields then
 * writes the stored phone numbers and takes the phone prefix from the matched birth country. Users
 * whose sign-in type is 1 or 2 save directly with their social token. Other users enter a password
 * in a dialog, and a second security-setup call follows the update while the same progress dialog
 * stays up.
 */
package com.ixvadex.lldj.ui;

import api.ApiCallback;
import api.ContentClient;

import app.model.BaseResponse;
import app.model.Country;
import app.model.CountryInquiryData;
import app.model.DataWrapper;
import app.model.ErrorInfo;
import app.model.UserProfile;

import app.util.AppPreferences2;

import validation.FormValidator;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;
import com.ixvadex.lldj.api.RetrofitException;
import com.ixvadex.lldj.data.model.body.AccountUpdateBody;
import com.ixvadex.lldj.data.model.body.SecuritySetupBody;
import com.ixvadex.lldj.data.model.body.TokenBody;
import com.ixvadex.lldj.ui.widget.LoadingView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * For viewing and editing the user profile.
 */
public class MyProfileActivity extends BaseActivity {

    /**
     * Filled only from R.array.Gender, so selectSecretQuestion can find a saved value only if it
     * matches one of these strings exactly.
     */
    private final ArrayList<String> secretQuestionOptions = new ArrayList<>();
    private EditText buildingEdit, fatherNameEdit, passportNumberEdit,
            streetEdit, maidenNameEdit, cityEdit,
            mobileEdit, telephoneEdit, secretAnswerEdit;
    private TextInputLayout fatherNameLayout, secretAnswerLayout, cityLayout, passportNumberLayout, mobileLayout;
    private Spinner titleSpinner, maritalStatusSpinner,
            nationalitySpinner, birthCountrySpinner, secretQuestionSpinner;
    private Button saveButton;

    /**
     * Replaced by loadCountries with the server list; that one list backs the adapter shared by
     * the birth country and nationality spinners.
     */
    private List<Country> countries = new ArrayList<>();
    /**
     * Phone code of the selected birth country. It is appended to the prefix string in
     * setupPhonePrefix.
     */
    private int birthCountryPhoneCode;
    private UserProfile profile;
    private FormValidator validator;
    private ProgressDialog progressDialog;
    /**
     * The prefix string plus the phone code. The phone watchers check that the field text contains
     * it, and validateField drops that many leading characters before testing for emptiness.
     */
    private String phonePrefix;
    /**
     * Set in onCreate from the stored sign-in type. It decides whether a save skips the password
     * dialog and the security-setup call.
     */
    private boolean isLoggedInProfile = false;


    /**
     * Copied from the loaded profile and sent back unchanged by saveProfile, since no form field
     * edits them. The defaults only apply until the profile arrives.
     */
    private int genderId = 0;
    private String postalCode = "", faxNumber = "", registryNumber = "";
    /**
     * Lets the birth country listener ignore its first selection event.
     */
    private Boolean isBirthCountryFirstLoad = true;

    private final SimpleDateFormat isoDateFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.getDefault());
    /**
     * Formats as day, full month name and year in the default locale; with an English locale, 15
     * January 1990 becomes "15-January-1990".
     */
    private final SimpleDateFormat displayDateFormat =
            new SimpleDateFormat("dd-MMMM-yyyy", Locale.getDefault());

    /**
     * Each call adds two more watchers and keeps the earlier ones. All of them read the
     * phonePrefix field, so they enforce the latest prefix.
     */
    private void setupPhonePrefix(int prefixVal) {
        phonePrefix = getString(R.string.phone_prefix) + prefixVal;

        mobileEdit.setText(phonePrefix);
        // Moves the cursor after the prefix so typing continues the number instead of landing
        // before it.
        Selection.setSelection(mobileEdit.getText(), mobileEdit.getText().length());
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Restore the prefix if the user removed it
                if (!editable.toString().contains(phonePrefix)) {
                    // setText runs this watcher again, but the restored text contains the prefix,
                    // so the check ends the loop.
                    mobileEdit.setText(phonePrefix);
                    Selection.setSelection(mobileEdit.getText(), mobileEdit.getText().length());
                }
            }
        });

        telephoneEdit.setText(phonePrefix);
        Selection.setSelection(telephoneEdit.getText(), telephoneEdit.getText().length());

        telephoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same rule as the mobile watcher: any edit that removes the prefix resets the
                // field to the bare prefix, cursor at the end.
                if (!editable.toString().contains(phonePrefix)) {
                    telephoneEdit.setText(phonePrefix);
                    Selection.setSelection(telephoneEdit.getText(), telephoneEdit.getText().length());
                }
            }
        });
    }


    private void onSaveClicked(View v) {
        validateAndSave();
    }

    /**
     * Uses the email from the loaded profile with the password typed in the dialog, so the profile
     * must already be loaded.
     */
    private void onSaveDialogConfirmed(EditText passwordEdit, DialogInterface dialog, int which) {
        saveProfile(profile.getEmail(), passwordEdit.getText().toString());
    }

    private static void onDialogDismissed(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * monthOfYear is zero-based, the same as Calendar, so (1990, 0, 15) shows as
     * "15-January-1990". The time of day that Calendar keeps from now is not formatted.
     */
    private void onDateSet(EditText dateEdit, DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        dateEdit.setText(displayDateFormat.format(calendar.getTime()));
    }

    private void validateAndSave() {
        FormValidator.hideKeyboard(MyProfileActivity.this);

        // The non-short-circuit & runs both checks, so the phone field shows its error even when
        // the validator fails. Here the social token is sent in place of a password.
        if (isLoggedInProfile)
            if (validator.isValid(fatherNameLayout, cityLayout, passportNumberLayout) & validateField(mobileLayout, phonePrefix))
                saveProfile(profile.getEmail(), AppPreferences2.getSocialToken(MyProfileActivity.this));

            else
                Snackbar.make(mobileEdit, R.string.information_incomplete, Snackbar.LENGTH_LONG).show();

        else if (validator.isValid(secretAnswerLayout, fatherNameLayout, cityLayout, passportNumberLayout) & validateField(mobileLayout, phonePrefix)) {
            // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
            // that frame. The frame becomes the dialog view, and the lookups below search inside
            // it.
            @SuppressLint("InflateParams") View passwordView = getLayoutInflater().inflate(R.layout.layout_input_change_profile, new FrameLayout(MyProfileActivity.this));
            AlertDialog.Builder b = new AlertDialog.Builder(this).setView(passwordView);

            EditText emailEdit = (EditText) passwordView.findViewById(R.id.edit_email);

            EditText passwordEdit = (EditText) passwordView.findViewById(R.id.edit_password);

            // Prefills the email from the loaded profile; saving sends profile.getEmail(), not
            // this field's text.
            emailEdit.setText(profile.getEmail());

            b.setTitle(getString(R.string.text_password))
                    .setPositiveButton(getString(R.string.action_save), (dialog, which) -> onSaveDialogConfirmed(passwordEdit, dialog, which))
                    .setNegativeButton(getString(R.string.action_cancel), (dialog, which) -> onDialogDismissed(dialog, which))
                    .show();
        } else
            Snackbar.make(mobileEdit, R.string.information_incomplete, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Shows the spinner, fetches the countries, puts them in one adapter on both country spinners,
     * and only then calls loadProfile.
     */
    private void loadCountries() {

        loader.getLoadingView().setLoading(true);

        dataService.getCountriesAndInquiryTypes().enqueue(new Callback<CountryInquiryData>() {
            @Override
            public void onResponse(Call<CountryInquiryData> call, Response<CountryInquiryData> response) {
                CountryInquiryData countryResponse = response.body();
                countries = countryResponse.getCountries();
                ArrayAdapter<Country> countryAdapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, countries);
                birthCountrySpinner.setAdapter(countryAdapter);
                nationalitySpinner.setAdapter(countryAdapter);

                // Chained here because loadProfile looks up the profile's countries by walking
                // these adapters.
                loadProfile();

                loader.showContent();
            }

            @Override
            public void onFailure(Call<CountryInquiryData> call, Throwable t) {
                LoadingView loadingView = loader.getLoadingView();
                loadingView.setLoading(false);
                // On failure the loading view shows the message, and its button restarts this
                // whole chain, countries first.
                loadingView.setMessage(ContentClient.getErrorMessage(getActivity(), (RetrofitException) t));
                loadingView.setButtonOnClickListener(v -> {
                    loadingView.setLoading(true);
                    loadCountries();
                });
            }
        });
    }

    /**
     * Posts the stored token, then copies the returned profile into the fields and spinners. The
     * profile is kept in the profile field for the save dialog.
     */
    private void loadProfile() {
        loader.getLoadingView().setLoading(true);

        apiService.getUserProfile(new TokenBody(AppPreferences2.getToken(MyProfileActivity.this))).enqueue(new ApiCallback<DataWrapper<UserProfile>>(this) {
            @Override
            public void onResponse(Call<DataWrapper<UserProfile>> call, Response<DataWrapper<UserProfile>> response) {
                DataWrapper<UserProfile> profileResponse = response.body();

                profile = profileResponse.getData();

                fatherNameEdit.setText(profile.getFatherName());
                selectSecretQuestion(profile.getSecretQuestion());
                secretAnswerEdit.setText(profile.getSecretAnswer());
                // The ids are used as spinner positions: a gender id of 2 selects the third title
                // and a marital id of 1 the second status. saveProfile sends the marital position
                // back as the id, so the two must line up.
                titleSpinner.setSelection(profile.getGenderId());
                maritalStatusSpinner.setSelection(profile.getMaritalId());
                passportNumberEdit.setText(profile.getPassportNumber());
                // These three values and genderId have no form field; they are kept only to be
                // sent back on save.
                postalCode = profile.getPostalCode();
                faxNumber = profile.getFaxNumber();
                registryNumber = profile.getRegistryNumber();
                genderId = profile.getGenderId();


                // Linear search on the trimmed country name; the first match wins. If nothing
                // matches, the spinner keeps its current selection.
                for (int i = 0; i < birthCountrySpinner.getCount(); i++) {

                    if (profile.getCountry().trim().equals(((Country) birthCountrySpinner.getItemAtPosition(i)).getCountryName())) {
                        birthCountrySpinner.setSelection(i);
                        break;
                    }
                }

                // Matches profile.getCityOfBirth(), trimmed, against the country names in the
                // nationality spinner.
                for (int i = 0; i < nationalitySpinner.getCount(); i++) {

                    if (profile.getCityOfBirth().trim().equals(((Country) nationalitySpinner.getItemAtPosition(i)).getCountryName())) {
                        nationalitySpinner.setSelection(i);
                        break;
                    }
                }

                cityEdit.setText(profile.getCity());
                streetEdit.setText(profile.getStreet());
                buildingEdit.setText(profile.getBuilding());

                // Runs after the birth country is selected, so the phone prefix comes from the
                // matched country.
                bindProfileFields(profile.getMobileNumber(), profile.getTelephoneNumber());

                Log.d("city of birth", profile.getCityOfBirth());

                maidenNameEdit.setText(profile.getMaidenName());

                loader.showContent();
            }

            @Override
            public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                LoadingView loadingView = loader.getLoadingView();
                loadingView.setLoading(false);
                loadingView.setMessage(errorInfo.getErrorMessage());
                loadingView.setButtonOnClickListener(v -> loadProfile());
            }

            @Override
            public void onRetry() {
                loadProfile();
            }
        });
    }

    private void setupTitleOptions() {
        titleSpinner.setAdapter(new ArrayAdapter<>(MyProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.Titles)));
    }

    private void setupMaritalStatusOptions() {
        maritalStatusSpinner.setAdapter(new ArrayAdapter<>(MyProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, getResources().getStringArray(R.array.MaritalStatus)));
    }

    /**
     * Position 0 turns the secret answer field into a date picker trigger on click or focus. Any
     * other position removes both listeners, so the field is typed by hand.
     */
    private void setupSecretQuestionSpinner() {
        // Called only for users without the logged-in sign-in types. For the others this list
        // stays empty, and selectSecretQuestion looks up in an empty list.
        secretQuestionOptions.addAll(Arrays.asList(getResources().getStringArray(R.array.Gender)));
        secretQuestionSpinner.setAdapter(new ArrayAdapter<>(MyProfileActivity.this, R.layout.support_simple_spinner_dropdown_item, secretQuestionOptions));
        secretQuestionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Runs on every selection, so the listeners are installed or removed each time the
                // question changes.
                if (i == 0) {

                    secretAnswerEdit.setOnClickListener(v -> onClick(v));
                    // Opening on focus as well as click means reaching the field by keyboard
                    // navigation also brings up the picker.
                    secretAnswerEdit.setOnFocusChangeListener((view1, hasFocus) -> onFocusChange(view1, hasFocus));
                } else {
                    secretAnswerEdit.setOnClickListener(null);
                    secretAnswerEdit.setOnFocusChangeListener(null);
                }
            }

            private void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus)
                    openDatePicker(secretAnswerEdit);
            }

            private void onClick(View view) {
                openDatePicker(secretAnswerEdit);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * The picker starts at today's date. The chosen date is written into the given field through
     * onDateSet in the display format.
     */
    private void openDatePicker(EditText secretAnswerEdit) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((view, year, monthOfYear, dayOfMonth) -> onDateSet(secretAnswerEdit, view, year, monthOfYear, dayOfMonth), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show(getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * setupPhonePrefix first writes the bare prefix into both phone fields. The stored numbers
     * then overwrite it; a stored number without the prefix is reset to the bare prefix by the
     * watchers.
     */
    private void bindProfileFields(String mobileNumber, String telephoneNumber) {
        birthCountryPhoneCode = ((Country) birthCountrySpinner.getSelectedItem()).getPhoneCode();
        setupPhonePrefix(birthCountryPhoneCode);

        // Spinner delivers a selection event for the current item after the listener is attached.
        // Skipping it keeps that event from replacing the numbers set just below with the bare
        // prefix.
        birthCountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The first selection event is skipped
                if (isBirthCountryFirstLoad)
                    isBirthCountryFirstLoad = false;

                else {
                    // On later changes by the user, both phone fields are reset to the new
                    // country's bare prefix, so any typed numbers are lost.
                    birthCountryPhoneCode = ((Country) birthCountrySpinner.getSelectedItem()).getPhoneCode();
                    setupPhonePrefix(birthCountryPhoneCode);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        mobileEdit.setText(mobileNumber);
        telephoneEdit.setText(telephoneNumber);


    }

    /**
     * Second step for users who entered a password. It sends the secret question text and the
     * answer exactly as shown in the form. The same progress dialog stays up until this call finishes.
     */
    private void submitProfile(String password, ProgressDialog progressDialog) {
        apiService.setupSecurity(new SecuritySetupBody(AppPreferences2.getToken(MyProfileActivity.this), password, secretQuestionSpinner.getSelectedItem().toString(), secretAnswerEdit.getText().toString()))
                .enqueue(new ApiCallback<DataWrapper<BaseResponse>>(this) {
                    @Override
                    public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                        // Closes the progress dialog; the activity finishes only once the success
                        // snackbar is dismissed.
                        progressDialog.dismiss();
                        Snackbar.make(saveButton, R.string.profile_changed_success, Snackbar.LENGTH_LONG)
                                .addCallback(new Snackbar.Callback() {
                                    @Override
                                    public void onDismissed(Snackbar transientBottomBar, int event) {
                                        super.onDismissed(transientBottomBar, event);
                                        MyProfileActivity.this.finish();
                                    }
                                })
                                .show();
                    }

                    @Override
                    public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {
                        progressDialog.dismiss();
                        Snackbar.make(saveButton, R.string.profile_changed_failure, Snackbar.LENGTH_LONG).show();
                    }

                    @Override
                    public void onRetry() {
                        // Retries with the same password and the same dialog, which is still
                        // showing.
                        submitProfile(password, progressDialog);
                    }
                });
    }

    /**
     * indexOf needs an exact string match and gives -1 when the saved question is not among the
     * options.
     */
    private void selectSecretQuestion(String secretQuestion) {
        secretQuestionSpinner.setSelection(secretQuestionOptions.indexOf(secretQuestion));
    }

    /**
     * The isShowing check keeps a retry from calling show again on the dialog that is already up.
     */
    private void saveProfile(String email, String password) {
        if (!progressDialog.isShowing())
            progressDialog.show();

        // Text fields are trimmed, the countries go as the selected items' names, and the marital
        // status goes as its spinner position. Gender, postal code, fax and registry number are
        // the stored profile values.
        apiService
                .updateAccount(new AccountUpdateBody(AppPreferences2.getToken(MyProfileActivity.this), password, email, genderId, buildingEdit
                        .getText().toString().trim(), streetEdit.getText().toString().trim(), cityEdit.getText().toString().trim()
                        , ((Country) birthCountrySpinner.getSelectedItem()).getCountryName(), postalCode, mobileEdit.getText().toString().trim()
                        , telephoneEdit.getText().toString().trim(), faxNumber, fatherNameEdit.getText().toString().trim()
                        , maritalStatusSpinner.getSelectedItemPosition(), maidenNameEdit.getText().toString().trim(), passportNumberEdit.getText().toString().trim(), registryNumber
                        , ((Country) nationalitySpinner.getSelectedItem()).getCountryName(), 1))
                .enqueue(new ApiCallback<DataWrapper<BaseResponse>>(this) {
                    @Override
                    public void onResponse(Call<DataWrapper<BaseResponse>> call, Response<DataWrapper<BaseResponse>> response) {
                        // Logged-in users are done after this call. Others go on to submitProfile,
                        // which dismisses the dialog when it finishes.
                        if (isLoggedInProfile) {
                            progressDialog.dismiss();
                            Snackbar.make(saveButton, R.string.profile_changed_success, Snackbar.LENGTH_LONG)
                                    .addCallback(new Snackbar.Callback() {
                                        @Override
                                        public void onDismissed(Snackbar transientBottomBar, int event) {
                                            super.onDismissed(transientBottomBar, event);
                                            MyProfileActivity.this.finish();
                                        }
                                    })
                                    .show();
                        } else submitProfile(password, progressDialog);
                    }

                    @Override
                    public void onApiError(Call call, Throwable t, ErrorInfo errorInfo) {

                        progressDialog.dismiss();
                        Snackbar.make(saveButton, getString(R.string.profile_changed_failure), Snackbar.LENGTH_LONG)
                                .show();
                    }

                    @Override
                    public void onRetry() {
                        saveProfile(email, password);
                    }
                });

    }

    /**
     * Trims the field text and removes as many leading characters as the prefix has, without
     * checking what they are. With a 3-character prefix, a field holding only those 3 characters
     * gives "" and shows the required-field error.
     */
    public boolean validateField(TextInputLayout layout, String prefix) {
        EditText editText = layout.getEditText();
        // A layout with no EditText counts as invalid.
        if (editText == null)
            return false;

        String value = layout.getEditText().getText().toString().trim().substring(prefix.length());
        if (TextUtils.isEmpty(value)) {
            layout.setErrorEnabled(true);
            layout.setError(getActivity().getString(R.string.error_required_field));
            return false;
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_profile, true, true, R.layout.layout_shared_loading);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        secretQuestionSpinner = (Spinner) findViewById(R.id.spinner_gender);
        secretAnswerEdit = (EditText) findViewById(R.id.edit_birth_date);
        secretAnswerLayout = (TextInputLayout) findViewById(R.id.input_layout_dob);
        fatherNameEdit = (EditText) findViewById(R.id.edit_city);
        fatherNameLayout = (TextInputLayout) findViewById(R.id.input_layout_city);
        passportNumberEdit = (EditText) findViewById(R.id.edit_address);
        passportNumberLayout = (TextInputLayout) findViewById(R.id.input_layout_passport_number);
        mobileEdit = (EditText) findViewById(R.id.edit_phone);
        mobileLayout = (TextInputLayout) findViewById(R.id.input_layout_phone);
        buildingEdit = (EditText) findViewById(R.id.edit_first_name);
        streetEdit = (EditText) findViewById(R.id.edit_street);

        titleSpinner = (Spinner) findViewById(R.id.spinner_titles);
        maritalStatusSpinner = (Spinner) findViewById(R.id.spinner_marital_status);
        telephoneEdit = (EditText) findViewById(R.id.edit_phone_confirm);
        nationalitySpinner = (Spinner) findViewById(R.id.spinner_nationality);
        cityLayout = (TextInputLayout) findViewById(R.id.input_layout_state);
        cityEdit = (EditText) findViewById(R.id.edit_state);
        birthCountrySpinner = (Spinner) findViewById(R.id.spinner_birth_country);
        maidenNameEdit = (EditText) findViewById(R.id.edit_zip_code);
        saveButton = (Button) findViewById(R.id.button_save);
        LinearLayout loginCard = (LinearLayout) findViewById(R.id.card_login);

        validator = new FormValidator(this);

        validator.attach(mobileLayout, secretAnswerLayout, fatherNameLayout, cityLayout, passportNumberLayout);


        setupTitleOptions();
        setupMaritalStatusOptions();

        // enqueue returns at once, and Retrofit delivers the callbacks on the main thread after
        // onCreate ends, so the progress dialog and the logged-in flag set below are ready when
        // they run.
        loadCountries();



        // Hidden, yet the spinner is still filled and set from the profile, and the gender id sent
        // on save comes from the loaded profile.
        titleSpinner.setVisibility(View.GONE);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.saving));
        // Not cancelable, so it can't be dismissed while a save request runs; each callback
        // dismisses it.
        progressDialog.setCancelable(false);

        saveButton.setOnClickListener(view -> onSaveClicked(view));

        // Sign-in types 1 and 2 hide the login card and save without the password dialog.
        if (AppPreferences2.getSignInType(getActivity()) == 2 || AppPreferences2.getSignInType(getActivity()) == 1) {

            loginCard.setVisibility(View.GONE);
            isLoggedInProfile = true;
        }
        // Read once isLoggedInProfile is set for the sign-in type.
        if (!isLoggedInProfile)
            setupSecretQuestionSpinner();
        // Shows the loading view at once; the country and profile callbacks switch to the content
        // when their loads finish.
        loader.showLoading();
    }
}
