/*
 * Serializable beacon scan settings that check a beacon's minor value against the first hardware
 * filter and pick per-minor overrides before defaults.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.Serializable

@Serializable
data class BeaconConfiguration(
    val enabled: Boolean? = null,
    val url: String? = null,

    val scanPeriodMillis: Long = 5000L,
    val scanBetweenPeriodMillis: Long = 60000L,
    val priorityScanPeriodMillis: Long = 5000L,
    var priorityScanBetweenPeriodMillis: Long = 2000L,

    val default: BeaconBaseConfiguration = BeaconBaseConfiguration(),
    val hardwareFilters: List<BeaconHardwareFilterConfiguration> = listOf(BeaconHardwareFilterConfiguration()),

    val overrides: HashMap<String, BeaconBaseConfiguration> = HashMap(),
) {
    fun isMinorValid(minor: Int?): Boolean {
        if(minor == null) return false
        // Only the first filter counts; a null minor there accepts any non-null minor, and an
        // empty list makes first() throw.
        if (hardwareFilters.first().minor == null) return true
        return hardwareFilters.first().minor == minor
    }

    fun shouldScanLocation(minor: Int): Boolean {
        // Overrides are keyed by the minor's decimal text, so minor 7 looks up "7"; with no entry
        // for that key the default applies.
        return  overrides[minor.toString()]?.scanLocation ?: default.scanLocation
    }

    fun shouldSendLive(minor: Int): Boolean {
        return  overrides[minor.toString()]?.sendLive ?: default.sendLive
    }
}
