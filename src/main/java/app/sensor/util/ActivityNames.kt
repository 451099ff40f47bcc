package app.sensor.util

import activity.ActivityEvent

/**
 * Codes not listed here, for example 2, map to "UNKNOWN" instead of failing.
 */
fun ActivityEvent.activityTypeName(): String {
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
fun ActivityEvent.transitionTypeName(): String {
    return when (transitionType) {
        0 -> "ENTER"
        1 -> "EXIT"
        else -> "UNKNOWN"
    }
}
