// Stand-in for the MMI engine's sensor data collector (not in the tree): collects one window of
// accelerometer magnitudes (m/s²) and hands it to the block.
package com.brinelio.mmi

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.brinelio.kettle.core.api.KettlePublicApi
import kotlin.math.sqrt

/**
 * Start's listener collects accelerometer magnitudes and hands the block a copy once 64 are held;
 * stop unregisters the listener.
 */
class DataCollector {
    companion object {
        const val DATA_AVAILABLE = "com.brinelio.mmi.DATA_AVAILABLE"
        const val WINDOW = 64
    }

    private val sensorManager = KettlePublicApi.getAppContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val readings = ArrayList<Float>(WINDOW)
    private var listener: SensorEventListener? = null

    fun start(block: (FloatArray) -> Unit) {
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
        listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val (x, y, z) = event.values
                readings.add(sqrt(x * x + y * y + z * z))
                if (readings.size == WINDOW) block(readings.toFloatArray())
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
        }
        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
    }

    fun stop() {
        listener?.let { sensorManager.unregisterListener(it) }
        listener = null
    }
}
