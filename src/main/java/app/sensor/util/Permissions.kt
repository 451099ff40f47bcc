/*
 * Permission checks that report runtime permissions as granted on API levels where they do not
 * apply.
 */
package app.sensor.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Only API 29 and up actually checks. Below 28 it returns true at once, and API 28 reaches the
 * final true.
 */
internal fun Context.hasActivityRecognitionPermission(): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        return true
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        return hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)
    }
    return true
}

internal fun Context.hasPermission(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(
        this,
        permission
    ) == PackageManager.PERMISSION_GRANTED
}

internal fun Context.hasFineLocationPermission(): Boolean {
    // Below API 23 permissions are granted at install time, so no check is made.
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
        hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
}
