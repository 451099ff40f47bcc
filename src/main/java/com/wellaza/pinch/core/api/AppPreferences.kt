package com.wellaza.pinch.core.api

import android.content.SharedPreferences

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.brinelio.kettle.core.api.KettleApi
import com.wellaza.pinch.core.work.PeriodicWork

import java.util.concurrent.TimeUnit

/**
 * The SDK state that the pinch workers and the boot receiver read. The pinch facade runs on the
 * kettle core, so these are the kettle core's preferences and started flag.
 */
internal object AppPreferences {

    fun getPrefs(): SharedPreferences = KettleApi.preferences()

    /** Collection was started (Pinch.start) and not stopped since. */
    fun isOptedIn(): Boolean = KettleApi.isStarted()

    /** Location events go without their coordinates (only the location id); unset, they go with them. */
    fun isLocationHidden(): Boolean = getPrefs().getBoolean("LOCATION_HIDDEN", false)

    /** After a boot or an app update: a started SDK gets its hourly work back. */
    fun onStartup() {
        if (!isOptedIn()) return
        WorkManager.getInstance(KettleApi.appContext()).enqueueUniquePeriodicWork(
            PeriodicWork::class.java.name,
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PeriodicWork>(1, TimeUnit.HOURS).build()
        )
    }
}
