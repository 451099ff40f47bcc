/*
 * Schedules the stop group sync as one named WorkManager job that runs StopGroupSyncWorker once a
 * network connection is available.
 */
package no.brirotra.planner.stopgroups.sync.service

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object StopGroupSyncManager {
    private const val SYNC_WORK_NAME = "stop_group_sync"
    fun enqueueWork(context: Context) {
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val syncJob = OneTimeWorkRequest.Builder(StopGroupSyncWorker::class.java).setConstraints(constraints).setInitialDelay(0, TimeUnit.SECONDS).build()
        // REPLACE cancels any pending or running job under this name, so repeated calls leave only
        // the newest request queued.
        WorkManager.getInstance(context).enqueueUniqueWork(
            SYNC_WORK_NAME,
            ExistingWorkPolicy.REPLACE,
            syncJob
        )
    }
}
