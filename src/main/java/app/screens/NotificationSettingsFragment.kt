/*
 * Shows the notification preferences from an XML resource and keeps the OneSignal push
 * subscription in line with the prefNotifications checkbox. Checking the box asks the user for
 * push permission and re-enables push only once it is granted. Unchecking the box disables push at
 * once, and a declined prompt turns the box back off.
 */
package app.screens

import android.os.Bundle
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.onesignal.OneSignal
import com.ixvadex.lldj.R

/**
 * Simple settings screen allowing a user to configure their notification preferences.
 */
class NotificationSettingsFragment : PreferenceFragmentCompat() {

    /**
     * While true, checkbox changes are accepted without any OneSignal call.
     */
    private var suppressChange = false

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.preferences, rootKey)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val preference = findPreference<CheckBoxPreference>("prefNotifications")
        preference?.setOnPreferenceChangeListener { pref, newValue ->
            handlePreferenceChange(pref, newValue)
        }
    }

    private fun handlePreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (suppressChange) {
            return true
        }
        val checkBoxPreference = preference as CheckBoxPreference
        if (newValue as Boolean) {
            OneSignal.promptForPushNotifications(true) { accepted ->
                onConsentResult(checkBoxPreference, accepted)
            }
        } else {
            OneSignal.disablePush(true)
        }
        // Returning true lets the checkbox keep its new value before the permission answer
        // arrives; a later decline unchecks it in onConsentResult.
        return true
    }

    private fun onConsentResult(
        preference: CheckBoxPreference,
        accepted: Boolean
    ) {
        if (accepted) {
            OneSignal.disablePush(false)
        } else {
            // User declined system permission. Reflect the actual state.
            preference.isChecked = false
        }
    }
}
