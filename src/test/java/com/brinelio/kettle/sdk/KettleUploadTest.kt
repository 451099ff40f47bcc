/*
 * Runs one upload end to end against the KettleServer stub. The SDK starts with the stub as back
 * end, consent is granted, the fetched configuration is awaited, one beacon, one location and one
 * activity row are written, and DataUploadWorker is run by hand. The test then waits for all three
 * tables to empty and reads the bodies the server recorded per path. await() drains the main
 * looper between polls, and database() runs a DatabaseManager call on a worker thread and returns
 * its result.
 */
package com.brinelio.kettle.sdk

import android.app.Application
import android.os.Looper
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.manager.WorkScheduler
import com.brinelio.kettle.core.model.BeaconEvent
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.model.RawActivityEvent
import com.brinelio.kettle.core.workmanager.DataUploadWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stub.KettleServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KettleUploadTest {
    private fun await(done: () -> Boolean) {
        // Polls every 50 ms for up to 10 s. On timeout it just returns, so the caller's following
        // assertion fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /** Room refuses the main thread. */
    private fun <T> database(read: DatabaseManager.() -> T): T {
        var result: T? = null
        thread { result = DatabaseManager.getInstance().read() }.join()
        // result!! throws if the block returned null, so database() suits only non-null results.
        return result!!
    }

    @Test
    fun theUploadSendsTheCollectedEventsToTheServerWhichKeepsThemAndTheRowsAreCleared() {
        val server = KettleServer().apply { start() }
        try {
            startKettleSdk(backend = server.baseUrl())
            Kettle.grantConsents(arrayOf(KettleConsent.ANALYTICS)) {}
            // The fetched configuration names the server's beacon address.
            await { ConfigManager.getInstance().configuration.beacon.url != null }
            val now = System.currentTimeMillis()
            database {
                initializeDatabase().getBeaconEventDao().insertBeaconEvent(
                    BeaconEvent("55ff336e-df4b-46c5-a49d-7403a537a108", 166, 1337, "C0:FF:EE:00:00:01", -70, now))
                saveLocation(LocationEvent(60.3913, 5.3221, 12f, null, now, 1))
                // The activity is type 7 and spans 600,000 ms; the motions check recomputes that
                // span from the uploaded start and end.
                saveActivityEvent(RawActivityEvent(7, now - 600_000, now, now, 0f))
            }

            // The upload waits for a connected network, which Robolectric never reports validated: once
            // it is enqueued, the test runs the worker itself.
            WorkScheduler.getInstance().scheduleDataUpload()
            val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
            // The unique name is the class's toString, which begins with "class ", plus
            // "::SINGLE". Exactly one entry must exist, and it must be enqueued.
            assertEquals(WorkInfo.State.ENQUEUED, work.getWorkInfosForUniqueWork("class ${DataUploadWorker::class.java.name}::SINGLE").get().single().state)
            work.enqueue(OneTimeWorkRequest.from(DataUploadWorker::class.java))
            fun empty() = database {
                initializeDatabase().run {
                    // empty() is true only once the beacon, location and ended-activity tables are
                    // all empty.
                    getBeaconEventDao().getBeaconEventsByProvider("DATABASE").isEmpty() &&
                        getLocationEventDao().getAll().isEmpty() && getRawActivityEventDao().getEndedBy(Long.MAX_VALUE).isEmpty()
                }
            }
            await { empty() }

            assertTrue(empty())
            // The beacon upload groups events into sessions. The single session must have major
            // 166, minor 1337 and one event, all compared as strings.
            val session = server.uploads("/v1/beacons").single().asJsonObject["sessions"].asJsonArray.single().asJsonObject
            assertEquals(listOf("166", "1337", "1"), listOf(session["major"].asString, session["minor"].asString,
                session["events"].asJsonArray.size().toString()))
            val location = server.uploads("/v1/locations").single().asJsonArray.single().asJsonObject
            // The zero tolerance means the latitude must arrive unchanged.
            assertEquals(60.3913, location["latitude"].asDouble, 0.0)
            val motion = server.uploads("/v1/motions").single().asJsonArray.single().asJsonObject
            // The end minus the start must give back the 600,000 ms written above.
            assertEquals(listOf(7L, 600_000L), listOf(motion["type"].asLong, motion["endTimestamp"].asLong - motion["startTimestamp"].asLong))
        } finally {
            server.stop()
        }
    }
}
