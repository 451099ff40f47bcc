/*
 * Schedules and cancels the app's WorkManager jobs under fixed unique names, so a repeated call
 * either replaces or keeps the existing job according to its policy. startWorkers enqueues the
 * recurring jobs: hourly offline work, two-hourly network-bound work, daily clean-up and, on
 * Samsung devices with motion consent, a 30-minute activity recognition restart. Other methods
 * enqueue one-shot requests for config refresh, data upload, failed-upload retry and a delayed
 * location run. stopAllWorkers cancels by the same name strings used when enqueuing, so names
 * built with toString() and those built with simpleName must match on both sides.
 */
package com.brinelio.kettle.core.manager

import android.content.Context
import android.os.Build
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.brinelio.kettle.core.model.ConsentType
import com.brinelio.kettle.core.workmanager.ConfigRefreshWorker
import com.brinelio.kettle.core.workmanager.DataUploadWorker
import com.brinelio.kettle.core.workmanager.InternetWork
import com.brinelio.kettle.core.workmanager.PeriodicActivityRecognitionRestartWorker
import com.brinelio.kettle.core.workmanager.PeriodicCleanUpWorker
import com.brinelio.kettle.core.workmanager.PeriodicLocationWorker
import com.brinelio.kettle.core.workmanager.PeriodicWork
import com.brinelio.kettle.core.workmanager.ResurrectionWorker
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.common.SingletonHolder
import java.util.concurrent.TimeUnit

class WorkScheduler private constructor(private val context: Context) {
   companion object : SingletonHolder<WorkScheduler, Context>(::WorkScheduler)


    /**
     * REPLACE cancels any pending request, so calling this repeatedly within 15 minutes keeps
     * pushing the non-immediate refresh back. The name uses the class's toString(), "class " plus
     * the qualified name, not simpleName.
     */
    fun scheduleConfigRefresh(immediate: Boolean = false) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val oneTimeRefreshWorkRequest = OneTimeWorkRequest.Builder(ConfigRefreshWorker::class.java)
            .setConstraints(constraints)

        if (!immediate) oneTimeRefreshWorkRequest.setInitialDelay(15, TimeUnit.MINUTES)

