/*
 * Shows a contact inquiry form, fills its country and inquiry type pickers from one network
 * request, and sends the entered fields as a second request. onCreateView binds the views,
 * onActivityCreated attaches the validator and starts loading, and the send button runs
 * validateForm, which calls submitInquiry only once every check passes. The selected country's
 * phone code sets the shared countryPrefix, which updatePhoneFields writes into both phone fields
 * and which their text watchers enforce on every edit. Each network callback returns early when
 * isUiGone is true, so a late response never touches a discarded view.
 */
package app.screens

import api.ContentClient
import app.model.Country
import app.model.CountryInquiryData
import app.model.InquiryType
import app.model.StatusResponse
import validation.FormValidator
import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.ixvadex.lldj.R
import com.ixvadex.lldj.api.RetrofitException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InquiryFormFragment : BaseFragment() {
    /**
     * Created in onActivityCreated; validateForm does nothing while it is still null.
     */
    private var validator: FormValidator? = null

    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var firstNameEditText: EditText

    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var lastNameEditText: EditText

    private lateinit var genderSpinner: Spinner
    private lateinit var countrySpinner: Spinner
    private lateinit var phoneEditText: EditText
    private lateinit var mobileLayout: TextInputLayout
    private lateinit var mobileEditText: EditText
    private lateinit var emailLayout: TextInputLayout
    private lateinit var emailEditText: TextInputEditText
    private lateinit var inquiryTypeSpinner: Spinner
    private lateinit var detailsLayout: TextInputLayout
    private lateinit var detailsEditText: TextInputEditText
    private lateinit var sendButton: Button

    /**
     * Set by updatePhoneFields to the country_prefix string followed by the phone code. Both
     * watchers read this field at edit time, so a country change takes effect in them at once.
     */
    private lateinit var countryPrefix: String
    /**
     * The current watcher of each phone field, kept so the next country change can remove it
     * before adding a new one.
     */
    private var mobileWatcher: TextWatcher? = null
    private var phoneWatcher: TextWatcher? = null
    /**
     * Phone code of the selected country, 0 until the countries load.
     */
    private var countryCode = 0
    private var countryIndex = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflates through inflateWithLoading rather than the given inflater, so the form sits
        // behind the loading view that loadOptions drives.
        val view = inflateWithLoading(activity, R.layout.fragment_inquiry_form)
        firstNameEditText = view.findViewById(R.id.first_name_edit_text)
        lastNameEditText = view.findViewById(R.id.last_name_edit_text)
        genderSpinner = view.findViewById(R.id.gender_spinner)
        countrySpinner = view.findViewById(R.id.country_spinner)
        phoneEditText = view.findViewById(R.id.phone_edit_text)
        mobileEditText = view.findViewById(R.id.mobile_edit_text)
        inquiryTypeSpinner = view.findViewById(R.id.inquiry_type_spinner)
        detailsEditText = view.findViewById(R.id.details_edit_text)
        detailsLayout = view.findViewById(R.id.details_layout)
        emailEditText = view.findViewById(R.id.email_edit_text)
        emailLayout = view.findViewById(R.id.email_layout)
        firstNameLayout = view.findViewById(R.id.first_name_layout)
        lastNameLayout = view.findViewById(R.id.last_name_layout)
        mobileLayout = view.findViewById(R.id.mobile_layout)
        sendButton = view.findViewById(R.id.send_button)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views bound in onCreateView must already exist here. The same five layouts are
        // attached to the validator and later checked by validateForm.
        validator = FormValidator(activity)
        validator!!.attach(firstNameLayout, lastNameLayout,
                mobileLayout, detailsLayout, emailLayout)

        loadOptions()
        sendButton.setOnClickListener { validateForm() }
    }

    private fun loadOptions() {
        // Turns the loading indicator on before the request. The gender list needs no network and
        // is set right away.
        loadingHelper.loadingView.setLoading(true)

        setupGenderSpinner()
        contentService.countriesAndInquiryTypes.enqueue(object : Callback<CountryInquiryData> {
            override fun onResponse(call: Call<CountryInquiryData>,
                                    response: Response<CountryInquiryData>) {
                if (isUiGone) return

                val countryInquiry = response.body()!!
                // A missing countries or inquiries list becomes empty. That spinner then has no
                // selection, which validateForm later rejects.
                val countries = countryInquiry.countries ?: emptyList()
                val inquiries = countryInquiry.inquiries ?: emptyList()

                countrySpinner.adapter = ArrayAdapter(countrySpinner.context,
                        R.layout.spinner_item, countries)
                // Preselect the country with phone code 961 when present
                val lebanonIndex = countries.withIndex().firstOrNull { it.value.phoneCode == 961 }
                // When no country has that code, the spinner keeps its first item, or none when
                // the list is empty.
                if (lebanonIndex != null) {
                    countrySpinner.setSelection(lebanonIndex.index)
                    countryIndex = lebanonIndex.index
                }
                // Runs after the preselection, so the seeded phone prefix matches the chosen
                // country.
                setupCountrySpinner()

                inquiryTypeSpinner.adapter = ArrayAdapter(inquiryTypeSpinner.context,
                        R.layout.spinner_item, inquiries)

                loadingHelper.showContent()
            }

            override fun onFailure(call: Call<CountryInquiryData>, t: Throwable) {
                if (isUiGone) return

                val loadingView = loadingHelper.loadingView
                loadingView.setLoading(false)
                loadingView.setMessage(ContentClient.getErrorMessage(activity,
                        t as RetrofitException))
                // The retry button turns loading back on and runs loadOptions again, which also
                // resets the gender adapter and sends a fresh request.
                loadingView.setButtonOnClickListener {
                    loadingView.setLoading(true)
                    loadOptions()
                }
            }
        })
    }

    private fun setupCountrySpinner() {
        // Seeds countryCode and the phone fields from the current selection, since the listener
        // only reacts to later changes.
        // With no countries there is nothing to seed from, and no selection to listen to.
        countryCode = (countrySpinner.selectedItem as Country? ?: return).phoneCode
        updatePhoneFields(countryCode)
        // Each later selection replaces whatever was typed in both phone fields with the new
        // country's prefix.
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?, position: Int, id: Long) {
                val country = countrySpinner.selectedItem as Country
                countryCode = country.phoneCode
                updatePhoneFields(countryCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    private fun setupGenderSpinner() {
        val hostActivity = activity ?: return

        val genders = resources.getStringArray(R.array.genders)
        genderSpinner.adapter = ArrayAdapter(hostActivity, R.layout.spinner_item, genders)
    }

    private fun updatePhoneFields(code: Int) {
        // Example: with phone code 961 the prefix is the country_prefix string followed by 961.
        // The field is assigned before the setText calls, so the old watchers, still attached at
        // that moment, see text that starts with the new prefix and leave it alone.
        countryPrefix = getString(R.string.country_prefix) + code
        mobileEditText.setText(countryPrefix)
        // Moves the cursor to the end so typing continues after the prefix.
        Selection.setSelection(mobileEditText.text, mobileEditText.text.length)
        // Restore the country prefix whenever the user edits it away; the watcher of an earlier
        // country goes first, so one watcher runs per edit.
        mobileEditText.removeTextChangedListener(mobileWatcher)
        mobileEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Resetting the text below fires this watcher again. That second call sees the
                // prefix and returns here, so the loop stops after one pass. Example: deleting one
                // character of the prefix leaves text that no longer starts with it, so the whole
                // field, including any digits typed after it, is reset to the prefix alone.
                if (s.toString().startsWith(countryPrefix)) return

                mobileEditText.setText(countryPrefix)
                Selection.setSelection(mobileEditText.text, mobileEditText.text.length)
            }
        }.also { mobileWatcher = it })

        phoneEditText.setText(countryPrefix)
        Selection.setSelection(phoneEditText.text, phoneEditText.text.length)
        // Applies the same prefix rule to the phone field, with its own stored watcher.
        phoneEditText.removeTextChangedListener(phoneWatcher)
        phoneEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                if (s.toString().startsWith(countryPrefix)) return

                phoneEditText.setText(countryPrefix)
                Selection.setSelection(phoneEditText.text, phoneEditText.text.length)
            }
        }.also { phoneWatcher = it })
    }

    private fun validateForm() {
        if (validator == null) return

        // The checks run in order and stop at the first failure, each with its own message: the
        // required layouts, then the email format, then the two spinners.
        if (!validator!!.isValid(firstNameLayout, lastNameLayout,
                mobileLayout, detailsLayout, emailLayout)) {
            Snackbar.make(view ?: return, R.string.required_fields, Snackbar.LENGTH_LONG).show()
            return
        }

        // Reached only when every required layout passed.
        if (!validator!!.validateEmail(emailEditText, false)) {
            Snackbar.make(view ?: return, R.string.invalid_email, Snackbar.LENGTH_LONG).show()
            return
        }

        // A country and an inquiry type are required too; with none loaded, none is selected.
        if (countrySpinner.selectedItem == null || inquiryTypeSpinner.selectedItem == null) {
            Snackbar.make(view ?: return, R.string.required_fields, Snackbar.LENGTH_LONG).show()
            return
        }

        submitInquiry()
    }

    private fun submitInquiry() {
        // Not cancelable, so the user cannot resubmit while the request runs. Both callbacks
        // dismiss it, and so does the view going, as it is the shared dialog.
        progressDialog = ProgressDialog(activity)
        progressDialog.setMessage(getString(R.string.sending_inquiry))
        progressDialog.setCancelable(false)
        progressDialog.show()

        // Text values are trimmed. Phone and mobile include the country prefix, since the watchers
        // keep it in the fields.
        val firstName = firstNameEditText.text.toString().trim()
        val lastName = lastNameEditText.text.toString().trim()
        val gender = genderSpinner.selectedItem.toString().trim()
        // The casts hold because validateForm has already rejected a null selection in both
        // spinners.
        val country = countrySpinner.selectedItem as Country
        val countryId = country.id
        val phone = phoneEditText.text.toString().trim()
        val mobile = mobileEditText.text.toString().trim()
        val inquiryType = inquiryTypeSpinner.selectedItem as InquiryType
        val inquiryTypeId = inquiryType.id
        val details = detailsEditText.text.toString().trim()
        val email = emailEditText.text.toString().trim()
        // The locale string resource goes with the request as its last argument.
        contentService.submitContact(firstName, lastName, gender,
                countryId, phone, mobile, inquiryTypeId, details, email,
                getString(R.string.locale)).enqueue(object : Callback<StatusResponse> {
            override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) {
                if (isUiGone) return
                progressDialog.dismiss()

                val status = response.body()
                // Only a body whose status equals success counts. A null body or any other status
                // shows the generic error.
                if (status?.status == "success") {
                    val hostActivity = activity ?: return

                    // Back presses and outside taps cannot dismiss the dialog, so OK, which
                    // finishes the host activity, is the only way out.
                    AlertDialog.Builder(hostActivity)
                            .setTitle(R.string.thank_you)
                            .setMessage(R.string.response_submitted_successfully)
                            .setPositiveButton(R.string.ok
                            ) { _, _ -> activity?.finish() }
                            .setCancelable(false)
                            .show()
                } else {
                    Snackbar.make(view ?: return, R.string.error, Snackbar.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<StatusResponse>, t: Throwable) {
                if (isUiGone) return
                progressDialog.dismiss()

                // Without a view there is nowhere to anchor the Snackbar, so the error is dropped
                // after the dialog closes.
                val root = view ?: return
                val message = ContentClient.getErrorMessage(activity,
                        t as RetrofitException)
                Snackbar.make(root, message, Snackbar.LENGTH_LONG).show()
            }
        })
    }

    companion object Factory {

        /**
         * Takes no arguments; the fragment loads everything it needs itself once its activity is
         * created.
         */
        fun newInstance(): InquiryFormFragment {
            return InquiryFormFragment()
        }
    }
}
