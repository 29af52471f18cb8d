/*
 * Checks for root on every call from the build tags and a fixed list of su paths, and offers a
 * dialog whose only button finishes the Activity.
 */
package app.security;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.ixvadex.lldj.R;

import java.io.File;

/**
 * Tells a rooted device (test-keys build, or an su binary or Superuser app on the system) and
 * shows the dialog that closes the app on it.
 */
public class RootDetector {

    private static final String[] ROOT_PATHS = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    };

    public static boolean isDeviceRooted(Context context) {
        // Build.TAGS can be null, so it is checked first; a build whose tags contain test-keys
        // counts as rooted.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : ROOT_PATHS) {
            // Checking stops at the first path that exists, and that one file is enough.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static void showRootedDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rooted_device_message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                .show();
    }
}
