/*
 * Checks that a started SDK gets its PeriodicWork back after a boot. The SDK is started with
 * LOCATION, a second startKettleSdk stands for the new process, then BOOT_COMPLETED is sent to the
 * app and the main looper is drained so the receiver runs.
 */
package com.wellaza.pinch.core.api

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleModule
import com.brinelio.kettle.sdk.startKettleSdk
import com.wellaza.pinch.core.work.PeriodicWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartupBroadcastReceiverTest {
    @Test
    fun afterABootAStartedSdkGetsThePinchWorkBack() {
        val app = RuntimeEnvironment.getApplication()
        startKettleSdk()
        Kettle.initialize(arrayOf(KettleModule.LOCATION))
        // A new process after the boot: the system sends the broadcast to the manifest's receiver.
        startKettleSdk()
        // setPackage limits delivery to this app's own receivers.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        // The unique work named after PeriodicWork's class must have exactly one entry, and it
        // must be enqueued.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(PeriodicWork::class.java.name).get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED), work.map { it.state })
    }
}
