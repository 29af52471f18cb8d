package app.util

import androidx.core.content.edit
import com.ixvadex.lldj.ui.BaseActivity

/**
 * Resets the basic states.
 */
internal fun BaseActivity.resetUiState() {
    setCartNumberOfItems(0)
    setCartTotalPrice(0f)
    setCartZeed(false)
    setLotoCartSubscribed(false)
    setLotoCartSubscriptions(1)
}

/**
 * Clears the preferences.
 */
internal fun BaseActivity.clearPreferences() {
    // With commit = true the cleared values are written synchronously before this returns; sign-in
    // type becomes -1.
    getPrefs().edit(commit = true) {
        putToken("")
        putUserName("")
        putUserPassword("")
        putSocialToken("")
        putSignInType(-1)
        putCartTotalPrice(0f)
        putCartNumberOfItems(0)
    }
}
