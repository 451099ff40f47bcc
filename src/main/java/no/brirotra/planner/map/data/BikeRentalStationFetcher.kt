/*
 * Loads bike rental stations with one GET to the relative bike-rental-stations path through the
 * request executor, then converts the typed response with BikeRentalStationMarshaller. The result
 * is null when the response holds no station list.
 */
package no.brirotra.planner.map.data

import com.tortevio.aquarius_http.request.Request
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraRequestExecutor
import no.brirotra.planner.map.domain.BikeRentalStation
import no.brirotra.planner.transport.TBikeRentalStationsResponse

class BikeRentalStationFetcher(private val requestExecutor: BrirotraRequestExecutor) {
    private fun createRequest(): Request {
        return RequestUtils.createGetRequest(CLIENT_CONFIG_ENDPOINT)
    }

    fun fetch(): List<BikeRentalStation>? {
        val request = createRequest()
        val response: TBikeRentalStationsResponse = requestExecutor.execute(request, TBikeRentalStationsResponse::class.java)
        return BikeRentalStationMarshaller.toDomain(response)
    }

    companion object {
        private const val CLIENT_CONFIG_ENDPOINT = "bike-rental-stations"
    }
}
