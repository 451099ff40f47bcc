package no.brirotra.planner.location

import android.Manifest
import android.app.Application
import android.location.Location
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationTest {

    @After
    fun reset() = FusedLocationProviderClient.reset()

    private fun location(lat: Double) = Location("fused").apply { latitude = lat; longitude = 5.33 }

    @Test
    fun fusedLocationsReachTheViewModelWhileCollected() {
        val viewModel = LocationViewModel.Factory(RuntimeEnvironment.getApplication())
            .create(LocationViewModel::class.java)
        val received = mutableListOf<Location>()
        val job = kotlinx.coroutines.GlobalScope.launch(Dispatchers.Unconfined) {
            viewModel.locationFlow.collect { received += it }
        }
        FusedLocationProviderClient.pushLocation(location(60.39))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(60.39), received.map { it.latitude })
        assertEquals(60.39, viewModel.location.value!!.latitude, 0.0)

        runBlocking { job.cancel(); job.join() }
        assertEquals(0, FusedLocationProviderClient.callbackCount())
    }

    private class Recorder : LocationPermissionManager.Callback {
        val calls = mutableListOf<String>()
        override fun onLocationPermissionsDenied() { calls += "denied" }
        override fun onLocationPermissionsPermanentlyDenied() { calls += "permanent" }
        override fun onLocationPermissionsGranted() { calls += "granted" }
    }

    @Test
    fun permissionStateFollowsGrantAndEarlierRequest() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        val store = LocationPermissionStore(activity)
        val recorder = Recorder()
        val manager = LocationPermissionManager(fragment, store, recorder)
        activity.supportFragmentManager.beginTransaction().add(fragment, "f").commitNow()

        // Never asked: plain denial, even though no rationale would be shown.
        manager.updatePermissionState()
        store.onAskedForPermission()
        manager.updatePermissionState()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        manager.updatePermissionState()

        assertEquals(listOf("denied", "permanent", "granted"), recorder.calls)
    }

    @Test
    fun aLocationHelperThatFailedToStartRegistersOnTheNextStart() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(android.location.LocationManager::class.java)!!
        shadowOf(manager).setLocationEnabled(false)
        val received = mutableListOf<String>()
        val helper = no.brirotra.planner.utils.location.LocationHelper(app, object : no.brirotra.planner.utils.location.InternalLocationListener {
            override fun onLocationChanged(location: Location) { received += "location" }
            override fun onLocationServicesDisabled() { received += "disabled" }
            override fun onLocationServicesUnavailable() { received += "unavailable" }
            override fun onLocationFailed() { received += "failed" }
        })
        helper.start()
        shadowOf(manager).setLocationEnabled(true)
        helper.start()
        val provider = manager.getBestProvider(android.location.Criteria().apply { accuracy = android.location.Criteria.ACCURACY_COARSE }, true)!!
        shadowOf(manager).simulateLocation(Location(provider).apply { latitude = 60.39; longitude = 5.33 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failed", "location"), received)
        helper.stop()
    }
}
