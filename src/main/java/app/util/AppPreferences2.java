/*
 * Reads and writes the app's user, session and cart values in the default SharedPreferences. The
 * token and password pass through AesStringCipher, encrypted on write and decrypted on read, while
 * every other value is stored as given. Each put method only adds to an editor the caller owns, so
 * several values can be batched into one commit; the matching set method wraps it with its own
 * editor and an immediate commit. migrateToken must run before getToken, because decrypt would
 * otherwise receive a token stored unencrypted.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import androidx.preference.PreferenceManager;

import app.security.AesStringCipher;

@SuppressLint("CommitPrefEdits")
public class AppPreferences2 {

    /**
     * Only encrypts and stages the value; nothing is persisted until the caller commits or applies
     * the returned editor.
     */
    public static SharedPreferences.Editor putToken(SharedPreferences.Editor editor, String token) {
        return editor.putString("token", AesStringCipher.encrypt(token));
    }

    public static void setToken(Context context, String token) {
        // commit writes synchronously on the calling thread, and its success flag is discarded.
        putToken(getPrefs(context).edit(), token).commit();
    }

    public static void setUserBalance(Context context, double userBalance) {
        // The cast drops the fraction, so a balance of 12.99 is stored and later read back as 12.
        getPrefs(context).edit().putLong("user_balance", (long) userBalance).commit();
    }

    public static void setUserBalanceOutdated(Context context, boolean outdated) {
        getPrefs(context).edit().putBoolean("user_balance_outdated", outdated).commit();
    }

    public static Editor putUserName(Editor editor, String userName) {
        return editor.putString("user_name", userName);
    }

    public static void setUserName(Context context, String userName) {
        Editor editor = getPrefs(context).edit();
        putUserName(editor, userName).commit();
    }

    /**
     * Stored encrypted, so reading the raw key directly instead of through getUserPassword yields
     * cipher text.
     */
    public static Editor putUserPassword(Editor editor, String userPassword) {
        return editor.putString("user_password", AesStringCipher.encrypt(userPassword));
    }

    public static void setUserPassword(Context context, String userPassword) {
        Editor editor = getPrefs(context).edit();
        putUserPassword(editor, userPassword).commit();
    }

    public static int getCartNumberOfItems(Context context) {
        return getPrefs(context).getInt("cart_number_of_items", 0);
    }

    public static float getCartTotalPrice(Context context) {
        return getPrefs(context).getFloat("cart_total_price", 0);
    }

    public static String getDrawNumber(Context context) {
        return getPrefs(context).getString("draw_number", "");
    }

    public static String getPushId(Context context) {
        return getPrefs(context).getString("push_id", "");
    }

    public static SharedPreferences getPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static int getSignInType(Context context) {
        return getPrefs(context).getInt("sign_in_type", 0);
    }

    public static String getSocialToken(Context context) {
        return getPrefs(context).getString("social_token", "");
    }

    public static String getToken(Context context) {
        // Assumes the stored value was written encrypted by putToken or migrateToken; a plain
        // value is handed to decrypt unchanged.
        String token = getPrefs(context).getString("token", "");
        return AesStringCipher.decrypt(token);
    }

    public static Long getUserBalance(Context context) {
        // The stored long is boxed into a Long, and with no saved balance the default 0 is
        // returned.
        return getPrefs(context).getLong("user_balance", 0);
    }

    public static boolean isUserBalanceOutdated(Context context) {
        return getPrefs(context).getBoolean("user_balance_outdated", false);
    }

    public static String getUserName(Context context) {
        return getPrefs(context).getString("user_name", "");
    }

    public static String getUserPassword(Context context) {
        return AesStringCipher.decrypt(getPrefs(context).getString("user_password", ""));
    }

    public static void migrateToken(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // A missing key reads as 0, so an install that never saved a version also goes through the
        // migration.
        int lastVersion = prefs.getInt("app_version", 0);
        // Tokens stored by older versions are still unencrypted
        if (lastVersion < 12000) {
            String token = prefs.getString("token", "");
            Editor editor = prefs.edit();
            // An empty token means none was stored, so only a real token is rewritten in encrypted
            // form.
            if (!token.equals("")) {
                editor.putString("token", AesStringCipher.encrypt(token));
            }
            // Writing this version makes the check above fail on later runs, so the token is never
            // encrypted twice.
            editor.putInt("app_version", 13103);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a getToken right after already sees the encrypted value.
            editor.apply();
        }
    }

    public static Editor putCartNumberOfItems(Editor editor, int cartNumberOfItems) {
        // Returns the same editor so calls can be chained before a single commit.
        editor.putInt("cart_number_of_items", cartNumberOfItems);
        return editor;
    }

    public static void setCartNumberOfItems(Context context, int cartNumberOfItems) {
        Editor editor = getPrefs(context).edit();
        putCartNumberOfItems(editor, cartNumberOfItems).commit();
    }

    public static Editor putCartTotalPrice(Editor editor, float cartTotalPrice) {
        editor.putFloat("cart_total_price", cartTotalPrice);
        return editor;
    }

    public static void setCartTotalPrice(Context context, float cartTotalPrice) {
        Editor editor = getPrefs(context).edit();
        putCartTotalPrice(editor, cartTotalPrice).commit();
    }

    public static void setDrawNumber(Context context, String drawNumber) {
        getPrefs(context).edit().putString("draw_number", drawNumber).commit();
    }

    public static void setLotoCartSubscribed(Context context, boolean lotoCartSubscribed) {
        getPrefs(context).edit().putBoolean("loto_cart_subscribed", lotoCartSubscribed).commit();
    }

    public static void setLotoCartSubscriptions(Context context, int lotoCartSubscriptions) {
        getPrefs(context).edit().putInt("loto_cart_subscriptions", lotoCartSubscriptions).commit();
    }

    public static void setCartZeed(Context context, boolean cartZeed) {
        getPrefs(context).edit().putBoolean("cart_zeed", cartZeed).commit();
    }

    public static Editor putSignInType(Editor editor, int signInType) {
        return editor.putInt("sign_in_type", signInType);
    }

    public static void setSignInType(Context context, int signInType) {
        Editor editor = getPrefs(context).edit();
        putSignInType(editor, signInType).commit();
    }

    public static Editor putSocialToken(Editor editor, String socialToken) {
        return editor.putString("social_token", socialToken);
    }

    public static void setSocialToken(Context context, String socialToken) {
        Editor editor = getPrefs(context).edit();
        putSocialToken(editor, socialToken).commit();
    }

}
