package no.brirotra.planner

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.brinelio.kettle.core.api.KettleInitializer
import no.brirotra.planner.testing.resetComposeDispatcher
import no.brirotra.planner.testing.resetKettleSingletons
import no.brirotra.planner.testing.resetWorkManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.GeocoderServer
import stub.KettleServer
import stub.TransitServer

/**
 * The app as the test host starts it. A device creates the manifest's content providers before
 * Application.onCreate; Robolectric does not, so this does it for the kettle SDK's provider first.
 * The app is pointed at the stub back ends, started once for the test run, and is online as a phone is:
 * its network is connected and validated (WorkManager's network constraint asks for that).
 */
class TestBrirotraApplication : BrirotraApplication() {
    override fun onCreate() {
        StubBackends.start()
        val connectivity = getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        // WorkManager's singleton outlives a Robolectric test; the SDK's provider sets it up anew.
        resetWorkManager()
        resetKettleSingletons()
        resetComposeDispatcher()
        Robolectric.setupContentProvider(KettleInitializer::class.java, "no.brirotra.planner.kettle-initializer")
        super.onCreate()
    }
}

/** The stub back ends of the test run, and the settings that point the app at them. */
object StubBackends {
    val transit by lazy { TransitServer().apply { start() } }
    val kettle by lazy { KettleServer().apply { start() } }
    val geocoder by lazy { GeocoderServer().apply { start() } }

    fun start() {
        System.setProperty("brirotra.backend.url", transit.baseUrl())
        System.setProperty("kettle.backend.url", kettle.baseUrl())
        // The transit stand-in's client config points the app's geocoder here.
        System.setProperty("brirotra.geocoder.url", geocoder.baseUrl())
    }
}
