/*
 * Stores doubles in preferences as their raw 64-bit pattern inside a Long. Values, including the
 * default, come back exactly as stored.
 */
package app.sensor.util

import android.content.SharedPreferences

internal fun SharedPreferences.getDouble(key: String, defaultValue: Double): Double =
    java.lang.Double.longBitsToDouble(
        getLong(
            key,
            java.lang.Double.doubleToRawLongBits(defaultValue)
        )
    )

internal fun SharedPreferences.Editor.putDouble(key: String, value: Double): SharedPreferences.Editor =
    putLong(key, java.lang.Double.doubleToRawLongBits(value))
