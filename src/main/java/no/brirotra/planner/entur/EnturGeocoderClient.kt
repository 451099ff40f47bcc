/*
 * Wraps the geocoder service for callers, building it lazily from a normalized base URL on first
 * use and running autocomplete requests synchronously.
 */
package no.brirotra.planner.entur

import android.content.Context
import no.brirotra.planner.clientconfig.domain.ClientConfigRequestParam
import java.io.IOException

class EnturGeocoderClient(
    private val context: Context,
    url: String,
) {
    private fun formatUrl(url: String): String {
        return if (url.endsWith("/")) url else "$url/"
    }

    private val geocoderService by lazy { EnturGeocoderService.create(context, formatUrl(url)) }

    @Throws(IOException::class)
    fun autoComplete(endpoint: String, query: String, additionalParams: List<ClientConfigRequestParam>?): GeocoderResponse? {
        return geocoderService.autocomplete(endpoint, query, additionalParams?.associate { it.name to it.value })?.execute()?.body()
    }
}
