/*
 * Converts transport intermediate-stop records into a serializable domain value, turning the raw
 * location into a LatLng when both coordinates parse.
 */
package no.brirotra.planner.stopgroups.domain.marshaling

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

import no.brirotra.planner.stopgroups.facade.LatLngParser
import no.brirotra.planner.transport.TIntermediateStop

data class IntermediateStop(
    val stopId: String?,
    val stopName: String,
    val platform: String?,
    val status: String?,
    val aimedTime: String,
    val displayTime: String?,
    val latLng: LatLng?
): Serializable {

    companion object {
        @JvmStatic
        fun toDomain(stopsDto: Array<TIntermediateStop>?): List<IntermediateStop> {
            // A null array gives an empty list rather than null, so callers can iterate without a
            // check.
            return if (stopsDto != null) {
                stopsDto.map {
                    it.toDomain()
                }
            }
            else {
                listOf()
            }
        }

        /**
         * JvmStatic lets Java code call these on the class without going through Companion.
         */
        @JvmStatic
        fun TIntermediateStop.toDomain(): IntermediateStop {

            val latParsed = LatLngParser.parseLat(Location)
            val lngParsed = LatLngParser.parseLong(Location)

            // Latitude and longitude are parsed separately from the same Location. If either comes
            // back null, the stop gets no position at all.
            val latLng = if (latParsed != null && lngParsed != null) {
                LatLng(latParsed, lngParsed)
            }
            else {
                null
            }

            return IntermediateStop(
                stopId = StopId,
                stopName = StopName,
                platform = Platform,
                status = Status,
                aimedTime = AimedTime,
                displayTime = DisplayTime,
                latLng = latLng
            )
        }
    }
}
