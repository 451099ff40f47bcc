/*
 * Fetches the passing times for one stop, limited to one route direction. It sends a GET to the
 * stop path with the stop id appended, then maps each transport passing time to a domain
 * StopPassingTime.
 */
package no.brirotra.planner.map.bottomsheets.data

import com.tortevio.aquarius_http.HttpExecutor
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller
import no.brirotra.planner.transport.TStopRouteDirectionResponse

class StopDetailsRemoteSource(
    private val requestExecutor: HttpExecutor,
) {

    fun getStopDetails(
        stopId: String,
        routeDirectionId: String,
    ): List<StopPassingTime> {
        // For example, stop id 42 gives the path stop/42, and the route direction goes in as the
        // routedirection query parameter.
        val request = RequestUtils.createGetRequest("$PATH/$stopId")
            .apply {
                addParameter("routedirection", routeDirectionId)
            }

        val response = requestExecutor.execute(
            request,
            TStopRouteDirectionResponse::class.java
        ) as TStopRouteDirectionResponse

        return response.passingTimes.map { PassingTimeMarshaller.toDomain(it) }
    }

    companion object {
        private const val PATH = "stop"
    }

}
