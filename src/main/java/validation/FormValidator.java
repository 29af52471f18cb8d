/*
 * Marks empty TextInputLayouts with the required-field error and clears that error as the user
 * types; it also checks email syntax and hides the keyboard. Call attach once per field when the
 * form is built, then isValid on submit. Every layout passed must wrap an EditText, since
 * otherwise getEditText is null and these calls throw.
 */
package validation;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;

/**
 * Required-field checks on TextInputLayouts: an empty field shows an error until it is typed in.
 */
public class FormValidator {

    private final Context context;

    public FormValidator(Context context) {
        this.context = context;
    }

    /**
     * Clears a field's error as soon as its text changes.
     */
    public void attach(TextInputLayout... layouts) {
        for (final TextInputLayout layout : layouts) {
            // Each call adds another watcher, so attaching a field twice clears its error twice. A
            // setText from code also triggers the clearing.
            layout.getEditText().addTextChangedListener(new TextWatcherAdapter() {
                @Override
                public void afterTextChanged(Editable s) {
                    layout.setError(null);
                }
            });
        }
    }

    /**
     * True when no field is empty; each empty field gets the required-field error.
     */
    public boolean isValid(TextInputLayout... layouts) {
        boolean valid = true;
        for (TextInputLayout layout : layouts) {
            // trim makes whitespace-only input count as empty. The loop never stops early, so
            // every empty field gets its error in a single pass.
            if (TextUtils.isEmpty(layout.getEditText().getText().toString().trim())) {
                layout.setError(context.getString(R.string.validator_required_field));
                valid = false;
            } else {
                // Clears an error that an earlier check left on a field that is now filled.
                layout.setError(null);
            }
        }
        return valid;
    }

    public boolean validateEmail(EditText field, boolean allowEmpty) {
        String email = field.getText().toString().trim();
        if (email.isEmpty()) {
            return allowEmpty;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * A TextWatcher whose methods do nothing; callers override the one they need.
     */
    public static class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
