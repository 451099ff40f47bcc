/*
 * Turns activity transition events into short text labels for the activity type and the transition
 * type; any code not listed becomes UNKNOWN.
 */
package app.sensor.util

import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity

/**
 * Only five activity types get a name; ON_FOOT or TILTING, for example, return UNKNOWN.
 */
fun ActivityTransitionEvent.activityTypeName(): String {
    return when (activityType) {
        DetectedActivity.WALKING -> "WALKING"
        DetectedActivity.ON_BICYCLE -> "BICYCLE"
        DetectedActivity.IN_VEHICLE -> "VEHICLE"
        DetectedActivity.STILL -> "STILL"
        DetectedActivity.RUNNING -> "RUNNING"
        else -> "UNKNOWN"
    }
}

fun ActivityTransitionEvent.transitionTypeName(): String {
    return when (transitionType) {
        ActivityTransition.ACTIVITY_TRANSITION_ENTER -> "ENTER"
        ActivityTransition.ACTIVITY_TRANSITION_EXIT -> "EXIT"
        else -> "UNKNOWN"
    }
}
