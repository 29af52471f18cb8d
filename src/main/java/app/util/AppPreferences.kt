/*
 * Exposes the app's private shared preferences file as typed properties, each delegated to a
 * preference class that reads the stored value, or the given default, on every access rather than
 * caching it. The var properties also write back, which their BooleanPreference and IntPreference
 * delegates do with a synchronous commit.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps application preferences.
 */
class AppPreferences(context: Context) {

    /**
     * Named package name plus "_preferences", matching the file Android uses for default shared
     * preferences.
     */
    val prefs: SharedPreferences =
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

    val pushId by StringPreference(Keys.PUSH_ID, "")
    val signInType by IntPreference(Keys.SIGN_IN_TYPE, 0)
    val registerType by IntPreference(Keys.REGISTER_TYPE, 0)
    val token by StringPreference(Keys.TOKEN, "")
    val socialId by StringPreference(Keys.SOCIAL_ID, "")
    val socialToken by StringPreference(Keys.SOCIAL_TOKEN, "")
    var isPlayZeed by BooleanPreference(Keys.CART_ZEED, false)
    var isLotoSubscribed by BooleanPreference(Keys.LOTO_CART_SUBSCRIBED, false)
    var isYawmiyehSubscribed by BooleanPreference(Keys.YAWMIYEH_CART_SUBSCRIBED, false)
    /**
     * Subscription counts fall back to 1, not 0, when nothing has been stored yet.
     */
    var lotoSubscriptions by IntPreference(Keys.LOTO_CART_SUBSCRIPTIONS, 1)
    var yawmiyehSubscriptions by IntPreference(Keys.YAWMIYEH_CART_SUBSCRIPTIONS, 1)
    val lotoDrawNumber by StringPreference(Keys.LOTO_DRAW_NUMBER, "")
    val userName by StringPreference(Keys.USER_NAME, "")
    val userPassword by StringPreference(Keys.USER_PASSWORD, "")
    val balance by LongPreference(Keys.USER_BALANCE, 0L)
    val firstName by StringPreference(Keys.FIRST_NAME, "")
    val lastName by StringPreference(Keys.LAST_NAME, "")
    val gmail by StringPreference(Keys.GMAIL, "")
    /**
     * getFloat throws ClassCastException if this key holds another type, so writers must store it
     * as a float.
     */
    val cartTotalPrice by FloatPreference(Keys.CART_TOTAL_PRICE, 0f)
    val cartNumberOfItems by IntPreference(Keys.CART_NUMBER_OF_ITEMS, 0)

    /**
     * Storage key strings; renaming one leaves values saved under the old key unread.
     */
    private object Keys {
        const val PUSH_ID = "push_id"
        const val SIGN_IN_TYPE = "sign_in_type"
        const val REGISTER_TYPE = "register_type"
        const val TOKEN = "token"
        const val SOCIAL_ID = "social_id"
        const val SOCIAL_TOKEN = "social_token"
        const val CART_ZEED = "cart_zeed"
        const val LOTO_CART_SUBSCRIBED = "loto_cart_subscribed"
        const val YAWMIYEH_CART_SUBSCRIBED = "yawmiyeh_cart_subscribed"
        const val LOTO_CART_SUBSCRIPTIONS = "loto_cart_subscriptions"
        const val YAWMIYEH_CART_SUBSCRIPTIONS = "yawmiyeh_cart_subscriptions"
        // The stored key carries no loto prefix, unlike the constant's name.
        const val LOTO_DRAW_NUMBER = "draw_number"
        const val USER_NAME = "user_name"
        const val USER_PASSWORD = "user_password"
        const val USER_BALANCE = "user_balance"
        const val FIRST_NAME = "first_name"
        const val LAST_NAME = "last_name"
        const val GMAIL = "gmail"
        const val CART_TOTAL_PRICE = "cart_total_price"
        const val CART_NUMBER_OF_ITEMS = "cart_number_of_items"
    }
}
