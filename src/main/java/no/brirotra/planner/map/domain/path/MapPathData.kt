/*
 * Converts a Path or a single StopPassingTime into MapPathData, which holds an ordered list of
 * stops, the two end stops and the encoded path string. For a Path, the stops come from its
 * passing times through StopMarshaller, and the first and last of them are the from and to stops.
 * For a StopPassingTime, the stops come from its intermediate stops. Its from stop is built from
 * the passing time itself. Both conversions throw IllegalStateException when fewer than two stops
 * result.
 */
package no.brirotra.planner.map.domain.path

import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller
import no.brirotra.planner.stopgroups.facade.LatLngParser

/**
 * The constructor takes toStop before fromStop. As a data class, equality compares all four
 * fields, and PathManager relies on that to skip redrawing an unchanged path.
 */
data class MapPathData(val stops: List<Stop>, val toStop: Stop, val fromStop: Stop, val path: String) {

    companion object {
        fun Path.toMapPathData(): MapPathData {
            val stops = stopPassingTimes.map { StopMarshaller.fromStopPassingTime(it) }

            if (stops.size < 2) {
                throw IllegalStateException("Path requires two or more stops.");
            }

            return MapPathData(stops, stops.last(), stops.first(), path)
        }

        fun StopPassingTime.toMapPathData(): MapPathData {
            val stops = intermediateStops.map { it.toStop() }

            if (stops.size < 2) {
                throw IllegalStateException("Path requires two or more stops.");
            }

            // fromStop here is the passing time's own stop, not the first intermediate, so it need
            // not appear in the stops list.
            return MapPathData(stops, stops.last(), toStop(), path)
        }

        private fun StopPassingTime.toStop(): Stop {
            return Stop().apply {
                identifier = this@toStop.stopIdentifier
                description = this@toStop.stopDescription
                platform = this@toStop.platform
                // Longitude and latitude are parsed separately from the same stopLocation value.
                longitude = LatLngParser.parseLong(this@toStop.stopLocation)
                latitude = LatLngParser.parseLat(this@toStop.stopLocation)
            }
        }

        private fun IntermediateStop.toStop(): Stop {
            return Stop().apply {
                identifier = this@toStop.stopId
                description = this@toStop.stopName
                platform = this@toStop.platform
                // A missing latLng leaves both coordinates null on the resulting Stop.
                longitude = this@toStop.latLng?.longitude
                latitude = this@toStop.latLng?.latitude
            }
        }
    }
}
