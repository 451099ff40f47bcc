/*
 * Keeps up to 200 TLM packets under each packet's key(), and each one is dropped five minutes
 * after its last write. getTelemetry looks up with the beacon packet's key(), while hasTelemetry
 * looks up with the device address.
 */
package com.brinelio.kettle.core.observer

import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import com.brinelio.kettle.core.bluetooth.beacon.BeaconPacket
import com.brinelio.kettle.core.bluetooth.beacon.TlmPacket
import com.brinelio.kettle.common.SingletonHolder
import android.content.Context
import com.google.common.cache.CacheBuilder
import java.util.concurrent.TimeUnit

public class EddystoneTelemetryCache private constructor(context: Context) {
    companion object : SingletonHolder<EddystoneTelemetryCache, Context>(::EddystoneTelemetryCache)

    private val telemetryCache = CacheBuilder.newBuilder()
        .maximumSize(200)
        .expireAfterWrite(5L, TimeUnit.MINUTES)
        .recordStats()
        .build<String, TlmPacket>()

    fun getTelemetry(beaconPacket: BeaconPacket): TlmPacket? = telemetryCache.getIfPresent(beaconPacket.key()) as TlmPacket?

    fun putTelemetry(eddystoneTelemetryPacket: TlmPacket) {
        telemetryCache.put(
            eddystoneTelemetryPacket.key(),
            eddystoneTelemetryPacket
        )
    }

    /**
     * This finds an entry only when a stored packet's key() equals this device address string.
     */
    fun hasTelemetry(bluetoothScanResult: BluetoothScanResult): Boolean = telemetryCache.getIfPresent(bluetoothScanResult.device.address) as TlmPacket? != null
}