        WorkManager.getInstance(context).enqueueUniqueWork(
            ConfigRefreshWorker::class.java.toString() + "::SINGLE",
            ExistingWorkPolicy.REPLACE,
            oneTimeRefreshWorkRequest.build()
        )
    }

    // Attempts to upload failed uploads
    fun enqueueFailedDataUpload() {
        val workRequest = OneTimeWorkRequest
            .Builder(DataUploadWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )

        val dataBuilder = Data.Builder()

        // The worker receives uploadType "FAILED" as input; scheduleDataUpload sends no input
        // data, so this key and the "::FAILED" name are the only differences between the two
        // requests.
        dataBuilder.putString("uploadType", "FAILED")
        workRequest.setInputData(dataBuilder.build())

        WorkManager.getInstance(context).enqueueUniqueWork(
            DataUploadWorker::class.java.simpleName + "::FAILED",
            ExistingWorkPolicy.KEEP,    // Don't add the same failed upload worker twice.
            workRequest.build()
        )
    }

    fun schedulePeriodicInternetWork() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // 7,200,000 ms is two hours, matching the 7200 seconds in the log; REPLACE restarts the
        // period on every call, whereas the offline work below keeps its schedule.
        val simpleInternetWork = PeriodicWorkRequestBuilder<InternetWork>(7200000L, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()

        Logger.d("KettleWork", "Enqueuing internetWork with interval of 7200 seconds")

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            InternetWork::class.java.simpleName,
            ExistingPeriodicWorkPolicy.REPLACE,
            simpleInternetWork)
    }

    fun schedulePeriodicOfflineWork() {
        // 3,600,000 ms is one hour; no constraints are set, so it runs without a network
        // connection.
        val simpleWork = PeriodicWorkRequestBuilder<PeriodicWork>(3600000L, TimeUnit.MILLISECONDS).build()
        Logger.d("KettleWork", "Enqueuing offlineWork with interval of 3600 seconds")

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            PeriodicWork::class.java.simpleName,
            ExistingPeriodicWorkPolicy.KEEP,    // Don't restart this periodic work request if it was already enqueued
            simpleWork)
    }

    /**
     * Runs about five minutes after enqueuing; REPLACE means each call restarts that delay, and
     * stopLocationHarvestSingleShot cancels it by the same "::SingleShot" name.
     */
    fun scheduleLocationSingleShot() {
        val workRequest = OneTimeWorkRequest.Builder(PeriodicLocationWorker::class.java)
        workRequest.setInitialDelay(5, TimeUnit.MINUTES)

        WorkManager.getInstance(context).enqueueUniqueWork(
            PeriodicLocationWorker::class.java.simpleName + "::SingleShot",
            ExistingWorkPolicy.REPLACE,
            workRequest.build())
    }

    /**
     * Can be called repeatedly: the offline and clean-up jobs use KEEP and are left alone, while
     * the internet work and activity recognition restart use REPLACE and are rescheduled.
     */
    fun startWorkers() {
        Logger.d("KettleWork", "Enqueuing workers in $this")

        schedulePeriodicOfflineWork()
        schedulePeriodicInternetWork()
        schedulePeriodicCleanUp()

        // Activity recognition restart is only scheduled on Samsung devices
        if (Build.MANUFACTURER.contains("samsung", ignoreCase = true)) {
            schedulePeriodicActivityRecognitionRestart()
        }
    }

    fun scheduleDataUpload() {
        val uploadWorkRequest = OneTimeWorkRequest.Builder(DataUploadWorker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()

        // REPLACE drops an upload still waiting for connectivity in favour of this one, so at most
        // one request is queued under this name.
        WorkManager.getInstance(context).enqueueUniqueWork(
            DataUploadWorker::class.java.toString() + "::SINGLE",
            ExistingWorkPolicy.REPLACE,
            uploadWorkRequest
        )
    }

    /**
     * Cancels only the unsuffixed PeriodicLocationWorker name; the "::SingleShot" request is not
     * touched.
     */
    fun stopCollectionWorkers() {

        Logger.d("KettleWork", "Stopping collection workers")

        WorkManager.getInstance(context).cancelUniqueWork(PeriodicLocationWorker::class.java.simpleName)

    }

    fun stopLocationHarvestSingleShot() {
        WorkManager.getInstance(context).cancelUniqueWork(PeriodicLocationWorker::class.java.simpleName + "::SingleShot")
    }

    /**
     * Cancelling a unique name that holds no work does nothing in WorkManager, so every name in
     * this list can be cancelled whether or not it is queued. The location "::SingleShot" request
     * is not among them.
     */
    fun stopAllWorkers() {
        Logger.d("KettleWork", "Stopping workers")

        WorkManager.getInstance(context).cancelUniqueWork(PeriodicLocationWorker::class.java.simpleName)
        WorkManager.getInstance(context).cancelUniqueWork(ResurrectionWorker::class.java.simpleName)
        WorkManager.getInstance(context).cancelUniqueWork(PeriodicCleanUpWorker::class.java.simpleName + "::PERIODIC")
        WorkManager.getInstance(context).cancelUniqueWork(DataUploadWorker::class.java.simpleName + "::CELL")
        WorkManager.getInstance(context).cancelUniqueWork(DataUploadWorker::class.java.simpleName + "::WIFI")
        WorkManager.getInstance(context).cancelUniqueWork(DataUploadWorker::class.java.toString() + "::SINGLE")
        WorkManager.getInstance(context).cancelUniqueWork(DataUploadWorker::class.java.simpleName + "::FAILED")
        WorkManager.getInstance(context).cancelUniqueWork(ConfigRefreshWorker::class.java.simpleName + "::PERIODIC")
        WorkManager.getInstance(context).cancelUniqueWork(ConfigRefreshWorker::class.java.toString() + "::SINGLE")
        WorkManager.getInstance(context).cancelUniqueWork(PeriodicWork::class.java.simpleName)
        WorkManager.getInstance(context).cancelUniqueWork(InternetWork::class.java.simpleName)
        WorkManager.getInstance(context).cancelUniqueWork(PeriodicActivityRecognitionRestartWorker::class.java.simpleName)
    }

    /** Once a day, under the name stopAllWorkers cancels. */
    private fun schedulePeriodicCleanUp() {
        // KEEP leaves an existing daily schedule as it is when startWorkers runs again.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            PeriodicCleanUpWorker::class.java.simpleName + "::PERIODIC",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<PeriodicCleanUpWorker>(1, TimeUnit.DAYS).build())
    }

    private fun schedulePeriodicActivityRecognitionRestart() {
        // Without motion consent this returns early, but a restart job that is already enqueued is
        // not cancelled here.
        if (!ConsentType.MOTION.isEnabled) return

        // 1,800,000 ms is 30 minutes, which is above WorkManager's 15-minute minimum period.
        val simpleWork = PeriodicWorkRequestBuilder<PeriodicActivityRecognitionRestartWorker>(1800000L, TimeUnit.MILLISECONDS)
            .build()

        Logger.d("KettleWork", "Enqueuing PeriodActivityRecognitionRestart with interval of 1800 seconds")

        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            PeriodicActivityRecognitionRestartWorker::class.java.simpleName,
            ExistingPeriodicWorkPolicy.REPLACE,
            simpleWork)
    }
}
