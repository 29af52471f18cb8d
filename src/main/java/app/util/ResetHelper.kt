/*
 * Context extensions that put cart settings back to start values and wipe sign-in and cart
 * preferences through AppPreferences2.
 */
@file:JvmName("ResetHelper")

package app.util

import android.content.Context
import androidx.core.content.edit

/**
 * Resets the basic states.
 */
internal fun Context.resetUiState() {
    AppPreferences2.setCartNumberOfItems(this, 0)
    AppPreferences2.setCartTotalPrice(this, 0f)
    AppPreferences2.setCartZeed(this, false)
    AppPreferences2.setLotoCartSubscribed(this, false)
    // Subscriptions return to 1, the same starting count AppPreferences uses as its default.
    AppPreferences2.setLotoCartSubscriptions(this, 1)
}

/**
 * Clears the preferences.
 */
internal fun Context.clearPreferences() {
    // Inside the block this is the editor, so each put call is passed the editor, which is
    // committed synchronously after the block ends.
    AppPreferences2.getPrefs(this).edit(commit = true) {
        AppPreferences2.putToken(this, "")
        AppPreferences2.putUserName(this, "")
        AppPreferences2.putUserPassword(this, "")
        AppPreferences2.putSocialToken(this, "")
        AppPreferences2.putSignInType(this, -1)
        AppPreferences2.putCartTotalPrice(this, 0f)
        AppPreferences2.putCartNumberOfItems(this, 0)
    }
}
