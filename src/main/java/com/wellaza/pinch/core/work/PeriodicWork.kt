/*
 * Acts as a periodic housekeeping job that fans out other work. On Samsung devices with motion
 * consent it requests significant-motion updates. With location consent it enqueues a one-time
 * location harvest under a fixed unique name. When enough time has passed since the timestamp
 * stored under "PW_LR", it enqueues the resurrection worker and records the current time. It
 * always reports success, whatever the enqueued work later does.
 */
package com.wellaza.pinch.core.work

import android.content.Context
import android.os.Build

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.wellaza.pinch.core.api.AppPreferences
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.compatibility.SignificantMotionManager
import com.brinelio.kettle.core.model.ConsentType

class PeriodicWork(
    context: Context,
    params: WorkerParameters
) :
Worker(context, params) {
    override fun doWork(): Result {

        Logger.log("OfflineWork", "Running $this")
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true) &&
            ConsentType.MOTION.isEnabled) {
            SignificantMotionManager.getInstance().requestUpdates()
        }

        if (ConsentType.LOCATION.isEnabled) {
            val lastPeriodicLocationUpdate = AppPreferences.getPrefs().getLong("PW_LPLH", 0)

            // 주기적으로 위치를 백그라운드에서 업데이트
            val locationHarvestRequest =
                OneTimeWorkRequest.Builder(PeriodicLocationHarvestWorker::class.java)
                    .build()
            // REPLACE cancels any harvest still queued or running under this name, so this worker
            // leaves at most one harvest request pending.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                PeriodicLocationHarvestWorker::class.java.simpleName + "::PW",
                ExistingWorkPolicy.REPLACE,
                locationHarvestRequest
            )
        }

        // Resurrection worker는 주기적으로 돌린다
        val resurrectionIntervalMillis =
            ConfigManager.getInstance().configuration.configConfig.resurrectionIntervalMillis

        val lastResurrectionCheckMillis = AppPreferences.getPrefs().getLong("PW_LR", 0)

        // With an interval of 3600000 and a last check at 1000000, resurrection is enqueued once
        // the clock reaches 4600000. A missing key reads as 0, so the first run always enqueues
        // it.
        if (System.currentTimeMillis() - lastResurrectionCheckMillis >= resurrectionIntervalMillis) {
            val resurrectRequest =
                OneTimeWorkRequest.Builder(ResurrectionWorker::class.java).build()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                ResurrectionWorker::class.java.simpleName + "::PW",
                ExistingWorkPolicy.REPLACE,
                resurrectRequest
            )
            // The time is stored right after enqueueing, not when the resurrection worker
            // finishes, so a failed resurrection still waits a full interval; apply writes
            // asynchronously.
            AppPreferences.getPrefs().edit().apply {
                putLong("PW_LR", System.currentTimeMillis())
                apply()
            }
        }


        return Result.success()
    }
}
