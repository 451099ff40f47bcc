/*
 * Requests walking-only travel plans between two coordinates and turns the response into domain
 * TravelPlan objects. rxPlanRoute defers the work: on subscription it builds a GET request with
 * from and to positions and departure timing, runs it synchronously on a lazily created executor,
 * and converts the result. Any exception is passed on as an Observable error, and the blocking
 * call runs on whatever thread subscribes.
 */
package no.brirotra.planner.bike

import com.tortevio.aquarius_http.HttpExecutor
import com.tortevio.aquarius_http.request.Request
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanMarshaller
import no.brirotra.planner.transport.TTravelPlansResponse

class RouteToBikeRentalStationFetcher {

    companion object {
        private const val END_POINT = "v3/travelplans"
        private const val PARAM_FROM_LOCATION = "FromLocation"
        private const val PARAM_TO_LOCATION = "ToLocation"
        private const val PARAM_TIME_TYPE = "TimeType"
        private const val PARAM_MODES = "modes"

        private const val PARAM_VALUE_DEPARTURE = "Departure"
    }

    /**
     * The executor is built on the first request and reused for every later one.
     */
    private val requestExecutor: HttpExecutor by lazy {
        RequestExecutorFactory.create(BrirotraConnectionConfig())
    }


    private fun createRequest(from: LatLng, to: LatLng): Request {
        val request = RequestUtils.createGetRequest(END_POINT)

        request.addParameter(PARAM_FROM_LOCATION, toLocation(from))
        request.addParameter(PARAM_TO_LOCATION, toLocation(to))
        request.addParameter(PARAM_TIME_TYPE, PARAM_VALUE_DEPARTURE)
        // Limiting modes to foot asks only for walking routes to the station.
        request.addParameter(PARAM_MODES, "foot")

        return request
    }

    private fun planRoute(from: LatLng, to: LatLng): List<TravelPlan> {
        val requestPlanRoute = createRequest(from, to)
        // This call blocks until the response arrives, and a result of another type makes the cast
        // throw, which rxPlanRoute turns into an error.
        val response = requestExecutor.execute(requestPlanRoute, TTravelPlansResponse::class.java) as TTravelPlansResponse
        return toDomain(response)

    }

    /**
     * Takes the complete response and traverses the whole structure and
     * translates it into our domain model
     */
    private fun toDomain(response: TTravelPlansResponse): List<TravelPlan> {

        val planList = mutableListOf<TravelPlan>()

        // A null plan list in the response gives an empty result instead of an error.
        response.TravelPlans?.let { list ->
            for (travelPlan in list) {
                val plan = TravelPlanMarshaller.toDomain(travelPlan)

                planList.add(plan)
            }
        }

        return planList
    }

    private fun toLocation(lng: LatLng): String {
        // Latitude 59.9 and longitude 10.75 become "59.9,10.75".
        return lng.latitude.toString() + "," + lng.longitude.toString()
    }

    fun rxPlanRoute(from: LatLng, to: LatLng): Observable<List<TravelPlan>> {
        // Deferring means each subscription sends its own new request.
        return Observable.defer<List<TravelPlan>> {
            try {
                val travelPlanList = planRoute(from = from, to = to)
                Observable.just(travelPlanList)
            } catch (ex: Exception) {
                Observable.error<List<TravelPlan>>(ex)
            }
        }
    }
}
