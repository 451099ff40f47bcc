/*
 * Converts demographic records into one serializable DTO shape. Each `from` overload fills only
 * the fields its source type carries and leaves the rest null. A `DemographicProfile` supplies the
 * birth year, its aggregate and the gender numeric value. A `DemographicProfile2` supplies only
 * `createdAt` and locations.
 */
package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.common.BirthYearUtil
import com.brinelio.kettle.common.model.DemographicProfile
import com.brinelio.kettle.core.model.DemographicProfile2
import com.brinelio.kettle.core.model.LocationProfile
import kotlinx.serialization.Serializable

@Serializable
class DemographicProfileDto(
    val timestamp: Long,
    val birthYear: Int?,
    val aggregatedBirthYear: Int?,
    val gender: Int?,
    val locations: List<LocationProfile>?
) {
    companion object {
        fun from(demographicProfile: DemographicProfile): DemographicProfileDto = DemographicProfileDto(
            timestamp = demographicProfile.timestamp,
            birthYear = demographicProfile.birthYear,
            // Birth year grouped in steps of 5.
            aggregatedBirthYear = demographicProfile.birthYear?.let {
                // The year is encoded, bucketed with width 5, then decoded. A null `birthYear`
                // skips this and leaves the aggregate null.
                BirthYearUtil.decode(BirthYearUtil.bucket(BirthYearUtil.encode(it), 5))
            },
            gender = demographicProfile.gender?.numericValue,
            locations = null
        )

        /**
         * Here `timestamp` comes from `createdAt` instead of `timestamp`.
         */
        fun from(demographicProfile: DemographicProfile2): DemographicProfileDto = DemographicProfileDto(
            timestamp = demographicProfile.createdAt,
            birthYear = null,
            aggregatedBirthYear = null,
            gender = null,
            locations = demographicProfile.locations
        )
    }
}
