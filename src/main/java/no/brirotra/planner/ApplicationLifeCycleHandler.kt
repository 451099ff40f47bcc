/*
 * Counts started activities and calls the callback when the count rises from zero to one, which
 * marks the app entering the foreground. A stop lowers the count and records whether it was a
 * configuration change. That keeps a rotation's restart from counting as a new entry.
 */
package no.brirotra.planner

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ApplicationLifeCycleHandler(val callback: Callback) : Application.ActivityLifecycleCallbacks {
    private var activityReferences = 0
    private var isActivityChangingConfigurations = false

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            // App enters foreground
            callback.onAppInForeground()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {
        // Kept until the next stop, so the start that follows a rotation sees true and skips the
        // callback.
        isActivityChangingConfigurations = activity.isChangingConfigurations
        --activityReferences
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}

    interface Callback {
        fun onAppInForeground()
    }
}
