/*
 * Sends a GET request to the bike-rental-stations endpoint and converts the reply into domain
 * stations. The connection config and HTTP executor are built on the first fetch and then reused.
 * A null response passes through the marshaller and comes back as null, which the data manager
 * treats as a failed fetch.
 */
package no.brirotra.planner.bike

import com.tortevio.aquarius_http.HttpExecutor
import com.tortevio.aquarius_http.request.Request

import no.brirotra.planner.bike.domain.BikeRentalStation
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.transport.TBikeRentalStationsResponse

object BikeRentalStationFetcher {
    private const val CLIENT_CONFIG_ENDPOINT: String = "bike-rental-stations"

    private val connectionConfig: BrirotraConnectionConfig by lazy {
        BrirotraConnectionConfig()
    }

    private val requestExecutor: HttpExecutor by lazy {
        RequestExecutorFactory.create(connectionConfig)
    }

    private fun createRequest(): Request {
        return RequestUtils.createGetRequest(CLIENT_CONFIG_ENDPOINT)
    }

    fun fetch(): List<BikeRentalStation>? {
        val request: Request = createRequest()

        // The cast is to a nullable type, so a null result gives null instead of throwing.
        val response: TBikeRentalStationsResponse? = requestExecutor.execute(
            request, TBikeRentalStationsResponse::class.java
        ) as TBikeRentalStationsResponse?

        return BikeRentalStationMarshaller.toDomain(transport = response)
    }
}
