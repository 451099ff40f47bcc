package com.brinelio.kettle.core.model

/** Device and permission states reported with the installation info; each key maps to at most one code. */
enum class PermissionState {
    LocationState,
    BluetoothState,
    WifiState,
    ActivityState,
    LocationPermission,
    BluetoothPermission,
    WifiPermission,
    ActivityRecognitionPermission
}

enum class PermissionStatus(val value: Int) {
    LocationAlways(101),
    LocationWhenInUse(102),
    LocationDenied(103),
    WifiPermitted(201),
    BluetoothPermitted(301),
    ActivityRecognitionPermitted(401)
}

enum class DeviceStatus(val value: Int) {
    LocationEnabled(601),
    LocationDisabled(602),
    BluetoothEnabled(603),
    BluetoothDisabled(604),
    WifiEnabled(605),
    WifiDisabled(606)
}
