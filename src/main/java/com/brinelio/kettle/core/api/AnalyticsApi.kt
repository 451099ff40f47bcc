package com.brinelio.kettle.core.api

/**
 * Whether the app collects for analytics (its consent 1002 granted): then the uploads that the
 * location aggregation covers carry areas and geohashes in place of raw coordinates.
 */
class AnalyticsApi {
    companion object {
        val isEnabled: Boolean
            get() = 1002 in KettleApi.grantedConsents()

        fun isAvailable(): Boolean = isEnabled

        fun shouldAnonymize(): Boolean = isEnabled
    }
}
