/*
 * Property delegate that reads a boolean from AppPreferences.prefs with a default and, through
 * setValue, lets var properties write it back.
 */
package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class BooleanPreference(
    private val key: String,
    private val defaultValue: Boolean,
) : ReadOnlyProperty<AppPreferences, Boolean> {

    override operator fun getValue(
        thisRef: AppPreferences,
        property: KProperty<*>,
    ): Boolean = thisRef.prefs.getBoolean(
        /* key = */ key,
        /* defValue = */ defaultValue
    )

    operator fun setValue(
        thisRef: AppPreferences,
        property: KProperty<*>,
        value: Boolean
    ) {
        // commit blocks until written to disk; its success result is ignored.
        thisRef.prefs.edit()
            .putBoolean(key, value)
            .commit()
    }

}
