/*
 * Runs the geocoder client's autocomplete against a geocoder stub for each test. It then maps the
 * answer to places with EnturPlaceMapper.
 */
package no.brirotra.planner.entur

import android.app.Application
import org.robolectric.RuntimeEnvironment
import no.brirotra.planner.clientconfig.domain.ClientConfigRequestParam
import no.brirotra.planner.routeplanner.place.PlaceType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stub.GeocoderServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EnturGeocoderClientTest {
    private val server = GeocoderServer()

    @Before
    fun setUp() = server.start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun autocompleteFindsPlacesByWordPrefixNearestFirst() {
        // The trailing slash is cut off the stub's base address before the client gets it.
        val client = EnturGeocoderClient(RuntimeEnvironment.getApplication(), server.baseUrl().removeSuffix("/"))
        // Focus near Dalen: "Dalen stasjon" before "Stasjonen" and "Stadion".
        val focus = listOf(ClientConfigRequestParam("focus.point.lat", "60.42"), ClientConfigRequestParam("focus.point.lon", "5.46"))

        val places = EnturPlaceMapper.toPlaces(client.autoComplete("autocomplete", "sta", focus))

        assertEquals(listOf("Dalen stasjon", "Stasjonen", "Stadion (Fjordby arena)"), places.map { it.description })
        // The first place is a stop group, at the focus's own latitude.
        assertEquals(PlaceType.STOP_GROUP, places[0].type)
        assertEquals(60.42, places[0].latitude, 1e-9)
        // The identifier is compared in its escaped form, as the mapper leaves it.
        assertEquals("NSR%3AStopPlace%3A1015", places[0].identifier)
    }
}
