/*
 * Wraps the device's one-shot significant-motion trigger. requestUpdates arms it. Each trigger
 * asks WorkScheduler for a location single shot and re-arms the sensor; release disarms it.
 */
package com.brinelio.kettle.core.manager.compatibility

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.hardware.TriggerEvent
import android.hardware.TriggerEventListener
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.core.manager.WorkScheduler

/** Wakes the SDK's location single shot on the device's significant-motion sensor, where there is one. */
class SignificantMotionManager private constructor(private val context: Context) {
    companion object : SingletonHolder<SignificantMotionManager, Context>(::SignificantMotionManager)

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    /**
     * This is null on devices without the sensor, and then requestUpdates and release both do
     * nothing.
     */
    private val sensor: Sensor? = sensorManager.getDefaultSensor(Sensor.TYPE_SIGNIFICANT_MOTION)

    private val listener = object : TriggerEventListener() {
        // A trigger sensor disarms itself after firing once, so the listener re-arms it below to
        // catch the next motion.
        override fun onTrigger(event: TriggerEvent?) {
            Logger.d("SigMotion", "Significant motion")
            WorkScheduler.getInstance().scheduleLocationSingleShot()
            requestUpdates()
        }
    }

    fun requestUpdates() {
        sensor?.let { sensorManager.requestTriggerSensor(listener, it) }
    }

    fun release() {
        sensor?.let { sensorManager.cancelTriggerSensor(listener, it) }
    }
}
