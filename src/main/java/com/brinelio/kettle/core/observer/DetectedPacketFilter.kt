/*
 * Filters Bluetooth scan results in two ways. isNewPacket keeps an in-memory set of MAC plus
 * payload bytes. isDuplicatePacket keeps a Guava cache of device addresses that expire after the
 * configured duplicate period. Before Android O the same cache also sets the scan rate. Each
 * duplicate check switches to the priority scan periods when the cache is empty and writes a
 * "lowerFreq" marker. Any removal from the cache switches back to the normal periods unless that
 * marker is still present. A single scheduler thread calls cleanUp so that expired entries are
 * evicted even when no new cache traffic comes in.
 */
package com.brinelio.kettle.core.observer

import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import com.brinelio.kettle.common.logging.Logger
import android.os.Build
import com.google.common.cache.Cache
import com.google.common.cache.CacheBuilder
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.ServiceManager
import java.nio.ByteBuffer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

internal class DetectedPacketFilter {
    private val seenPackets = HashSet<ByteBuffer>()

    private val scheduler: ScheduledExecutorService = Executors.newScheduledThreadPool(1)

    private lateinit var detectedPackets: Cache<String, Long>

    init {
        // The delay and the period are ceil(180 * 0.05) = 9 seconds. The first run comes 9 seconds
        // later, after detectedPackets has been assigned below, which a zero delay would not
        // ensure.
        scheduler.scheduleAtFixedRate({ detectedPackets.cleanUp() }, ceil((60 * 3) * 0.05).toLong(), ceil((60 * 3) * 0.05).toLong(), TimeUnit.SECONDS)

        val builder = CacheBuilder.newBuilder()
            .maximumSize(500)
            .expireAfterWrite(ConfigManager.getInstance().configuration.beacon.default.duplicatePeriodMillis.toLong(), TimeUnit.MILLISECONDS)

        // Guava calls this listener on expiry, on eviction by size and on replacement, so writing
        // "lowerFreq" again also reaches lowerScanFrequency.
        detectedPackets = builder.removalListener<String, Long> {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                lowerScanFrequency()
            }
        }.recordStats().build<String, Long>()
    }

    fun clearSeenPackets() {
        seenPackets.clear()
    }

    fun isNewPacket(bluetoothScanResult: BluetoothScanResult): Boolean {
        val mac = bluetoothScanResult.device.address.toByteArray(Charsets.UTF_8)
        val payload = bluetoothScanResult.payload().bytes
        val packet = ByteBuffer.allocate(mac.size + payload.size)
        packet.put(mac)
        packet.put(payload)
        // Rewinding sets the position back to 0, so ByteBuffer equals and hashCode cover all of
        // the bytes; otherwise nothing would remain and every packet would compare equal.
        packet.rewind()

        // Once 1000 packets are stored, nothing more is added and only membership is reported.
        if (seenPackets.size == 1000) {
            return !seenPackets.contains(packet)
        }
        // add returns false for content that is already in the set, so true means this device sent
        // this payload for the first time.
        return seenPackets.add(packet)

    }

    fun isDuplicatePacket(bluetoothScanResult: BluetoothScanResult): Boolean {
        // The key is the address alone, so any payload from the same device within the period
        // counts as a duplicate. A hit does not write again, so expiry counts from the first
        // sighting: with a 1000 ms period, sightings at 0, 500 and 1200 ms give false, true,
        // false.
        val result = detectedPackets.getIfPresent(bluetoothScanResult.device.address) as Long?

        // Before Android O the "lowerFreq" marker keeps the priority scan rate until it expires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            raiseScanFrequency()
            detectedPackets.put("lowerFreq", 0L)
        }

        if (result != null) {
            return true
        } else {
            detectedPackets.put(bluetoothScanResult.device.address, 0L)
            return false
        }

    }

    private fun lowerScanFrequency() {
        if (detectedPackets.getIfPresent("lowerFreq") == null) {
            Logger.v(TAG, "Lowering scan frequency")
            val config = ConfigManager.getInstance().configuration.beacon
            ServiceManager.getInstance().setScanPeriod(
                config.scanPeriodMillis,
                config.scanBetweenPeriodMillis
            )
        }
    }

    private fun raiseScanFrequency() {
        // The size includes the "lowerFreq" marker, so the priority rate is set only when neither
        // a device nor the marker is cached.
        if (detectedPackets.size() == 0L) {
            Logger.v(TAG, "Raising scan frequency")
            val config = ConfigManager.getInstance().configuration.beacon
            ServiceManager.getInstance().setScanPeriod(
                config.priorityScanPeriodMillis,
                config.priorityScanBetweenPeriodMillis
            )
        }
    }


    companion object {
        private const val TAG = "DPD"
    }
}
