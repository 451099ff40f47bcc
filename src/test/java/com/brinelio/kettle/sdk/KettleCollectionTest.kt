/*
 * Runs each collection module end to end. It grants the platform permission and ANALYTICS consent,
 * calls Kettle.initialize with one module, feeds the input that module listens to, and waits for
 * the row it stores. Bluetooth gets a scan result through the shadow scanner's PendingIntent.
 * Activity gets transitions pushed to ActivityRecognitionClient. Location gets a last known GPS
 * fix and a direct run of PeriodicLocationWorker. The companion's iBeacon builder is also used by
 * BeaconRulesTest.
 */
package com.brinelio.kettle.sdk

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.workmanager.PeriodicLocationWorker
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition
import com.google.android.gms.location.ActivityTransitionEvent
import com.google.android.gms.location.DetectedActivity
import com.brinelio.kettle.core.db.KettleDatabase
import java.nio.ByteBuffer
import java.util.UUID
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each provider's collection, started as the app starts it: consent granted, then Kettle.initialize. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KettleCollectionTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * adapter is a getter, so each use fetches the adapter from the Bluetooth service again
     * instead of holding one from construction.
     */
    private val adapter get() = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter

    @Before
    fun startSdk() = startKettleSdk()

    /** Waits (off the main thread, as Room wants) until [read] gives rows. */
    private fun <T> rows(read: KettleDatabase.() -> List<T>): List<T> {
        // Each round drains the main looper first, so work the SDK posted there runs before the
        // read. After the 5 s deadline an empty list is returned as is, and the callers' single()
        // then fails.
        var found: List<T> = emptyList()
        val deadline = System.currentTimeMillis() + 5000
        while (found.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            thread { found = DatabaseManager.getInstance().initializeDatabase().read() }.join()
            if (found.isEmpty()) Thread.sleep(50)
        }
        return found
    }

    @Test
    fun withBluetoothStartedAKnownBeaconsScanResultIsKeptAsABeaconEvent() {
        // The adapter is set to enabled and ON, and BLUETOOTH_SCAN is granted, before initialize,
        // so the module starts with Bluetooth on and permitted. Idling the looper then runs the
        // start work posted to it.
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        Kettle.grantConsents(arrayOf(KettleConsent.ANALYTICS)) {}
        Kettle.initialize(arrayOf(KettleModule.BLUETOOTH))
        shadowOf(Looper.getMainLooper()).idle()

        // The platform delivers the (latest) scan's results through its PendingIntent.
        val scan = shadowOf(adapter.bluetoothLeScanner).activeScans.last()
        val result = iBeacon("C0:FF:EE:00:00:01", UUID.fromString("55FF336E-DF4B-46C5-A49D-7403A537A108"), 166, 1337)
        // The results go under EXTRA_LIST_SCAN_RESULT, the extra the platform uses to deliver scan
        // results to a PendingIntent.
        scan.pendingIntent()!!.send(app, 0, Intent().putParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT, arrayListOf(result)))

        val event = rows { getBeaconEventDao().getBeaconEventsByProvider("DATABASE") }.single()
        // Major, minor and MAC come back unchanged. The UUID comes back in lower case, and -70 is
        // the RSSI that iBeacon() builds in.
        assertEquals(listOf("55ff336e-df4b-46c5-a49d-7403a537a108", 166, 1337, "C0:FF:EE:00:00:01", -70),
            listOf(event.uuid, event.major, event.minor, event.macAddress, event.rssi))
    }

    @Test
    fun withMotionStartedAnActivityThatIsEnteredAndLeftIsKeptAsAnActivityEvent() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        Kettle.grantConsents(arrayOf(KettleConsent.ANALYTICS)) {}
        Kettle.initialize(arrayOf(KettleModule.ACTIVITY))

        // On the elapsed-realtime clock, the enter is stamped 600,000,000,000 ns (600 s) before
        // now and the exit is stamped now.
        val now = SystemClock.elapsedRealtimeNanos()
        ActivityRecognitionClient.pushTransitions(app, listOf(
            ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_ENTER, now - 600_000_000_000),
            ActivityTransitionEvent(DetectedActivity.WALKING, ActivityTransition.ACTIVITY_TRANSITION_EXIT, now)))

        // getEndedBy(Long.MAX_VALUE) takes every ended activity; the single row is the walk, built
        // from its enter and exit.
        val event = rows { getRawActivityEventDao().getEndedBy(Long.MAX_VALUE) }.single()
        assertEquals(DetectedActivity.WALKING, event.type)
        // Ten minutes, give or take the wall clock's moves between the two conversions.
        assertEquals(600_000.0, (event.endTime - event.startTime).toDouble(), 1000.0)
    }

    @Test
    fun withLocationStartedThePositionIsKeptAsALocationEventFiveMinutesLater() {
        // Fine-location permission, an enabled GPS provider and a last known fix are set before
        // the start. The stored event must carry this fix's latitude, longitude and accuracy.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 60.3913; longitude = 5.3221; accuracy = 12f; time = System.currentTimeMillis()
        })
        Kettle.grantConsents(arrayOf(KettleConsent.ANALYTICS)) {}
        Kettle.initialize(arrayOf(KettleModule.LOCATION))

        // Started, the provider has its location worker run in five minutes; WorkManager's clock is the
        // real one, so the test runs that worker now.
        val shot = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicLocationWorker::SingleShot").get().single()
        // The unique work name has exactly one entry, and it must still be waiting.
        assertEquals(WorkInfo.State.ENQUEUED, shot.state)
        // A separate one-time request of the same worker class runs it now; its result is the
        // single stored location. The accuracy 12f converts to exactly 12.0.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(PeriodicLocationWorker::class.java))
        val event = rows { getLocationEventDao().getAll() }.single()
        assertEquals(listOf(60.3913, 5.3221, 12.0), listOf(event.latitude, event.longitude, event.hacc.toDouble()))
    }

    companion object {
        /** An iBeacon advertisement: flags, then Apple's manufacturer data (UUID, major, minor, power at 1 m). */
        fun iBeacon(mac: String, uuid: UUID, major: Int, minor: Int): ScanResult {
            // Buffer layout: the 9-byte header array, 16 bytes of UUID halves, 2 + 2 for major and
            // minor, and 1 for the power, which fills the 30 bytes exactly. toShort keeps the low
            // 16 bits, so majors and minors up to 65535 carry their unsigned value.
            val data = ByteBuffer.allocate(30).put(byteArrayOf(2, 1, 6, 26, 0xFF.toByte(), 0x4C, 0, 2, 0x15))
                .putLong(uuid.mostSignificantBits).putLong(uuid.leastSignificantBits)
                .putShort(major.toShort()).putShort(minor.toShort()).put((-59).toByte()).array()
            return ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), ScanRecord.parseFromBytes(data), -70,
                SystemClock.elapsedRealtimeNanos())
        }
    }
}
