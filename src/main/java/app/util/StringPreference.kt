/*
 * Read-only delegate returning the string stored under key, or defaultValue; a null result becomes
 * the empty string.
 */
package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class StringPreference(private val key: String, private val defaultValue: String) : ReadOnlyProperty<AppPreferences, String> {

    override operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): String =
        thisRef.prefs.getString(key, defaultValue) ?: ""

}
