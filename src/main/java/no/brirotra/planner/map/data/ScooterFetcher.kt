/*
 * Builds a GET request to the scooters endpoint for one position and a list of operators. It runs
 * the request through the request executor and turns the reply into domain scooters. The result is
 * an empty list when there are no operators to ask about or the reply is null.
 */
package no.brirotra.planner.map.data

import com.tortevio.aquarius_http.request.Request
import com.google.android.gms.maps.model.LatLng
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraRequestExecutor
import no.brirotra.planner.map.domain.Scooter
import no.brirotra.planner.map.domain.ScooterOperator
import no.brirotra.planner.transport.TScootersResponse

class ScooterFetcher(private val requestExecutor: BrirotraRequestExecutor) {
    companion object {
        private const val SCOOTER_ENDPOINT = "scooters"
        private const val PARAM_LAT = "lat"
        private const val PARAM_LON = "lon"
        private const val PARAM_RANGE = "range"
        private const val PARAM_OPERATORS = "operators"
        private const val PARAM_VALUE_RANGE = "3000"
    }

    /**
     * Latitude and longitude are sent as their default string forms, and the range parameter
     * always has the same fixed value.
     */
    private fun createRequest(lng: LatLng, operatorParam: String): Request {
        return RequestUtils.createGetRequest(SCOOTER_ENDPOINT).apply {
            addParameter(PARAM_LAT, lng.latitude.toString())
            addParameter(PARAM_LON, lng.longitude.toString())
            addParameter(PARAM_RANGE, PARAM_VALUE_RANGE)
            addParameter(PARAM_OPERATORS, operatorParam)
        }
    }

    /**
     * Operator ids are joined with commas, so ids a and b become "a,b".
     */
    private fun stringifyOperators(list: List<ScooterOperator>) = list.joinToString(",") { it.id }

    fun fetch(latlng: LatLng, operators: List<ScooterOperator>): List<Scooter> {
        // With no operators, no request is made at all.
        return if (operators.isEmpty()) {
            listOf()
        } else {
            val request = createRequest(latlng, stringifyOperators(operators))
            val response = requestExecutor.execute(
                request,
                TScootersResponse::class.java
            ) as TScootersResponse?
            ScooterMarshaller.toDomain(response).orEmpty()
        }
    }
}
