package no.brirotra.planner.location

import android.Manifest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import no.brirotra.planner.utils.PermissionHelper
import no.brirotra.planner.utils.getPermissionOrDefault

/**
 * Class that handles the logic for asking for permission, and keeping [Callback] up to date
 */
class LocationPermissionManager(
    private val fragment: Fragment, // Must be the fragment that needs location
    private val locationPermissionStore: LocationPermissionStore,
    private val locationPermissionCallback: Callback
) {
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    /**
     * Interface implemented by the caller, that listens to permission statuses
     */
    interface Callback {
        fun onLocationPermissionsDenied()
        fun onLocationPermissionsPermanentlyDenied()
        fun onLocationPermissionsGranted()
    }

    /**
     * registerForActivityResult must run before the fragment is created, so this class has to be
     * constructed during fragment initialisation or onCreate.
     */
    private val requestPermissionLauncher = fragment.registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissionsMap ->
        handleLocationPermissionResults(permissionsMap)
    }

    /**
     * Handles the permission result of the location permissions asked for.
     * Will trigger the relevant [Callback] method
     */
    private fun handleLocationPermissionResults(permissionsMap: Map<String, Boolean>) {
        // A missing entry counts as not granted.
        val fineLocationGranted = permissionsMap.getPermissionOrDefault(
            Manifest.permission.ACCESS_FINE_LOCATION,
            false
        )

        if (fineLocationGranted) {
            // Fine location granted
            locationPermissionCallback.onLocationPermissionsGranted()
        } else {
            val coarseLocationGranted = permissionsMap.getPermissionOrDefault(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                false
            )
            // Coarse alone is reported as granted, so callers cannot tell approximate from precise
            // location.
            if (coarseLocationGranted) {
                // Coarse location granted
                locationPermissionCallback.onLocationPermissionsGranted()
            } else if (
                PermissionHelper.permissionsArePermanentlyDenied(
                    fragment,
                    locationPermissions.toList()
                )
            ) {
                // User should actively be pushed into settings
                locationPermissionCallback.onLocationPermissionsPermanentlyDenied()
            } else {
                // The user can still be asked again, unlike the permanently denied case above.
                locationPermissionCallback.onLocationPermissionsDenied()
            }
        }
    }

    /**
     * Requests to use location by asking for the location permissions.
     */
    fun requestLocationPermissions() {
        // The flag is stored before launching the request, so updatePermissionState reports
        // permanent denial only after at least one request.
        locationPermissionStore.onAskedForPermission()
        requestPermissionLauncher.launch(locationPermissions)
    }

    /**
     * Updates and triggers the correct [Callback].
     * To keep the [Callback] up to date with the state of the location permissions
     */
    fun updatePermissionState() {
        // requireContext throws if the fragment is not attached, so call this only while attached.
        val ctx = fragment.requireContext()
        if (PermissionHelper.hasLocationPermission(ctx)) {
            locationPermissionCallback.onLocationPermissionsGranted()
        } else if (
            PermissionHelper.locationPermissionsArePermanentlyDenied(fragment) &&
            locationPermissionStore.hasAskedForPermissionBefore()
        ) {
            // This is only reached when the permissions are permanently denied and a request was
            // made before. Otherwise it falls through to plain denial.
            locationPermissionCallback.onLocationPermissionsPermanentlyDenied()
        } else {
            locationPermissionCallback.onLocationPermissionsDenied()
        }
    }
}
