package com.wellaza.pinch.core.work

import android.content.Context
import android.os.Build

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.wellaza.pinch.core.api.AppPreferences
import com.wellaza.pinch.core.logging.Logger
import com.wellaza.pinch.core.manager.AppConfig
import com.wellaza.pinch.core.manager.BeaconScanner
import com.wellaza.pinch.core.manager.LocationCollector
import com.wellaza.pinch.core.manager.SdkGate
import com.wellaza.pinch.core.model.Capability

class ResurrectionWorker(
    context: Context,
    params: WorkerParameters
) :
Worker(context, params) {

    override fun doWork(): Result {

        // 아래 두 가지, 권한 있을 때만 부활
        if (SdkGate.provider.get().isBlocked()) {
            // A blocked SDK reports failure. Missing opt-in or a disabled SDK below reports
            // success, so those runs end without restarting any collector.
            return Result.failure()
        }

        if (!AppPreferences.isOptedIn()) {
            return Result.success()
        }

        if (!AppConfig.provider.get().config.sdkEnabled) {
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
        // enabled == true treats a null config flag as disabled.
        if (Capability.BLUETOOTH.isEnabled() &&
            AppConfig.provider.get().config.beacon.enabled == true &&
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The scanner is stopped and then started again on every run that passes these checks.
            BeaconScanner.provider.get().stop()
            BeaconScanner.provider.get().start()
        }
    }

    private fun rescheduleLocation() {
        if (Capability.LOCATION.isEnabled() &&
            AppConfig.provider.get().config.location.enabled == true) {
            // The collector is stopped and then started again only when the capability and the
            // config flag are both on.
            LocationCollector.provider.get().stop()
            LocationCollector.provider.get().start()
        }
    }
}
