/*
 * A single row model for the path stop list, filled from either an IntermediateStop or a
 * StopPassingTime. toStop converts a row back into a Stop.
 */
package no.brirotra.planner.map.bottomsheets.presentation.pathstoplist

import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop

data class PathStopListItem(
    val stopId: String?,
    val stopName: String,
    val platform: String?,
    val displayTime: String?

) {
    companion object {
        fun IntermediateStop.toPathStopListItem() =
            PathStopListItem(this.stopId, this.stopName, this.platform, this.displayTime)

        fun StopPassingTime.toPathStopListItem() = PathStopListItem(
            this.stopIdentifier,
            this.stopDescription,
            this.platform,
            this.displayTime
        )

        /**
         * displayTime is not carried over. Only the identifier, description and platform are set
         * on a new Stop.
         */
        fun PathStopListItem.toStop(): Stop {
            val stop = Stop()
            stop.identifier = this.stopId
            stop.description = this.stopName
            stop.platform = this.platform
            return stop
        }
    }
}
