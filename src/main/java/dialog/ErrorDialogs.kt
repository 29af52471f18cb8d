/*
 * Builds and shows a dialog with the error's message, or a default string when info or its message
 * is null.
 */
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.model.ErrorInfo
import com.ixvadex.lldj.R

/**
 * Error dialogs with a retry and a cancel choice.
 */
object ErrorDialogs {

    @JvmStatic
    fun show(activity: Activity, info: ErrorInfo?, onRetry: () -> Unit, onCancel: () -> Unit) {
        // The dialog is not cancelable, so back and outside touches cannot close it and the choice
        // goes through a button.
        AlertDialog.Builder(activity)
            .setMessage(info?.errorMessage ?: activity.getString(R.string.error_dialog_default))
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> onRetry() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> onCancel() }
            .show()
    }
}
