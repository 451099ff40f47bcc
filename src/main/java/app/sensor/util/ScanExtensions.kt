/*
 * Bluetooth LE scan helpers. One wraps a platform scan result in the app's result type. Two
 * scan-filter builders match either service data under a fixed service UUID, or manufacturer data
 * whose mask covers only the identifier fields the caller supplies.
 */
package app.sensor.util

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.os.ParcelUuid
import java.util.UUID
import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult

internal fun ScanResult.toDeviceScanResult(): BluetoothScanResult {
    // Needs a scan record; the !! throws NullPointerException when the result has none.
    return BluetoothScanResult(device, rssi, timestampNanos, scanRecord!!)
}

internal inline fun ScanFilter.Builder.buildEddystoneFilter(): ScanFilter {
    // Only the first of these 14 bytes is set; the mask passed alongside decides which bytes take
    // part in matching.
    val serviceData = ByteArray(14)
    // first byte: frame type
    serviceData[0] = 0x20.toByte()

    val eddystoneUuid = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")
    setServiceUuid(eddystoneUuid)
    setServiceData(
        eddystoneUuid, serviceData, byteArrayOf(
            0xff.toByte(), 0xff.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte(),
            0x00.toByte()
        )
    )
    return build()
}

internal inline fun ScanFilter.Builder.buildBeaconFilter(
    uuid: UUID? = null,
    major: Int? = null,
    minor: Int? = null
): ScanFilter {
    // Manufacturer data under company id 0x004C; only the given fields are covered by the mask
    val manufacturerData = ByteArray(23)
    // The mask is built by appending segments of 2, 16, 2 and 3 bytes, 23 in total to match
    // manufacturerData. A field left null adds only zero bytes, and the scan filter ignores bytes
    // whose mask is zero.
    val data = byteArrayOf(0x00.toByte(), 0x00.toByte())
    val uuidMask = if (uuid == null) {
        data + ByteArray(16)
    } else {
        (data +
            byteArrayOf(
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0x01.toByte(),
                0xff.toByte(),
                0xff.toByte()
            )).also {
            // Copies the first 16 converted UUID bytes to offsets 2 to 17, lined up with the UUID
            // segment of the mask.
            System.arraycopy(SdkConfigHolder.uuidToBytes(uuid), 0, manufacturerData, 2, 16)
        }
    }
    val bytes = if (major == null) uuidMask + byteArrayOf(0, 0) else (uuidMask + byteArrayOf(
        0x01.toByte(),
        0x01.toByte()
    )).also {
        // Major fills offsets 18 and 19 and minor fills 20 and 21; offset 22 always has a zero
        // mask byte.
        System.arraycopy(SdkConfigHolder.intToBytes(major), 0, manufacturerData, 18, 2)
    }
    val manufacturerDataMask = if (minor == null) bytes + byteArrayOf(0.toByte(), 0.toByte(), 0.toByte()) else {
        (bytes + byteArrayOf(0x01.toByte(), 0x01.toByte(), 0.toByte())).also {
            System.arraycopy(SdkConfigHolder.intToBytes(minor), 0, manufacturerData, 20, 2)
        }
    }
    setManufacturerData(0x004C, manufacturerData, manufacturerDataMask)
    return build()
}
