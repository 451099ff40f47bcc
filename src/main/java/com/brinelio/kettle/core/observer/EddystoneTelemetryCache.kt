package com.brinelio.kettle.core.observer

import scan.ScanResult2
import packet.BeaconPacket
import packet.EddystoneTelemetryPacket
import util.SingletonHolder
import android.content.Context
import com.google.common.cache.CacheBuilder
import java.util.concurrent.TimeUnit

/**
 * Singleton holding the latest telemetry per key; a later packet with the same key replaces the
 * earlier one.
 */
public class EddystoneTelemetryCache private constructor(context: Context) {
    companion object : SingletonHolder<EddystoneTelemetryCache, Context>(::EddystoneTelemetryCache)

    private val telemetryCache = CacheBuilder.newBuilder()
        .t(200)
        .e(5L, TimeUnit.MINUTES)
        .y()
        .build<String, EddystoneTelemetryPacket>()

    fun getTelemetry(beaconPacket: BeaconPacket): EddystoneTelemetryPacket? = telemetryCache.getIfPresent(beaconPacket.key()) as EddystoneTelemetryPacket?

    fun putTelemetry(eddystoneTelemetryPacket: EddystoneTelemetryPacket) {
        telemetryCache.put(
            eddystoneTelemetryPacket.key(),
            eddystoneTelemetryPacket
        )
    }

    /**
     * Looks up by device address while entries are stored under key(), so it is true only when
     * key() equals that address.
     */
    fun hasTelemetry(bluetoothScanResult: ScanResult2): Boolean = telemetryCache.getIfPresent(bluetoothScanResult.device.address) as EddystoneTelemetryPacket? != null
}
