/*
 * Property delegate that reads an int from AppPreferences.prefs, falling back to defaultValue, and
 * writes one back on assignment.
 */
package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class IntPreference(private val key: String, private val defaultValue: Int) : ReadOnlyProperty<AppPreferences, Int> {

    override operator fun getValue(thisRef: AppPreferences, property: KProperty<*>): Int =
        thisRef.prefs.getInt(key, defaultValue)

    operator fun setValue(thisRef: AppPreferences, property: KProperty<*>, value: Int) {
        // Written with a synchronous commit.
        thisRef.prefs.edit()
            .putInt(key, value)
            .commit()
    }

}
