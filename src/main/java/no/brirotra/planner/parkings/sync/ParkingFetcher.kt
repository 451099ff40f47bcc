/*
 * Builds a GET request for the "parkings" endpoint and runs it through the request executor. It
 * then turns the transport response into domain parkings with ParkingMarshaller.
 * ParkingDataManager treats a null result as a failed fetch.
 */
package no.brirotra.planner.parkings.sync

import com.tortevio.aquarius_http.request.Request
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraRequestExecutor
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.domain.ParkingMarshaller
import no.brirotra.planner.transport.TParkingsResponse

class ParkingFetcher(
        private val requestExecutor: BrirotraRequestExecutor
){
    companion object {
        private const val PARKINGS_ENDPOINT = "parkings"
    }

    private fun createRequest(): Request {
        return RequestUtils.createGetRequest(PARKINGS_ENDPOINT)
    }

    /**
     * Blocks the caller's thread; ParkingDataManager calls it inside withContext(ioDispatcher).
     */
    fun fetch(): List<Parking>? {
        val request = createRequest()
        // The nullable cast lets a null response pass through to the marshaller.
        val response = requestExecutor.execute(request, TParkingsResponse::class.java) as TParkingsResponse?
        return ParkingMarshaller.toDomain(response)
    }
}
