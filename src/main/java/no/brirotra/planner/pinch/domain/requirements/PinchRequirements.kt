/*
 * Describes one device prerequisite as a display name, an ordering priority and a check lambda.
 * Factory functions fix the name and priority for each kind, plus the manifest permission string
 * for runtime permissions.
 */
package no.brirotra.planner.pinch.domain.requirements

import android.Manifest

/**
 * The private constructor means only the nested BluetoothRequirement and PermissionRequirement can
 * extend this.
 */
abstract class PinchRequirements private constructor(
    val humanReadableName: String,
    val priority: Int,
    val hasRequirement: () -> Boolean,
) {

    override fun toString(): String = "${javaClass.simpleName}[name=$humanReadableName]"

    class BluetoothRequirement(name: String, priority: Int, hasRequirement: () -> Boolean) :
        PinchRequirements(humanReadableName = name, priority = priority, hasRequirement)

    class PermissionRequirement(
        name: String,
        priority: Int,
        val permissionString: String,
        hasRequirement: () -> Boolean,
    ) :
        PinchRequirements(humanReadableName = name, priority = priority, hasRequirement)

    companion object {
        fun activityRecognitionPermission(hasRequirement: () -> Boolean) =
            PermissionRequirement(
                name = "Activity Tracking",
                priority = 4,
                permissionString = Manifest.permission.ACTIVITY_RECOGNITION,
                hasRequirement,
            )

        fun backgroundLocationPermission(hasRequirement: () -> Boolean) =
            PermissionRequirement(
                name = "Background Location",
                priority = 3,
                permissionString = Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                hasRequirement,
            )

        fun bluetoothAccess(hasRequirement: () -> Boolean) =
            BluetoothRequirement(name = "Bluetooth", priority = 1, hasRequirement)

        fun fineLocationPermission(hasRequirement: () -> Boolean) =
            PermissionRequirement(
                name = "Fine Location",
                priority = 2,
                permissionString = Manifest.permission.ACCESS_FINE_LOCATION,
                hasRequirement,
            )
    }
}
