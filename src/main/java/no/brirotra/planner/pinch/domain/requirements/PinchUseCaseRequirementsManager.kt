/*
 * Sorts a use case's requirements by priority and runs their checks. It also supplies the
 * permission and Bluetooth helpers that the use cases' requirement lambdas call.
 */
package no.brirotra.planner.pinch.domain.requirements

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import no.brirotra.planner.pinch.PinchUtils

abstract class PinchUseCaseRequirementsManager {

    /**
     * Rebuilds the list on each call, so results reflect the given context and current SDK level.
     */
    private fun getSortedRequirements(context: Context) = getRequirements(context).sortedBy { it.priority }

    abstract fun getRequirements(context: Context): List<PinchRequirements>

    /**
     * Keeps priority order: for example, with only background location (3) and activity
     * recognition (4) denied, it returns them in that order.
     */
    fun getMissingRequirements(context: Context): List<PinchRequirements> =
        getSortedRequirements(context).filterNot { it.hasRequirement() }

    fun hasActivityTrackingPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED

    /**
     * Returns true for an empty list, since all holds when there is nothing to check.
     */
    fun hasAllRequirements(context: Context): Boolean = getSortedRequirements(context).all { it.hasRequirement() }

    fun hasBackgroundLocationPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Short-circuits: Bluetooth on/off is not queried when the capability check fails.
     */
    fun hasBluetoothAccess(context: Context): Boolean =
        PinchUtils.hasBluetoothLowEnergyCapability(context) && PinchUtils.bluetoothIsOn(context)

    fun hasLocationPermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED
}
