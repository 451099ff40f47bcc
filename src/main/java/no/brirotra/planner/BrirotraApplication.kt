/*
 * Sets up the app when the process starts: usage tracking, a global RxJava error handler, patches
 * after an upgrade, and a background stop-group sync. It then registers a lifecycle handler that
 * reports each foreground entry back to this class. Each entry bumps the app-opened counters in
 * the kettle and rating stores.
 */
package no.brirotra.planner

import android.app.Application
import android.util.Log
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.patching.PatchApplier
import no.brirotra.planner.rating.data.RatingStore
import no.brirotra.planner.stopgroups.sync.service.StopGroupSyncManager
import java.io.IOException
import java.net.SocketException

@Suppress("unused")
open class BrirotraApplication : Application(), ApplicationLifeCycleHandler.Callback {

    private fun setupRxJavaErrorHandling() {
        // Receives errors that RxJava could not deliver to a subscriber. Undeliverable wrappers
        // are unwrapped, and network, cancellation or interrupt causes are only logged.
        RxJavaPlugins.setErrorHandler { throwable: Throwable ->
            // For undeliverable errors the wrapped cause is inspected from here on
            var e: Throwable? = throwable
            if (e is UndeliverableException) {
                Log.i("RxJavaPlugins", "Error is of type UndeliverableException")
                e = e.cause
                if (e is IOException || e is SocketException) {
                    // fine, irrelevant network problem or API that throws on cancellation
                    Log.i(
                        "RxJavaPlugins",
                        "Fine, irrelevant network problem or API that throws on cancellation. " + e?.localizedMessage
                    )
                    return@setErrorHandler
                }
                if (e is InterruptedException) {
                    // fine, some blocking code was interrupted by a dispose call
                    Log.i(
                        "RxJavaPlugins",
                        "Fine, some blocking code was interrupted by a dispose call. " + e.localizedMessage
                    )
                    return@setErrorHandler
                }
            }
            // These errors, whether bare or unwrapped, go to the current thread's uncaught
            // exception handler instead of only being logged.
            if (e is NullPointerException || e is IllegalArgumentException) {
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }
            if (e is IllegalStateException) {
                Thread.currentThread().uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e)
                return@setErrorHandler
            }
            // Anything else is only logged as a warning, including an undeliverable error whose
            // cause is of another type or null.
            Log.w("RxJavaPlugins", "Undeliverable exception received, not sure what to do", e)
        }
    }

    private fun triggerStopGroupsSync() {
        StopGroupSyncManager.enqueueWork(this.applicationContext)
    }

    override fun onAppInForeground() {
        // Increment kettle counter.
        KettleStore(this).incrementAppOpenedCounter()
        RatingStore(this).incrementAppOpenedCounter()
    }

    override fun onCreate() {
        super.onCreate()
        UsageTracking.init(applicationContext)
        // Installed before patching and sync start, so undeliverable errors from work started
        // below reach this handler.
        setupRxJavaErrorHandling()

        PatchApplier.applyPatchesIfUpgraded(this.applicationContext)
        triggerStopGroupsSync()

        // Registered last, so only activity starts after this point count toward foreground entry.
        registerActivityLifecycleCallbacks(ApplicationLifeCycleHandler(this))
    }
}
