/*
 * Checks whether the device's location settings satisfy a location request and, when the Play
 * services settings client reports they can be fixed, shows the system dialog that asks the user
 * to change them. setLocationRequest must be called before checkSettings, since it builds the
 * settings request that checkSettings sends, and setListener must be called before a result
 * arrives because every outcome is reported through the listener. The check completes in
 * onComplete; if a dialog is shown, its answer comes back only when the host forwards its
 * onActivityResult here with request code 1.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class GpsSettingsHelper implements OnCompleteListener<LocationSettingsResponse> {

    private Fragment fragment;
    private Activity activity;
    protected LocationSettingsRequest settingsRequest;
    protected LocationRequest locationRequest;
    private LocationSettingsCallback listener;

    public GpsSettingsHelper(Fragment fragment) {
        this.fragment = fragment;
        // requireActivity throws if the fragment is not attached, so the helper must be built once
        // the fragment has an activity, which is then used for the settings client.
        activity = fragment.requireActivity();
    }

    private void buildSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest).setAlwaysShow(true);
        settingsRequest = builder.build();
    }

    @Override
    public void onComplete(Task<LocationSettingsResponse> locationSettingsResultTask) {
        try {

            // getResult rethrows a failure of type ApiException so its status code can be
            // inspected below; reaching the next line means the settings are already satisfied.
            locationSettingsResultTask.getResult(ApiException.class);
            // All location settings are satisfied. The client can initialize location
            // requests here.
            Log.i("GpsSettingsUtils", "All location settings are satisfied.");

            listener.onSettingsSatisfied();

        } catch (ApiException apiException) {
            // Status codes other than the two handled cases fall through without calling the
            // listener.
            switch (apiException.getStatusCode()) {
                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied. But could be fixed by showing the user
                    // a dialog.
                    Log.i("GpsSettingsUtils", "Location settings are not satisfied. Show the user a dialog to" +
                            "upgrade location settings ");

                    // If the exception is not resolvable, no dialog is shown and the listener is
                    // not called.
                    if (apiException instanceof ResolvableApiException) {
                        // Show the dialog by calling startResolutionForResult(), and check the
                        // result in onActivityResult().
                        try {
                            ResolvableApiException resolvableApiException = (ResolvableApiException) apiException;
                            if (fragment != null) {
                                // Request code 1 must match the case in onActivityResult; starting
                                // from the fragment routes the answer to the fragment's
                                // onActivityResult rather than the activity's.
                                fragment.startIntentSenderForResult(resolvableApiException.getResolution().getIntentSender(), 1, null/*fillInIntent*/, 0/*flagsMask*/, 0/*flagsValues*/, 0/*extraFlags*/, null/*options*/);
                            } else {
                                resolvableApiException.startResolutionForResult(activity, 1);
                            }
                        } catch (IntentSender.SendIntentException sendEx) {
                            // The dialog can't be shown, so the settings stay unavailable.
                            Log.i("GpsSettingsUtils", "PendingIntent unable to execute request.");
                            listener.onSettingsUnavailable();
                        }
                    }
                    break;
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    listener.onSettingsUnavailable();
                    // Location settings are not satisfied. However, we have no way to fix the
                    // settings so we won't show the dialog.
                    Log.i("GpsSettingsUtils", "Location settings are inadequate, and cannot be " +
                            "fixed here. Dialog not created.");
                    break;
            }
        }

    }

    public void checkSettings() {
        // Runs asynchronously, with the result delivered to onComplete; settingsRequest is null
        // until setLocationRequest has run.
        LocationServices.getSettingsClient(activity).checkLocationSettings(settingsRequest).addOnCompleteListener(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check for the integer request code originally supplied to startResolutionForResult().
        switch (requestCode) {
            case 1:
                // Result codes other than OK and CANCELED leave the listener uncalled.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.i("GpsSettingsUtils", "User agreed to make required location settings changes.");
                        listener.onSettingsSatisfied();
                        break;
                    case Activity.RESULT_CANCELED:
                        listener.onSettingsUnavailable();
                        Log.i("GpsSettingsUtils", "User chose not to make required location settings changes.");
                        break;
                }
                break;
        }
    }

    public void setLocationRequest(LocationRequest request) {
        locationRequest = request;
        // Rebuilds the settings request at once, so a newer request replaces the previous one for
        // the next checkSettings.
        buildSettingsRequest();
    }

    public void setListener(LocationSettingsCallback listener) {
        this.listener = listener;
    }

    public interface LocationSettingsCallback {
        void onSettingsSatisfied();

        void onSettingsUnavailable();
    }

}
