/*
 * Tracks whether any activity of the app is resumed and tells registered listeners after each
 * resume or pause. Building the shared instance registers it on the Application for activity
 * lifecycle callbacks. A resume raises a counter and marks the app as in the foreground. A pause
 * lowers the counter and marks it as in the background once the counter falls below one. Both then
 * pass isInBackground to every callback.
 */
package com.brinelio.kettle.core.observer

import com.brinelio.kettle.core.observer.BackgroundCallback
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.common.SingletonHolder
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

public class BackgroundModeObserver private constructor(context: Context) : Application.ActivityLifecycleCallbacks {
    companion object : SingletonHolder<BackgroundModeObserver, Context>(::BackgroundModeObserver) {
        private const val TAG = "BackgroundModeObserver"
    }

    /**
     * Resumes minus pauses. A pause can push it below zero, for example a pause with no earlier
     * resume gives -1, and the next resume puts it back to at least 1.
     */
    private var activeActivityCount = 0

    private var inForeground = false

    init {
        val app = context.applicationContext as Application

        app.registerActivityLifecycleCallbacks(this)
    }

    private val callbacks = ArrayList<BackgroundCallback>();

    private fun notifyCallbacks() {
        try {
            for (callback in callbacks) {
                // Every callback gets the current value even when the state has not changed;
                // pausing one of two resumed activities still reports false.
                callback.onStateChanged(this.isInBackground())
            }
        } catch (e: Exception) {
            // An exception from one callback ends the loop, so the callbacks after it miss this
            // change.
            Logger.e(e, "BMT", "--")
        }
    }

    public class BackgroundModeCallbackAdapter(private val func: (Boolean) -> Unit) : BackgroundCallback {
        override fun onStateChanged(inBackground: Boolean) {
            func.invoke(inBackground)
        }
    }

    public fun addCallback(func: (Boolean) -> Unit) : BackgroundModeObserver {
        callbacks.add(BackgroundModeCallbackAdapter(func))
        // Returns the shared instance so calls can be chained.
        return getInstance();
    }

    public fun isInBackground() : Boolean {
        return !inForeground
    }

    override fun onActivityPaused(activity: Activity) {
        activeActivityCount -= 1
        Logger.v(TAG, "Activity $activity paused. Active activities: $activeActivityCount")

        // The test is "below one", so a count that is already negative also reports the background
        // state.
        if (activeActivityCount < 1) {
            Logger.i(TAG, "Application is in background")
            inForeground = false
        }
        notifyCallbacks()
    }

    override fun onActivityResumed(activity: Activity) {
        activeActivityCount += 1
        // Example: the count is -1 after an unmatched pause, the resume makes it 0, and this
        // resets it to 1 so the next pause reaches background at 0.
        if (activeActivityCount < 1) {
            Logger.v(TAG, "Reset active activity count. Was $activeActivityCount")
            activeActivityCount = 1
        }
        inForeground = true
        Logger.v(TAG, "Activity $activity resumed. Active activities: $activeActivityCount")
        Logger.i(TAG, "Application is in foreground.")
        notifyCallbacks()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
