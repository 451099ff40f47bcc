package app.sensor.util

import com.google.android.gms.location.ActivityTransitionEvent

/**
 * Codes not listed here, for example 2, map to "UNKNOWN" instead of failing.
 */
fun ActivityTransitionEvent.activityTypeName(): String {
    return when (activityType) {
        7 -> "WALKING"
        1 -> "BICYCLE"
        0 -> "VEHICLE"
        3 -> "STILL"
        8 -> "RUNNING"
        else -> "UNKNOWN"
    }
}

/**
 * Only 0 and 1 are named; any other transition code gives "UNKNOWN".
 */
fun ActivityTransitionEvent.transitionTypeName(): String {
    return when (transitionType) {
        0 -> "ENTER"
        1 -> "EXIT"
        else -> "UNKNOWN"
    }
}
