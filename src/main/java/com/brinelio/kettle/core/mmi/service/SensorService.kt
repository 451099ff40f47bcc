/*
 * Runs a started Android service that collects sensor data once per start and hands the result to
 * the rest of the app through a local broadcast. On each start it first tries to promote itself to
 * a foreground service with a notification on Android O and later, then starts a DataCollector.
 * The collector's callback broadcasts the data, stops the collector and calls stopCollecting,
 * which leaves the foreground and stops the service. The companion instance field is set whenever
 * the service is created.
 */
package com.brinelio.kettle.core.mmi.service

import com.brinelio.mmi.ForegroundNotification
import com.brinelio.mmi.DataCollector
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.mmi.InferenceEngine
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class SensorService : Service() {
    companion object {
        /**
         * Assigned in onCreate and not cleared anywhere in this class.
         */
        private var instance: SensorService? = null
    }

    private var foregroundNotification: ForegroundNotification? = null

    /**
     * The service is only started, never bound, so binding requests get no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        super.onStartCommand(intent, flags, startId)
        Logger.d("SensorService", "onStartCommand()")
        startCollecting()
        // START_STICKY asks the system to recreate the service if it is killed, which runs
        // onStartCommand again and restarts collection.
        return START_STICKY
    }

    private fun startCollecting() {
        Logger.d("SensorService", "run()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                foregroundNotification = ForegroundNotification(493847)
                // The same id goes to the notification and to startForeground; from Q onward the
                // overload that declares the location foreground service type is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val notification: Notification = foregroundNotification!!.build()!!
                    startForeground(
                        493847,
                        notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                    )
                } else {
                    startForeground(
                        493847,
                        foregroundNotification!!.build()
                    )
                }
            } catch (e: Exception) {
                Logger.w(
                    "SensorService", "Failed to start in foreground, " +
                            "attempting to run collector outside of service"
                )
                // Fall back to running the collector without the foreground service
                InferenceEngine.get().runCollector()
            }
        }
        // This is reached whether foreground promotion succeeded, failed into the fallback above,
        // or was skipped below O.
        val sensorCollector = DataCollector()
        // The callback's argument is put in the extra under the same string as the action; the
        // first result stops both the collector and the service.
        sensorCollector.start(
            block = {
                Logger.d("SensorService", "sensorCollector.block()")
                val dataIntent = Intent("com.brinelio.mmi.DATA_AVAILABLE")
                dataIntent.putExtra("com.brinelio.mmi.DATA_AVAILABLE", it)
                LocalBroadcastManager.getInstance(KettleApi.appContext()).sendBroadcast(dataIntent)
                sensorCollector.stop()
                stopCollecting()
            }
        )
    }

    fun stopCollecting() {
        Logger.d("SensorService", "stop()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the foreground notification.
            stopForeground(true)
        }
        stopSelf()
    }
}
