package com.brinelio.kettle.core.bluetooth.parser

import com.brinelio.kettle.core.bluetooth.beacon.BeaconPacket
import com.brinelio.kettle.core.bluetooth.beacon.TlmPacket
import com.brinelio.kettle.core.bluetooth.filter.BeaconFilter
import com.brinelio.kettle.core.bluetooth.scan.BluetoothScanResult
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Reads an iBeacon frame (Apple's manufacturer data, company 0x004C: 0x02 0x15, UUID, major, minor,
 * calibrated power at 1 m); null for any other advertisement.
 */
class TlmParser {
    fun parse(result: BluetoothScanResult): BeaconPacket? {
        val data = result.payload().getManufacturerSpecificData(0x004C) ?: return null
        if (data.size < 23 || data[0] != 0x02.toByte() || data[1] != 0x15.toByte()) return null
        val buffer = ByteBuffer.wrap(data)
        val uuid = UUID(buffer.getLong(2), buffer.getLong(10))
        return BeaconPacket(
            uuid = uuid,
            major = buffer.getShort(18).toInt() and 0xFFFF,
            minor = buffer.getShort(20).toInt() and 0xFFFF,
            macAddress = result.device.address,
            rssi = result.rssi,
            timestamp = result.timestampNanos,
            calibratedPower = data[22].toInt(),
        )
    }
}

/**
 * Reads an unencrypted Eddystone-TLM frame: battery in mV and the temperature in signed 8.8 fixed
 * point; null for any other advertisement.
 */
class BeaconParser {
    fun parse(result: BluetoothScanResult): TlmPacket? {
        val data = result.payload().getServiceData(BeaconFilter.EDDYSTONE) ?: return null
        if (data.size < 14 || data[0] != 0x20.toByte() || data[1] != 0x00.toByte()) return null
        val buffer = ByteBuffer.wrap(data)
        return TlmPacket(
            timestamp = result.timestampNanos,
            temperature = buffer.getShort(4) / 256f,
            batteryMilliVolts = buffer.getShort(2).toInt() and 0xFFFF,
            macAddress = result.device.address,
        )
    }
}
