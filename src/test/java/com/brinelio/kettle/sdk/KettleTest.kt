/*
 * Checks the public Kettle facade. Consents and modules survive a restart, a failed request is
 * recorded as an SDKException row, the start talks to the back end in a fixed order, remote
 * messages reach the app as JSON, and a full stop cancels upload work. A restart is a second
 * startKettleSdk call, which resets WorkManager and the SDK singletons. Tests that need a back end
 * start a KettleServer stub, pass its baseUrl in, and poll its request log.
 */
package com.brinelio.kettle.sdk

import android.app.Application
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brinelio.kettle.core.api.KResult
import com.brinelio.kettle.core.api.KettlePublicApi
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.model.SDKException
import com.brinelio.kettle.core.network.Endpoint
import com.brinelio.kettle.core.network.get
import kotlin.concurrent.thread
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stub.KettleServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KettleTest {
    /**
     * Every test starts from a fresh SDK whose back end is the default address where nothing
     * listens, unless the test restarts it with a stub.
     */
    @Before
    fun startSdk() = startKettleSdk()

    @Test
    fun grantedConsentsAreReadBackAfterARestart() {
        // The second startKettleSdk resets the singletons, so getConsents can only answer from
        // what was stored.
        Kettle.updateConsent(arrayOf(KettleConsent.ANALYTICS))
        // A new process: the SDK sees only what it stored.
        startKettleSdk()
        assertEquals(listOf(KettleConsent.ANALYTICS), Kettle.getConsents())
    }

    @Test
    fun startedModulesAreEnabledUntilStopped() {
        Kettle.initialize(arrayOf(KettleModule.LOCATION, KettleModule.ACTIVITY))
        // getModules keeps the order given, and isRunning stays true while any module remains.
        assertEquals(listOf(KettleModule.LOCATION, KettleModule.ACTIVITY), Kettle.getModules())
        assertTrue(Kettle.isRunning())

        Kettle.stop(arrayOf(KettleModule.LOCATION))
        assertEquals(listOf(KettleModule.ACTIVITY), Kettle.getModules())
        assertTrue(Kettle.isRunning())

        Kettle.stop(arrayOf(KettleModule.ACTIVITY))
        // Stopping the last module ends the run.
        assertFalse(Kettle.isRunning())
    }

    @Test
    fun aFailedRequestIsKeptAsAnSdkExceptionInTheDatabase() {
        // Room refuses the main thread, as the SDK's requests never run there.
        val kept = thread {
            // The GET goes to the unreachable default back end on its own thread. The exception
            // table is read on another thread only after that join, so the row written by the
            // failed call is already there.
            Endpoint.CONFIG.url()!!.get()
        }.join().let {
            var rows: List<SDKException>? = null
            thread { rows = DatabaseManager.getInstance().initializeDatabase().getSdkExceptionDao().getAll() }.join()
            rows!!
        }
        // The start's own configuration fetch fails the same way, so there may be more than one.
        assertTrue(kept.isNotEmpty())
        // At least one row must come from NetworkManager, with a message starting with the connect
        // failure's class name.
        assertTrue(kept.any { it.from == "NetworkManager" && it.message!!.startsWith("java.net.ConnectException") })
    }

    @Test
    fun theStartFetchesTheConfigurationThenRegistersTheDevice() {
        // The stub starts before the SDK so its address can be passed in; stopping it in finally
        // frees it even when an assert fails.
        val server = KettleServer().apply { start() }
        try {
            startKettleSdk(backend = server.baseUrl())
            val deadline = System.currentTimeMillis() + 5000
            // Polls every 50 ms for up to 5 s until two requests arrive. take(2) ignores any later
            // ones, so only the first two must be the config fetch and then the installation POST.
            while (server.requests().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
            assertEquals(listOf("GET /v1/config", "POST /v1/installation"), server.requests().take(2))
        } finally {
            server.stop()
        }
    }

    @Test
    fun remoteMessagesReachTheAppAsTheSdkReadsThem() {
        val server = KettleServer().apply { start() }
        try {
            startKettleSdk(backend = server.baseUrl())
            var body: String? = null
            // The start registers the device once it has the configuration.
            val deadline = System.currentTimeMillis() + 5000
            // Waits for the registration before asking for messages.
            while ("POST /v1/installation" !in server.requests() && System.currentTimeMillis() < deadline) Thread.sleep(50)
            KettlePublicApi.retrieveRemoteMessages { body = (it as KResult.Success).value.body }
            // This wait shares the deadline set before the registration wait, so both waits
            // together take at most 5 s. Only a Success result sets body.
            while (body == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
            // The data file's message, under the names the SDK gives it.
            val message = JSONArray(body).getJSONObject(0)
            // The fields are read under the SDK's names, and expiry is compared as a Long of epoch
            // millis.
            assertEquals(listOf("survey-1", "Reisevaneundersøkelse", "https://survey.example/reise", 1830000000000L),
                listOf(message["messageId"], message["title"], message["target"], message["expiry"]))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aFullStopCancelsThePeriodicUploadWork() {
        Kettle.initialize(arrayOf(KettleModule.LOCATION))
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        fun uploads() = work.getWorkInfosForUniqueWork("InternetWork").get()
        fun await(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 5000
            while (!done() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        }
        // Starting LOCATION enqueues the unique work "InternetWork"; this wait ends once any of
        // its entries is unfinished.
        await { uploads().any { !it.state.isFinished } }
        assertTrue(uploads().any { !it.state.isFinished })

        Kettle.stop(arrayOf(KettleModule.LOCATION))
        // After the full stop, the test waits until no entry is unfinished, then requires every
        // entry to be CANCELLED rather than SUCCEEDED or FAILED.
        await { uploads().none { !it.state.isFinished } }
        assertTrue(uploads().all { it.state == WorkInfo.State.CANCELLED })
    }
}
