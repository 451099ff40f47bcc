/*
 * Limits how often each device's Bluetooth scan results are handled. When a result's TLM parse
 * gives a major and a minor allowed by the configured pairs, it starts transport-mode inference.
 * Building the processor registers a local broadcast receiver that sends valid transport
 * predictions on as tracking events. It also starts a scheduler that empties the per-device times
 * every 60 seconds. Both of these accesses to the times are synchronized on the instance.
 */
package com.brinelio.kettle.core.observer

import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import com.brinelio.kettle.core.bluetooth.parser.TlmParser
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.mmi.TransportPrediction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.mmi.InferenceEngine
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import org.json.JSONObject

public class MmiScanProcessor {

    companion object {
        public const val PREDICTION_ACTION = "com.brinelio.mmi.PREDICTION_DATA"
    }

    private val classifier by lazy {
        TlmParser()
    }

    /**
     * Maps a device address to the wall-clock milliseconds when it was last recorded.
     */
    private val lastSeenTimes = HashMap<String, Long>()

    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    private val receiver = PredictionReceiver()

    class PredictionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Intents that give no prediction, a blank mode or a NaN probability are dropped
            // without tracking.
            var prediction = TransportPrediction.fromIntent(intent) ?: return
            if (prediction.mode().isBlank()) return
            if (prediction.probability().isNaN()) return
            val data = JSONObject()
                    .put("mode", prediction.mode())
                    .put("probability", prediction.probability())
                    .put("timestamp", System.currentTimeMillis())
                    .toString()
            // Sent as JSON holding the mode, the probability and the wall-clock time at which the
            // broadcast was received.
            KettleApi.track("TEST_CLASSIFICATION_v2", data, false) {
                Logger.d("MMI", "Offloaded: $data")
            }
        }
    }

    init {
        scheduler.scheduleAtFixedRate({
            // After each clear, a device's next sighting only records a time again. With a start
            // delay of 60 seconds or more, the clear comes before any sighting can pass the delay.
            clearLastSeen()
        }, 60, 60, TimeUnit.SECONDS)

        LocalBroadcastManager.getInstance(KettleApi.appContext()).registerReceiver(receiver, IntentFilter(PREDICTION_ACTION))
    }

    @Synchronized
    private fun clearLastSeen() {
        lastSeenTimes.clear()
    }

    // A device is processed at most once per configured start delay; its first sighting only records the time.
    @Synchronized
    private fun shouldProcessScan(scan: BluetoothScanResult): Boolean {
        // Before Android O no scan result is ever processed, and no time is recorded either.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            return false
        return if (lastSeenTimes.containsKey(scan.device.address)) {
            val lastSeen = lastSeenTimes[scan.device.address]!!
            // Example with a start delay of 30000: first seen at t=0 records the time, at 10 s
            // gives false, at 35 s gives true and records 35 s.
            if (System.currentTimeMillis() > lastSeen + ConfigManager.getInstance().configuration.mmi.startDelay) {
                lastSeenTimes[scan.device.address] = System.currentTimeMillis()
                true
            } else {
                false
            }
        } else {
            lastSeenTimes[scan.device.address] = System.currentTimeMillis()
            false
        }
    }

    public fun onBluetoothScanResult(bluetoothScanResult: BluetoothScanResult) {
        if (shouldProcessScan(bluetoothScanResult)) {
            // Results that the TLM parser cannot parse end here.
            val packet = classifier.parse(bluetoothScanResult) ?: return
            if (packet.minor == null || packet.major == null) return
            // Pairs map a major to its allowed minors. A null or empty map rejects everything, and
            // a major mapped to null or to an empty collection accepts any minor. With {5: [1,
            // 2]}, 5/2 passes, while 5/3 and 6/1 are rejected.
            if (ConfigManager.getInstance().configuration.mmi.filterEnabled) {
                val pairs = ConfigManager.getInstance().configuration.mmi.pairs
                if (pairs == null || pairs.isEmpty()) return
                if (!pairs.containsKey(packet.major)) return
                val minor = pairs[packet.major]
                if (minor != null && !minor.isEmpty() && !minor.contains(packet.minor))
                    return
            }
            Logger.i("MMI", "Should process event")
            // The inference call is given no scan data; the scan only decides whether it runs.
            InferenceEngine.getInstance().inferTransportMode2()
        }
    }

}
