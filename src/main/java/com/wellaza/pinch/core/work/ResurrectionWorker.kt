/*
 * Restarts collection components when the schedule and opt-in state allow it. doWork checks the
 * schedule manager's awake state, the opt-in preference and the SDK-enabled flag, in that order.
 * It then restarts location scheduling and, on Lollipop and later, the beacon scanner, each only
 * when its consent and configuration flag are both on.
 */
package com.wellaza.pinch.core.work

import android.content.Context
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.wellaza.pinch.core.api.AppPreferences
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.bluetooth.scanner.BeaconScanner
import com.brinelio.kettle.core.manager.ScheduleManager
import com.brinelio.kettle.core.manager.WorkScheduler
import com.brinelio.kettle.core.model.ConsentType

class ResurrectionWorker(
    context: Context,
    params: WorkerParameters
) :
Worker(context, params) {

    override fun doWork(): Result {

        // 아래 두 가지, 권한 있을 때만 부활
        if (!ScheduleManager.getInstance().shouldBeAwake()) {
            return Result.failure()
        }

        if (!AppPreferences.isOptedIn()) {
            return Result.success()
        }

        if (!ConfigManager.getInstance().configuration.sdkEnabled) {
            return Result.success()
        }

        Logger.debug("RW", "Starting $this")

        rescheduleLocation()


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rescheduleBluetooth()
        }


        rescheduleWifi()

        return Result.success()
    }

    private fun rescheduleWifi() {
    }
    private fun rescheduleBluetooth() {
        // Comparing with true treats a null beacon flag as disabled.
        if (ConsentType.BLUETOOTH.isEnabled &&
            ConfigManager.getInstance().configuration.beacon.enabled == true &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Calling stop before start means each run restarts the scanner.
            BeaconScanner.provider.get().stop()
            BeaconScanner.provider.get().start()
        }
    }

    private fun rescheduleLocation() {
        if (ConsentType.LOCATION.isEnabled &&
            ConfigManager.getInstance().configuration.location.enabled == true) {
            // The pending single-shot harvest is cleared before a new one is scheduled, so
            // rescheduling does not stack requests.
            WorkScheduler.getInstance().stopLocationHarvestSingleShot()
            WorkScheduler.getInstance().scheduleLocationSingleShot()
        }
    }
}
