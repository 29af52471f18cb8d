/*
 * Read-only delegate returning the long stored under key in AppPreferences.prefs, or defaultValue
 * when the key is absent.
 */
package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LongPreference(private val key: String, private val defaultValue: Long) : ReadOnlyProperty<AppPreferences, Long> {

    override operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): Long =
        thisRef.prefs.getLong(key, defaultValue)

}
