/*
 * Checks that FormValidator, attached to a TextInputLayout whose EditText stays empty, reports the
 * field invalid and sets an error on the layout.
 */
package validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.textfield.TextInputLayout;
import com.ixvadex.lldj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormValidatorTest {

    @Test
    public void refusesAnEmptyRequiredField() {
        // TextInputLayout refuses a context without an AppCompat or Material theme, so the
        // application context is wrapped in the app's AppTheme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TextInputLayout layout = new TextInputLayout(context);
        // The added EditText becomes the layout's field and is never filled, so it stays empty.
        layout.addView(new EditText(context));

        FormValidator validator = new FormValidator(context);
        validator.attach(layout);

        assertFalse(validator.isValid(layout));
        assertNotNull(layout.getError());
    }
}
