/*
 * Turns device motion sensors into a flow of compass headings in degrees, each paired with an
 * accuracy value. Collecting getDirectionFlow registers one listener, using the rotation-vector
 * sensor when the device has one and otherwise the accelerometer and magnetometer. Those two
 * fallback readings are smoothed by a low-pass filter. Each accepted event goes through
 * handleSensorChanged and updateOrientation, which build a rotation matrix and take its azimuth.
 * Readings, the matrix and the accuracy map are instance fields shared by every listener this
 * instance registers, and closing the flow unregisters its listener.
 */
package no.brirotra.planner.map.domain.directionindication

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

class SensorDirectionFinder(context: Context) : DirectionFinder {

    private val sensorManager: SensorManager? =
        context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager

    private val rotationSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
    private val gravitySensor = sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val magneticFieldSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
    /**
     * Keyed by sensor type, holding the accuracy each sensor last reported; sensors that never
     * reported have no entry.
     */
    internal val accuracyMap = mutableMapOf<Int, Int>()
    /**
     * Row-major 3x3 matrix reused and overwritten on every event.
     */
    private val rotationMatrix = FloatArray(9)

    /**
     * Fallback arrays start at zero, so the filtered values take several events to approach real
     * readings.
     */
    private var rotationVectorValue = FloatArray(4)
    private var gravityValues = FloatArray(3)
    private var magneticValues = FloatArray(3)

    // -2 is returned when no accuracy has been reported yet
    internal fun getLeastAccurateSensor(): Int = accuracyMap.values.minOrNull() ?: -2

    override fun getDirectionFlow(): Flow<Direction> = callbackFlow {
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                val degree = handleSensorChanged(event)
                if (degree != null) {
                    // trySend does not suspend inside the sensor callback; if the channel cannot
                    // accept the heading, it is dropped.
                    trySend(Direction(degree, getLeastAccurateSensor()))
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
                accuracyMap[sensor.type] = accuracy
            }
        }

        // Registration must happen before awaitClose, which suspends until the collector cancels
        // and then removes the listener.
        register(listener)

        awaitClose { unregister(listener) }
    }

    internal fun handleSensorChanged(event: SensorEvent): Float? {
        if (event.sensor.type == Sensor.TYPE_ROTATION_VECTOR) {
            rotationVectorValue = event.values
        } else if (event.sensor.type == Sensor.TYPE_ACCELEROMETER && !isRotationSensorAvailable()) {
            gravityValues = lowPassFilter(event.values, gravityValues)
        } else if (event.sensor.type == Sensor.TYPE_MAGNETIC_FIELD && !isRotationSensorAvailable()){
            magneticValues = lowPassFilter(event.values, magneticValues)
        } else {
            return null
        }

        return updateOrientation(event.sensor.type)
    }

    private fun isRotationSensorAvailable(): Boolean = rotationSensor != null

    private val ALPHA = 0.1f

    private fun lowPassFilter(input: FloatArray, output: FloatArray): FloatArray {
        for (i in input.indices) {
            // With ALPHA 0.1, a stored 0 and input 10 gives 1.0, and a second input of 10 gives
            // 1.9.
            output[i] = output[i] + ALPHA * (input[i] - output[i])
        }
        return output
    }

    /**
     * registerListener takes the sampling period in microseconds: 30,000 µs.
     */
    private val SENSOR_DELAY_MICROS = 30 * 1000 // 30ms

    private fun register(listener: SensorEventListener) {
        if (isRotationSensorAvailable()) {
            sensorManager?.registerListener(listener, rotationSensor, SENSOR_DELAY_MICROS)
        } else if (gravitySensor != null && magneticFieldSensor != null) {
            sensorManager?.registerListener(listener, gravitySensor, SENSOR_DELAY_MICROS)
            sensorManager?.registerListener(listener, magneticFieldSensor, SENSOR_DELAY_MICROS)
        } else {
            // Nothing is registered here, so the flow stays open without emitting.
            FirebaseCrashlytics.getInstance().recordException(IllegalStateException("Device had no direction sensor"))
        }
    }

    internal fun unregister(listener: SensorEventListener) {
        sensorManager?.unregisterListener(listener)
    }

    private fun updateOrientation(sensorType: Int): Float {
        if (sensorType == Sensor.TYPE_ROTATION_VECTOR) {
            SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVectorValue)
        } else {
            // Uses the latest filtered gravity and magnetic values, whichever of the two triggered
            // the event.
            SensorManager.getRotationMatrix(rotationMatrix, null, gravityValues, magneticValues)
        }

        val degrees = FloatArray(3)
        SensorManager.getOrientation(rotationMatrix, degrees)

        // Index 0 of getOrientation is the azimuth in radians, from -π to π, so headings fall in
        // -180..180; π/2 becomes 90.
        return Math.toDegrees(degrees[0].toDouble()).toFloat()
    }
}
