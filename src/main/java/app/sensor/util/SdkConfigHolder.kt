package app.sensor.util

import java.nio.ByteBuffer
import java.util.UUID

/** Byte forms of the beacon identifiers, as iBeacon frames carry them (big-endian). */
internal object SdkConfigHolder {
    fun uuidToBytes(uuid: UUID): ByteArray =
        ByteBuffer.allocate(16).putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits).array()

    /** The low two bytes, as major and minor are sent. */
    fun intToBytes(value: Int): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())
}
