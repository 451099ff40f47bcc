/*
 * Plans walking trips between two coordinates. It builds a GET request to the travel-plans
 * endpoint, runs it through the HTTP executor on the calling thread, and maps each transport plan
 * to a domain TravelPlan.
 */
package no.brirotra.planner.map.bottomsheets.data

import com.tortevio.aquarius_http.HttpExecutor
import com.tortevio.aquarius_http.request.Request
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanMarshaller
import no.brirotra.planner.transport.TTravelPlansResponse

class RouteToCityBikeRemoteSource(
    private val requestExecutor: HttpExecutor
) {
    private fun createRequest(from: LatLng, to: LatLng): Request {
        return RequestUtils.createGetRequest(END_POINT).apply {
            addParameter(PARAM_FROM_LOCATION, toLocation(from))
            addParameter(PARAM_TO_LOCATION, toLocation(to))
            addParameter(
                PARAM_TIME_TYPE,
                PARAM_VALUE_DEPARTURE
            )
            // The mode limits plans to walking, and the time type asks for plans by departure
            // time.
            addParameter(PARAM_MODES, "foot")
        }
    }

    /**
     * Writes latitude, then a comma, then longitude, for example 59.91,10.75.
     */
    private fun toLocation(lng: LatLng): String =
        "${lng.latitude},${lng.longitude}"

    fun planRoute(from: LatLng, to: LatLng): List<TravelPlan> {
        val request = createRequest(from, to)
        // execute returns the parsed response directly, so the caller waits until the request
        // completes.
        val response = requestExecutor.execute(request, TTravelPlansResponse::class.java) as TTravelPlansResponse
        // If the response has no plan list, the result is an empty list rather than an error.
        return response.TravelPlans?.map { TravelPlanMarshaller.toDomain(it) } ?: emptyList()
    }

    companion object {
        private const val END_POINT = "v4/travelplans"

        private const val PARAM_FROM_LOCATION = "FromLocation"
        private const val PARAM_TO_LOCATION = "ToLocation"
        private const val PARAM_TIME_TYPE = "TimeType"
        private const val PARAM_MODES = "modes"

        private const val PARAM_VALUE_DEPARTURE = "Departure"

    }

}
