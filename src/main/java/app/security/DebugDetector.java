/*
 * Gates actions behind a debug-mode check. isInDebugMode reads two global settings and asks
 * whether a debugger is attached; the two ensure methods then either run the passed action at once
 * or show a dialog. The Activity form runs a second action from the dialog's button, while the
 * Fragment form's button only closes the dialog, so there the gated action is dropped.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Consumer;
import androidx.fragment.app.Fragment;

import app.result.ValidationResult;

import com.ixvadex.lldj.R;

import kotlin.Unit;

/**
 * Lets an action run only when the device is not in debug mode (USB debugging or developer
 * options on, or a debugger attached); otherwise a dialog asks to turn it off.
 */
public class DebugDetector {

    static boolean isInDebugMode(Context context) {
        // A setting that is absent reads as the default 0, meaning off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1
                || Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1
                || Debug.isDebuggerConnected();
    }

    private static AlertDialog.Builder debugDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.debug_mode_title)
                .setMessage(R.string.debug_mode_message)
                .setCancelable(false);
    }

    /**
     * In debug mode the dialog's button runs onDebug; otherwise onClear runs at once.
     */
    public static void ensureNotInDebugMode(Activity activity, Consumer<Unit> onDebug, Consumer<Unit> onClear) {
        if (isInDebugMode(activity)) {
            debugDialog(activity)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> onDebug.accept(Unit.INSTANCE))
                    .show();
        } else {
            onClear.accept(Unit.INSTANCE);
        }
    }

    /**
     * In debug mode only the dialog shows; otherwise onClear runs at once.
     */
    public static void ensureNotInDebugModeFragment(Fragment fragment, Consumer<ValidationResult> onClear) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is.
        if (isInDebugMode(fragment.requireContext())) {
            debugDialog(fragment.requireContext())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else {
            onClear.accept(ValidationResult.VALID);
        }
    }
}
