/*
 * Holds the top-level settings tree that kotlinx.serialization reads and writes, with one nested
 * section object for each feature area.
 */
package com.brinelio.kettle.core.model.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a key missing from the input yields a default-constructed
 * section, or null for schedules. The SerialName annotations make the serialized keys "enabled",
 * "config", "locationAggregation", "privacy" and "sustainability" stand in for the Kotlin property
 * names, so renaming those properties leaves the format unchanged.
 */
@Serializable
data class Configuration(
    @SerialName("enabled") val sdkEnabled: Boolean = true,
    @SerialName("config") val configConfig: ConfigConfig = ConfigConfig(),
    val upload: UploadConfiguration = UploadConfiguration(),
    val location: LocationConfiguration = LocationConfiguration(),
    val beacon: BeaconConfiguration = BeaconConfiguration(),
    val appMetric: AppMetricConfiguration = AppMetricConfiguration(),
    val wifi: WifiConfiguration = WifiConfiguration(),
    val activityTransition: ActivityTransitionConfiguration = ActivityTransitionConfiguration(),
    @SerialName("locationAggregation") val aggregation: LocationAggregationConfiguration = LocationAggregationConfiguration(),
    val demographicProfile: DemographicProfileConfiguration = DemographicProfileConfiguration(),
    val customEvent: CustomEventConfiguration = CustomEventConfiguration(),
    val schedules: List<ScheduleTimeConfiguration>? = null,
    @SerialName("privacy") val privacyConfig: PrivacyConfiguration = PrivacyConfiguration(),
    @SerialName("sustainability") val sustainabilityConfig: SustainabilityConfiguration = SustainabilityConfiguration(),
    val mmi: MMIConfiguration = MMIConfiguration(),
    val geofence: GeofenceConfiguration = GeofenceConfiguration(),
    val etl: ETLConfiguration = ETLConfiguration()
)
