/*
 * Checks and requests location access for fragments. It checks runtime location permissions and
 * whether a GPS or network provider is switched on. It also requests fine location with a fixed
 * request code and recognises that code when the result comes back. When access is refused,
 * showGoToSettingsDialog sends the user to the phone settings if no provider is enabled, and
 * otherwise to the app's settings page.
 */
package no.brirotra.planner.utils

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build

import androidx.fragment.app.Fragment

import no.brirotra.planner.search.presentation.GoToAppSettingsDialog

object PermissionHelper {

    /**
     * didGetLocationPermission accepts only results carrying this code, so it must match the code
     * passed to requestPermissions.
     */
    private const val REQUEST_LOCATION_PERMISSION = 10

    @JvmStatic
    @TargetApi(Build.VERSION_CODES.M)
    fun askForLocationPermission(fragment: Fragment) {
        val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        fragment.requestPermissions(permissions, REQUEST_LOCATION_PERMISSION)
    }

    @JvmStatic
    fun didGetLocationPermission(requestCode: Int, grantResults: IntArray): Boolean {
        // Only the first grant result is read, which is fine location because that is the only
        // permission requested. An empty result array counts as denied.
        return grantResults.isNotEmpty() && requestCode == REQUEST_LOCATION_PERMISSION && grantResults[0] == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // Below API M, permissions are granted at install time, so this returns true. From M on,
        // either fine or coarse location is enough.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
        return (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED)
    }

    @JvmStatic
    fun noLocationPermission(context: Context) = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) !=
            PackageManager.PERMISSION_GRANTED

    fun hasLocationProviderEnabled(context: Context): Boolean {
        return with((context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?)) {
            // A missing LocationManager counts as both providers being disabled.
            val gpsEnabled = this?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
            val networkEnabled = this?.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ?: false
            gpsEnabled || networkEnabled
        }
    }

    fun locationPermissionsArePermanentlyDenied(fragment: Fragment): Boolean {
        return permissionsArePermanentlyDenied(fragment, listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    fun permissionsArePermanentlyDenied(fragment: Fragment, permissions: List<String>): Boolean {
        // shouldShowRequestPermissionRationale is false when the permission is granted, was never
        // asked for, or was denied with "don't ask again". Any one such permission makes this
        // true.
        return permissions.any { !fragment.shouldShowRequestPermissionRationale(it) }
    }

    fun positionIsAvailable(context: Context): Boolean {
        return hasLocationPermission(context) && hasLocationProviderEnabled(context)
    }

    fun showGoToSettingsDialog(fragment: Fragment) {
        val dialogFragment = GoToAppSettingsDialog()
        dialogFragment.dialogCallback = object : GoToAppSettingsDialog.DialogCallback {
            override fun onPositiveClicked() {
                // Provider state is read when the button is pressed, not when the dialog is built.
                if (!hasLocationProviderEnabled(fragment.requireContext())) {
                    fragment.requireContext().openPhoneSettings()
                } else {
                    fragment.requireContext().openAppSettings()
                }
            }
        }
        dialogFragment.show(fragment.parentFragmentManager, "GoToSettingsDialog")
    }

}
