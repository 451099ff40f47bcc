/*
 * Reads the device's last known fused location once and stores it in the database as a location
 * event. doWork checks the fine-location permission first, then blocks the worker thread on
 * fetchLastLocation, which turns the Play services task callbacks into a coroutine result. A
 * non-null location is converted with LocationEvent.fromLocation and inserted, while a missing
 * permission or a null location ends the run with failure.
 */
package com.wellaza.pinch.core.work

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.model.LocationEvent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import app.sensor.util.hasFineLocationPermission

import kotlinx.coroutines.runBlocking

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * The suppression relies on doWork returning before any location call when
 * hasFineLocationPermission is false.
 */
@SuppressLint("MissingPermission")
class PeriodicLocationHarvestWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) :
Worker(appContext, workerParameters) {

    override fun onStopped() {
        super.onStopped()
        Logger.debug("PLHW", "Stopped $this")
    }

    override fun doWork(): Result {
        Logger.debug("PLHW", "Starting $this")

        // 위치 권한이 없는 상태에서 실행되지 않도록 작업 종료
        if (!appContext.hasFineLocationPermission()) {
            Logger.log(
                "PLHW",
                "Does not have location permission. Prematurely ending work."
            )
            return Result.failure()
        }

        // Blocking is acceptable because Worker.doWork runs off the main thread; an exception from
        // the failure listener is rethrown out of doWork.
        val someLocation = runBlocking {
            fetchLastLocation()
        }


        // lastLocation can deliver null, for example when no recent fix is cached, and that case
        // maps to Result.failure with nothing inserted.
        return someLocation?.let {
            Logger.debug("LHBR", "Got location: ${it.latitude}, ${it.longitude}")
            DatabaseManager.getInstance().initializeDatabase().getLocationEventDao().insert(LocationEvent.fromLocation(it))
            Result.success()
        } ?: Result.failure()

    }

    private suspend fun fetchLastLocation(): Location? {
        // The continuation resumes once, either with the success value (possibly null) or with the
        // task's exception.
        return suspendCoroutine { cont ->
            val fusedLocationProviderClient: FusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(appContext)
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                cont.resume(it)
            }.addOnFailureListener {
                cont.resumeWithException(it)
            }
        }
    }
}
