/*
 * Read-only property delegate returning the float stored under key in AppPreferences.prefs, or the
 * default when absent.
 */
package app.util

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FloatPreference(
    private val key: String,
    private val default: Float
) : ReadOnlyProperty<AppPreferences, Float> {

    override operator fun getValue(
        thisRef: AppPreferences,
        property: KProperty<*>
    ): Float {
        return thisRef.prefs.getFloat(key, default)
    }

}
