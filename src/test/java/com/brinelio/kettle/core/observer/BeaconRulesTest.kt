/*
 * Checks DetectedPacketFilter's duplicate and new-packet answers directly, and drives
 * BluetoothScanManager.processScanResult with built iBeacon and Eddystone-TLM results. It then
 * looks at which rows reach the beacon-event table and whether EddystoneTelemetryCache telemetry
 * is attached to them. Results are built as platform ScanResult objects and converted with
 * toDeviceScanResult before use. Stored events are read through keptEvents, which waits, drains
 * the main looper and queries on a worker thread. Each test starts from a fresh SDK.
 */
package com.brinelio.kettle.core.observer

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Looper
import android.os.SystemClock
import app.sensor.util.toDeviceScanResult
import com.brinelio.kettle.core.manager.BluetoothScanManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.model.BeaconEvent
import com.brinelio.kettle.sdk.KettleCollectionTest.Companion.iBeacon
import com.brinelio.kettle.sdk.startKettleSdk
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The rules the beacon scan rests on: which packets count, and which telemetry joins a sighting. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BeaconRulesTest {
    /**
     * The beacon UUID the tests treat as known: results carrying it are stored, while the random
     * UUID in the last test is not.
     */
    private val known = UUID.fromString("55FF336E-DF4B-46C5-A49D-7403A537A108")

    @Before
    fun startSdk() = startKettleSdk()

    /**
     * Sleeps 300 ms so background processing can finish, then runs whatever was posted to the main
     * looper. It reads rows with provider "DATABASE" on a separate thread, because Room refuses
     * the main thread.
     */
    private fun keptEvents(): List<BeaconEvent> {
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        var events = emptyList<BeaconEvent>()
        thread { events = DatabaseManager.getInstance().initializeDatabase().getBeaconEventDao().getBeaconEventsByProvider("DATABASE") }.join()
        return events
    }

    @Test
    fun aDevicesPacketsAreDuplicatesWithinTheDuplicatePeriodAndNewOnlyOnceUntilCleared() {
        val filter = DetectedPacketFilter()
        val first = iBeacon("C0:FF:EE:00:00:01", known, 1, 2).toDeviceScanResult()
        val other = iBeacon("C0:FF:EE:00:00:02", known, 1, 2).toDeviceScanResult()
        // A second packet from the same MAC counts as a duplicate even though its minor differs,
        // so duplicates are judged per device, not per payload. A different MAC is not a
        // duplicate.
        assertFalse(filter.isDuplicatePacket(first))
        assertTrue(filter.isDuplicatePacket(iBeacon("C0:FF:EE:00:00:01", known, 1, 3).toDeviceScanResult()))
        assertFalse(filter.isDuplicatePacket(other))

        // isNewPacket keys on the payload: the same result is new only the first time it is seen.
        assertTrue(filter.isNewPacket(first))
        assertFalse(filter.isNewPacket(first))
        // Another payload from the same device is another packet.
        assertTrue(filter.isNewPacket(iBeacon("C0:FF:EE:00:00:01", known, 1, 3).toDeviceScanResult()))
        // Once clearSeenPackets has run, the first result counts as new again.
        filter.clearSeenPackets()
        assertTrue(filter.isNewPacket(first))
    }

    @Test
    fun telemetryIsKeptPerDeviceAndJoinsThatDevicesNextSighting() {
        val manager = BluetoothScanManager.getInstance()
        // A TLM frame reporting 2950 mV and 21.5 degrees is processed for device 01. After 300 ms,
        // the cache answers for an iBeacon from that device but not from device 02, so telemetry
        // is kept per device, not per frame type.
        manager.processScanResult(telemetry("C0:FF:EE:00:00:01", batteryMilliVolts = 2950, temperature = 21.5f).toDeviceScanResult())
        Thread.sleep(300)
        val cache = EddystoneTelemetryCache.getInstance()
        assertTrue(cache.hasTelemetry(iBeacon("C0:FF:EE:00:00:01", known, 1, 2).toDeviceScanResult()))
        assertFalse(cache.hasTelemetry(iBeacon("C0:FF:EE:00:00:02", known, 1, 2).toDeviceScanResult()))

        // Both devices then send iBeacons with major 166. Minor 1, from device 01, must carry the
        // cached telemetry; minor 2, from device 02, carries none.
        manager.processScanResult(iBeacon("C0:FF:EE:00:00:01", known, 166, 1).toDeviceScanResult())
        manager.processScanResult(iBeacon("C0:FF:EE:00:00:02", known, 166, 2).toDeviceScanResult())
        val events = keptEvents().associateBy { it.minor }
        // The temperature comes back exactly: 21.5 × 256 = 5504 fits the 8.8 field with no
        // remainder.
        assertEquals(2950 to 21.5f, events.getValue(1).telemetry!!.let { it.batteryMilliVolts to it.temperature })
        assertEquals(null, events.getValue(2).telemetry)
    }

    @Test
    fun onlyBeaconsThatTheConfigurationNamesAreKept() {
        val manager = BluetoothScanManager.getInstance()
        // Device 03 sends a random UUID and device 04 sends the known one; only minor 4 is stored.
        manager.processScanResult(iBeacon("C0:FF:EE:00:00:03", UUID.randomUUID(), 166, 1).toDeviceScanResult())
        manager.processScanResult(iBeacon("C0:FF:EE:00:00:04", known, 166, 4).toDeviceScanResult())
        assertEquals(listOf(4), keptEvents().map { it.minor })
    }

    /** An Eddystone-TLM advertisement: service 0xFEAA, frame 0x20 version 0, battery, temperature (8.8), counts. */
    private fun telemetry(mac: String, batteryMilliVolts: Int, temperature: Float): ScanResult {
        // Buffer layout: the 10-byte header array, then two shorts and two ints (4 + 8 bytes),
        // written big-endian as ByteBuffer does by default. That is 22 bytes, so the last 3 of the
        // 25 stay zero. The counts 10 and 100 are fixed.
        val data = ByteBuffer.allocate(25).put(byteArrayOf(3, 3, 0xAA.toByte(), 0xFE.toByte(), 17, 0x16, 0xAA.toByte(), 0xFE.toByte(), 0x20, 0))
            .putShort(batteryMilliVolts.toShort()).putShort((temperature * 256).toInt().toShort()).putInt(10).putInt(100).array()
        // Every built result has RSSI -70 and is stamped with the current elapsed-realtime clock;
        // the device is looked up by MAC on the default adapter.
        return ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(data), -70,
            SystemClock.elapsedRealtimeNanos())
    }
}
