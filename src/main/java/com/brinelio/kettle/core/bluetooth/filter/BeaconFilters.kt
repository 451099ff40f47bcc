package com.brinelio.kettle.core.bluetooth.filter

import android.os.ParcelUuid
import com.brinelio.kettle.core.bluetooth.parser.TlmParser
import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import com.brinelio.kettle.core.manager.ConfigManager

/**
 * Lets through the advertisements that [TlmParser] reads: iBeacon frames of a beacon that the
 * configuration's hardware filters name (UUID, and major where given) with a valid minor.
 */
class TlmFilter {
    fun accepts(result: BluetoothScanResult): Boolean {
        val packet = TlmParser().parse(result) ?: return false
        val config = ConfigManager.getInstance().configuration.beacon
        return config.hardwareFilters.any { filter ->
            filter.uuid.equals(packet.uuid.toString(), ignoreCase = true) && (filter.major == null || filter.major == packet.major)
        } && config.isMinorValid(packet.minor)
    }
}

/** Lets through the Eddystone telemetry (TLM) frames that BeaconParser reads. */
class BeaconFilter {
    fun accepts(result: BluetoothScanResult): Boolean {
        val data = result.payload().getServiceData(EDDYSTONE) ?: return false
        return data.size >= 14 && data[0] == 0x20.toByte()
    }

    companion object {
        val EDDYSTONE: ParcelUuid = ParcelUuid.fromString("0000feaa-0000-1000-8000-00805f9b34fb")
    }
}
