/*
 * WorkManager workers for the SDK's background jobs. InternetWork refreshes the configuration and
 * has WorkScheduler queue uploads. DataUploadWorker sends either the collected tables or the
 * failed custom-event records, and deletes only what the server accepted. PeriodicWork asks for a
 * location single shot. At most once per resurrection interval, tracked in the "PW_LR" preference,
 * it also enqueues ResurrectionWorker, which resyncs a started SDK when the schedule allows. The
 * other workers store the last known location, clear kept SDK exceptions and re-arm the motion
 * triggers.
 */
package com.brinelio.kettle.core.workmanager

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager
import androidx.core.content.edit
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import app.sensor.util.hasFineLocationPermission
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.manager.ActivityTransitionManager
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.manager.DeviceStateManager
import com.brinelio.kettle.core.manager.HomeWorkProfile
import com.brinelio.kettle.core.manager.MotionManager
import com.brinelio.kettle.core.manager.ScheduleManager
import com.brinelio.kettle.core.manager.WorkScheduler
import com.brinelio.kettle.core.manager.compatibility.SignificantMotionManager
import com.brinelio.kettle.core.model.ConsentType
import com.brinelio.kettle.core.model.DemographicProfile2
import com.brinelio.kettle.core.model.dto.BeaconEventDto
import com.brinelio.kettle.core.model.dto.BeaconSessionDto
import com.brinelio.kettle.core.model.dto.DemographicProfileDto
import com.brinelio.kettle.core.model.dto.LocationEventDto
import com.brinelio.kettle.core.model.dto.MotionEventDto
import com.brinelio.kettle.core.model.dto.SessionDto
import com.brinelio.kettle.core.network.Endpoint
import com.brinelio.kettle.core.util.JsonCodec
import kotlinx.serialization.builtins.ListSerializer
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.network.HttpMethod
import com.brinelio.kettle.core.network.ResponseStatus
import com.brinelio.kettle.core.network.post
import java.net.URL
import kotlin.coroutines.suspendCoroutine

/** Fetches the configuration regardless of its update interval. */
class ConfigRefreshWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // suspendCoroutine turns updateConfiguration's callback into a Boolean result. The worker
        // stays suspended until that continuation is resumed.
        val updated = suspendCoroutine { ConfigManager.getInstance().updateConfiguration(it, replace = true) }
        // A false result makes WorkManager run the refresh again later under its backoff.
        return if (updated) Result.success() else Result.retry()
    }
}

/**
 * Sends the events collected so far, or (input "FAILED") again the custom events whose upload
 * failed; what the server took is dropped.
 */
class DataUploadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Any uploadType other than "FAILED", a missing one included, takes the collected-data
        // path.
        if (inputData.getString("uploadType") != "FAILED") return if (uploadCollected()) Result.success() else Result.retry()
        // Without a custom-event URL, the failed records stay stored and the run still counts as
        // done.
        val url = ConfigManager.getInstance().configuration.customEvent.url ?: return Result.success()
        val dao = DatabaseManager.getInstance().initializeDatabase().getFailedCustomEventUploadDao()
        var failed = false
        for (record in dao.getAllRecords()) {
            // Records with null JSON are skipped and kept. The stored httpMethod must name an
            // HttpMethod constant, because valueOf throws otherwise.
            val response = URL(url).post(record.jsonString ?: continue, httpMethod = HttpMethod.valueOf(record.httpMethod))
            // A failed record stays stored, and the loop still tries the rest. One failure is
            // enough to make the whole run retry.
            if (response.responseStatus == ResponseStatus.SUCCESS) dao.deleteRecord(record) else failed = true
        }
        return if (failed) Result.retry() else Result.success()
    }

    /** Beacon sightings as one session per beacon, positions, activities as motions and location profiles. */
    private fun uploadCollected(): Boolean {
        val configuration = ConfigManager.getInstance().configuration
        val database = DatabaseManager.getInstance().initializeDatabase()
        var sent = true
        // Only beacon events whose provider is "DATABASE" are uploaded here.
        val beacons = database.getBeaconEventDao().getBeaconEventsByProvider("DATABASE")
        if (beacons.isNotEmpty()) {
            // There is one session per beacon identity (uuid, major, minor, MAC). Duration is the
            // group's last timestamp minus the session's own timestamp. If startWith gave the
            // session the first event's time and the events came at 1000, 4000 and 9000, the
            // duration is 8000.
            val sessions = beacons.groupBy { listOf(it.uuid, it.major, it.minor, it.macAddress) }.values.map { events ->
                BeaconSessionDto.startWith(events.first()).apply {
                    duration = events.last().timestamp - timestamp
                    this.events.addAll(BeaconEventDto.from(events))
                }
            }
            val json = JsonCodec.encode(SessionDto.serializer(BeaconSessionDto.serializer()), SessionDto(sessions))
            // A null beacon URL counts as a failed send, so the events are kept.
            if (send(configuration.beacon.url?.let { URL(it) }, json)) database.getBeaconEventDao().deleteBeaconEvents(beacons) else sent = false
        }
        val locations = database.getLocationEventDao().getAll()
        if (locations.isNotEmpty()) {
            val json = JsonCodec.encode(ListSerializer(LocationEventDto.serializer()), LocationEventDto.from(locations))
            // The positions the server took are profiled once, before they are dropped.
            if (send(Endpoint.LOCATION_EVENTS.url(), json)) {
                HomeWorkProfile.calculate(locations)
                database.getLocationEventDao().delete(locations)
            } else sent = false
        }
        // These are the activities that ended by now. Only the first element of each
        // MotionEventDto.from pair is sent.
        val activities = database.getRawActivityEventDao().getEndedBy(System.currentTimeMillis())
        if (activities.isNotEmpty()) {
            val json = JsonCodec.encode(ListSerializer(MotionEventDto.serializer()), activities.map { MotionEventDto.from(it, emptyList()).first })
            if (send(Endpoint.MOTION_EVENTS.url(), json)) database.getRawActivityEventDao().deleteAll(activities) else sent = false
        }
        val profiles = database.getLocationProfileDao().getAll()
        if (profiles.isNotEmpty()) {
            // All profiles go in one DemographicProfile2, and they are deleted together only on
            // success.
            val json = JsonCodec.encode(DemographicProfileDto.serializer(), DemographicProfileDto.from(DemographicProfile2(profiles)))
            if (send(configuration.demographicProfile.url?.let { URL(it) }, json)) database.getLocationProfileDao().delete(profiles) else sent = false
        }
        // Each section is sent and deleted on its own. True means every non-empty section
        // succeeded; otherwise the worker retries.
        return sent
    }

    /**
     * A null URL or any status other than SUCCESS gives false.
     */
    private fun send(url: URL?, json: String): Boolean = url?.post(json)?.responseStatus == ResponseStatus.SUCCESS
}

