/*
 * Parses the transition result from the broadcast and stores state off the main thread. An enter
 * writes its time to a preference keyed by activity type. A later exit for that type reads the
 * time back, removes the key and saves the pair as a RawActivityEvent through DatabaseManager.
 */
package com.brinelio.kettle.core.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.edit
import app.sensor.util.activityTypeName
import app.sensor.util.transitionTypeName
import com.brinelio.kettle.common.TimeConverter
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.model.RawActivityEvent
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Receives the activity transitions that ActivityTransitionManager registered for. An activity's
 * enter time is kept until it is left; the exit then keeps the whole activity as an activity event.
 */
class LocationMotionBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // An intent without a transition result returns before goAsync, so no pending result is
        // left open.
        val events = ActivityTransitionResult.extractResult(intent)?.transitionEvents ?: return
        // goAsync keeps the broadcast alive while the IO coroutine runs; finish() at the end
        // releases it.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            val preferences = KettleApi.preferences()
            for (event in events) {
                Logger.info("LMR", "${event.activityTypeName()} ${event.transitionTypeName()}")
                val time = TimeConverter.toMillis(event.elapsedRealTimeNanos)
                // There is one key per activity type, so a second enter for a type before its exit
                // overwrites the first start time.
                val key = "AT_ENTER_${event.activityType}"
                if (event.transitionType == ActivityTransition.ACTIVITY_TRANSITION_ENTER) {
                    preferences.edit { putLong(key, time) }
                } else if (preferences.contains(key)) {
                    val start = preferences.getLong(key, time)
                    preferences.edit { remove(key) }
                    // Start is the enter time and end is the exit time; the third time is the wall
                    // clock at saving.
                    DatabaseManager.getInstance().saveActivityEvent(RawActivityEvent(event.activityType, start, time, System.currentTimeMillis(), 0f))
                }
            }
            pending.finish()
        }
    }
}
