package no.brirotra.planner.pathway

import com.tortevio.aquarius_http.HttpExecutor
import com.tortevio.aquarius_http.request.Request
import io.reactivex.Single
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.pathway.domain.Path
import no.brirotra.planner.pathway.domain.marshalling.PathMarshaller
import no.brirotra.planner.stopgroups.domain.PassingTime
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.Stop
import no.brirotra.planner.transport.TTripsResponse

/**
 * Repository responsible for fetching a path between stops.
 */
class PathFetcher(private val requestExecutor: HttpExecutor) {
    /** The older screens' form: on the app's own back end. */
    constructor() : this(RequestExecutorFactory.create(BrirotraConnectionConfig()))

    companion object {
        private const val TRIPS_ENDPOINT = "v3/trips"
    }

    private fun createRequest(direction: RouteDirection): Request {
        val request = RequestUtils.createGetRequest(TRIPS_ENDPOINT)
        request.addParameter("RouteDirectionIdentifier", direction.identifier)

        return request
    }

    /**
     * Note: If there is more than one trip in a response, all but the first is ignored.
     */
    private fun toDomain(response: TTripsResponse): Path {
        // An empty Trips list throws an index exception here instead of giving a path.
        return PathMarshaller.toDomain(response.Trips[0])
    }

    /** The trip of one passing at a stop. */
    fun fetch(stop: Stop, passingTime: PassingTime): Path {
        // The trip and stop identifiers together pick the passing, so no route direction is sent.
        val request = RequestUtils.createGetRequest(TRIPS_ENDPOINT)
        request.addParameter("TripIdentifier", passingTime.tripId)
        request.addParameter("StopIdentifier", stop.identifier)
        return toDomain(requestExecutor.execute(request, TTripsResponse::class.java) as TTripsResponse)
    }

    /**
     * Only the departure's route direction is used, so the result matches fetchWithoutStop for
     * that direction.
     */
    fun rxFetch(departure: Departure): Single<Path> = rxFetchWithoutStop(departure.routeDirection)

    /**
     * fromCallable runs the blocking request only when subscribed and passes any thrown exception
     * to onError.
     */
    fun rxFetchWithoutStop(routeDirection: RouteDirection): Single<Path> =
        Single.fromCallable { fetchWithoutStop(routeDirection) }

    fun fetchWithoutStop(routeDirection: RouteDirection): Path {
        val request = createRequest(routeDirection)
        val response = requestExecutor.execute(request, TTripsResponse::class.java) as TTripsResponse

        return toDomain(response)
    }
}