/** Network work every 2 hours: configuration and uploads. */
class InternetWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        ConfigManager.getInstance().updateConfiguration()
        WorkScheduler.getInstance().enqueueFailedDataUpload()
        WorkScheduler.getInstance().scheduleDataUpload()
        return Result.success()
    }
}

/** Offline work every hour: a location single shot, and a resurrection once per configured interval. */
class PeriodicWork(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // The single shot is requested only while location consent is granted.
        if (ConsentType.LOCATION.isEnabled) WorkScheduler.getInstance().scheduleLocationSingleShot()
        val prefs = KettleApi.preferences()
        val interval = ConfigManager.getInstance().configuration.configConfig.resurrectionIntervalMillis
        // A missing "PW_LR" reads as 0, so the first run enqueues. With a 6-hour interval and a
        // last run at 10:00, a run at 15:00 skips and one at 16:00 enqueues.
        if (System.currentTimeMillis() - prefs.getLong("PW_LR", 0L) >= interval) {
            // KEEP drops this request while a ResurrectionWorker of the same unique name is still
            // pending, yet the timestamp below is updated anyway.
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                ResurrectionWorker::class.java.simpleName,
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequest.Builder(ResurrectionWorker::class.java).build())
            prefs.edit { putLong("PW_LR", System.currentTimeMillis()) }
        }
        return Result.success()
    }
}

/** Brings a started SDK's collection back when the schedule lets it run. */
class ResurrectionWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // restartSdkIfNeeded is called only for a started SDK. It returns true after pausing
        // collection itself, so sync runs only when the schedule and configuration let the SDK
        // run.
        if (KettleApi.isStarted() && !ScheduleManager.getInstance().restartSdkIfNeeded()) {
            KettleApi.sync()
        }
        return Result.success()
    }
}

/** Keeps the last known location of the device as the SDK's last location and as a location event. */
class PeriodicLocationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    @SuppressLint("MissingPermission")
    override fun doWork(): Result {
        // Without fine location permission, nothing is read or stored and the run still succeeds.
        if (!applicationContext.hasFineLocationPermission()) return Result.success()
        val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The newest fix by time across the enabled providers; null when none of them has one.
        val location = locationManager.getProviders(true)
            .mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
        val event = location?.let { LocationEvent.fromLocation(it) }
        // The last location is updated before the event is stored, and it is passed even when it
        // is null.
        DeviceStateManager.getInstance().saveLastLocation(event)
        event?.let { DatabaseManager.getInstance().saveLocation(it) }
        return Result.success()
    }
}

/** Drops the SDK exceptions kept so far. */
class PeriodicCleanUpWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val dao = DatabaseManager.getInstance().initializeDatabase().getSdkExceptionDao()
        // Only the rows read just before are passed for deletion.
        dao.deleteAll(dao.getAll())
        return Result.success()
    }
}

/** Re-arms the motion wake-up, which some devices drop after a while. */
class PeriodicActivityRecognitionRestartWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // Re-arming happens only while motion collection is active. The trigger sensor is
        // cancelled before the new request, so the listener is not left armed twice.
        if (MotionManager.getInstance().isActive) {
            Logger.d("KettleWork", "Restarting motion updates")
            SignificantMotionManager.getInstance().release()
            SignificantMotionManager.getInstance().requestUpdates()
            ActivityTransitionManager.getInstance().restart()
        }
        return Result.success()
    }
}
