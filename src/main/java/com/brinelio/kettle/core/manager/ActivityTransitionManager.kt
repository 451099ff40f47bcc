/*
 * Registers for Google Play services activity recognition updates, asking for both the enter and
 * the exit transition of walking, still, running, in-vehicle and on-bicycle activity. The system
 * delivers the results as broadcasts to LocationMotionBroadcastReceiver. register, deregister and
 * restart all pass the same lazily built PendingIntent, so a removal refers to the registration
 * made earlier. Each of them does nothing unless the activity recognition permission is granted,
 * and each returns before Play services finishes its work, so the outcome shows up only in the log
 * listeners.
 */
package com.brinelio.kettle.core.manager

import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.common.logging.Logger
import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.sensor.util.hasActivityRecognitionPermission
import com.google.android.gms.location.ActivityRecognition
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionRequest
import com.google.android.gms.location.DetectedActivity
import com.brinelio.kettle.core.broadcast.LocationMotionBroadcastReceiver

class ActivityTransitionManager private constructor(private val context: Context) {
    companion object : SingletonHolder<ActivityTransitionManager, Context>({ ActivityTransitionManager(it) })

    /**
     * Built once and reused, because removeActivityTransitionUpdates only removes updates tied to
     * a matching PendingIntent. FLAG_MUTABLE lets the system add the transition result extras to
     * the intent. FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and replaces its
     * extras.
     */
    private val pendingIntent: PendingIntent by lazy {
        val intent = Intent(context, LocationMotionBroadcastReceiver::class.java).apply {
            action = "com.example.kettle.ActivityBroadcastReceiver"
        }

        // The request code and the intent's component and action decide which PendingIntent this
        // matches. Changing any of them would make later removals miss registrations made with the
        // old values.
        PendingIntent.getBroadcast(
            context,
            5656949,
            intent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Builds a new request with ten transitions on each call, one ENTER and one EXIT for each of
     * five activity types. Adding an activity type means adding both of its transitions here.
     */
    private fun buildTransitionRequest(): ActivityTransitionRequest {
        val transitions = mutableListOf<ActivityTransition>()

        // Walking transitions
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.WALKING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        // Still transitions
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.STILL)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        // Running transitions
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.RUNNING)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        // In vehicle transitions
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.IN_VEHICLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        // On bicycle transitions
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_ENTER)
                .build()
        )
        transitions.add(
            ActivityTransition.Builder()
                .setActivityType(DetectedActivity.ON_BICYCLE)
                .setActivityTransition(ActivityTransition.ACTIVITY_TRANSITION_EXIT)
                .build()
        )

        return ActivityTransitionRequest(transitions)
    }

    /**
     * Requires both the helper permission check and the explicit ACTIVITY_RECOGNITION check to
     * pass, otherwise it returns silently. Only a failed removal is logged; a successful one is
     * not.
     */
    fun deregister() {
        if (context.hasActivityRecognitionPermission()) {
            Logger.info("AHM", "Deregistering activity transitions")
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                ActivityRecognition.getClient(context)
                    .removeActivityTransitionUpdates(pendingIntent)
                    .addOnFailureListener { Logger.error("AHM", "Failed to deregister activity transitions: ${it.message}") }
            }
        }
    }

    /**
     * The try block only catches exceptions thrown while building the request or calling the
     * client. Failures reported later by Play services reach the failure listener instead.
     */
    fun register() {
        if (context.hasActivityRecognitionPermission()) {
            try {
                Logger.info("AHM", "Registering activity transitions")
                val request = buildTransitionRequest()
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                    ActivityRecognition.getClient(context)
                        .requestActivityTransitionUpdates(request, pendingIntent)
                        .addOnSuccessListener { Logger.log("AHM", "Successfully registered activity transitions") }
                        .addOnFailureListener { Logger.error("AHM", "Failed to register activity transitions: ${it.message}") }
                }
            } catch (exception: Exception) {
                Logger.error("AHM", "Failed to start activity updates: ${exception.message}")
            }
        }
    }

    /**
     * Chains the steps so the new request is sent only from the removal's success listener, which
     * means the two registrations never overlap. If the removal fails, no new request is made and
     * the log shows the same message as a failed request. Unlike register, this method has no try
     * block.
     */
    fun restart() {
        if (context.hasActivityRecognitionPermission()) {
            Logger.info("AHM", "Restarting activity transitions")
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED) {
                ActivityRecognition.getClient(context)
                    .removeActivityTransitionUpdates(pendingIntent)
                    .addOnSuccessListener {
                        val request = buildTransitionRequest()
                        ActivityRecognition.getClient(context)
                            .requestActivityTransitionUpdates(request, pendingIntent)
                            .addOnSuccessListener { Logger.log("AHM", "Successfully restarted activity transitions") }
                            .addOnFailureListener { Logger.error("AHM", "Failed to restart activity transitions: ${it.message}") }
                    }
                    .addOnFailureListener { Logger.error("AHM", "Failed to restart activity transitions: ${it.message}") }
            }
        }
    }

}
