package no.brirotra.planner.map

import android.app.Application
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.collections.MarkerManager
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.map.data.ScooterFetcher
import no.brirotra.planner.map.domain.ScooterOperator
import no.brirotra.planner.map.domain.parking.ParkingMarkerManager
import no.brirotra.planner.map.domain.path.MiddlePointTools
import no.brirotra.planner.parkings.domain.Parking
import no.brirotra.planner.parkings.domain.ParkingType
import no.brirotra.planner.parkings.sync.ParkingFetcher
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.TransitServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MapDataTest {
    companion object {
        private lateinit var server: TransitServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = TransitServer().apply { start() }
            System.setProperty("brirotra.backend.url", server.baseUrl())
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            System.clearProperty("brirotra.backend.url")
            server.stop()
        }
    }

    private val executor get() = RequestExecutorFactory.create(BrirotraConnectionConfig())

    @Test
    fun scootersAreThoseOfTheEnabledOperatorsWithinRange() {
        val operators = listOf(ScooterOperator("YRY:Operator:Ryde", "Ryde"), ScooterOperator("YVO:Operator:voi", "Voi"))
        val scooters = ScooterFetcher(executor).fetch(LatLng(60.3925, 5.3250), operators)

        assertEquals(listOf("SC:1", "SC:2", "SC:3"), scooters.map { it.id })
        assertEquals("Voi", scooters[1].operatorName)
        assertEquals(emptyList<Any>(), ScooterFetcher(executor).fetch(LatLng(60.3925, 5.3250), emptyList()))
    }

    @Test
    fun parkingsComeWithTypeAndCapacity() {
        val parkings = ParkingFetcher(executor).fetch()!!

        assertEquals(4, parkings.size)
        assertEquals(ParkingType.Bike, parkings[1].type)
        assertEquals(LatLng(60.3934, 5.3236), parkings[1].position)
        assertNull(parkings[2].totalCapacity)
    }

    @Test
    fun parkingMarkersAreRedrawnNotPiledUpAndATapSelectsTheParking() {
        val map = mapOnScreen()
        val clicked = mutableListOf<Parking>()
        val manager = ParkingMarkerManager(RuntimeEnvironment.getApplication(), MarkerManager(map)) { clicked += it }
        val parkings = listOf(
            Parking("PA:1", 60.3905, 5.3288, 120, ParkingType.Car),
            Parking("PA:2", 60.3934, 5.3236, 40, ParkingType.Bike),
        )

        manager.drawParkingMarkers(parkings)
        manager.drawParkingMarkers(parkings)
        assertEquals(2, map.markers.size)

        map.performMarkerClick(map.markers.first { it.position == parkings[1].position })
        assertEquals(listOf(parkings[1]), clicked)
        assertEquals(parkings[1], manager.selectedParking)
    }


    @Test
    fun middleOfAPathIsHalfwayAlongItsLength() {
        val path = listOf(LatLng(60.0, 5.0), LatLng(60.0, 5.01), LatLng(60.0, 5.05))

        val middle = MiddlePointTools.findMiddlePoint(path)!!

        assertEquals(60.0, middle.latitude, 1e-9)
        assertEquals(5.025, middle.longitude, 1e-4)
        assertNull(MiddlePointTools.findMiddlePoint(path.take(1)))
    }

    private fun mapOnScreen(): GoogleMap {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SupportMapFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        shadowOf(Looper.getMainLooper()).idle()
        return map!!
    }
}
