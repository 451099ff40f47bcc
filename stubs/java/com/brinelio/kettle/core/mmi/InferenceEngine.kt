// Stand-in for the transport-mode inference engine ("MMI") that the kettle SDK calls and that is not
// in the tree: a plain rule over one window of accelerometer readings instead of the engine's model.
// It has the engine's called members and broadcasts: the sensor service collects a window and sends
// "com.brinelio.mmi.DATA_AVAILABLE"; this answers with "com.brinelio.mmi.PREDICTION_DATA".
package com.brinelio.kettle.core.mmi

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.core.mmi.service.SensorService
import com.brinelio.mmi.DataCollector
import com.brinelio.mmi.TransportPrediction
import kotlin.math.sqrt

class InferenceEngine private constructor(private val context: Context) {
    companion object : SingletonHolder<InferenceEngine, Context>(::InferenceEngine)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.getFloatArrayExtra(DataCollector.DATA_AVAILABLE)?.let(::predict)
        }
    }

    init {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(DataCollector.DATA_AVAILABLE))
    }

    /** Has the SDK's sensor service collect a window of readings; a prediction follows it. */
    fun inferTransportMode2() {
        ContextCompat.startForegroundService(context, Intent(context, SensorService::class.java))
    }

    /** Collects a window without the service, when it can't run in the foreground. */
    fun runCollector() {
        val collector = DataCollector()
        collector.start { readings ->
            collector.stop()
            predict(readings)
        }
    }

    /** Still, in a vehicle or on foot, by how much the acceleration's magnitude varies. */
    private fun predict(magnitudes: FloatArray) {
        if (magnitudes.isEmpty()) return
        val mean = magnitudes.average()
        val deviation = sqrt(magnitudes.sumOf { (it - mean) * (it - mean) } / magnitudes.size)
        val (mode, limit) = when {
            deviation < 0.2 -> "STILL" to 0.2
            deviation < 1.5 -> "VEHICLE" to 1.5
            else -> "WALKING" to 6.0
        }
        val probability = (1.0 - deviation / limit / 2).coerceIn(0.5, 1.0)
        LocalBroadcastManager.getInstance(context).sendBroadcast(TransportPrediction(mode, probability).toIntent())
    }
}
