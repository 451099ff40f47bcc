/*
 * Checks that PatchApplier records the current version code, 77, in its preferences, and grants
 * the analytics consent on an upgrade from version 40 but not from 41. Each test seeds
 * KEY_VERSION_CODE, runs the patcher and reads the consents back from the SDK, which setup starts
 * on a device reported as having Bluetooth LE.
 */
package no.brirotra.planner.patching

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.startKettleSdk
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PatchApplierTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val store = context.getSharedPreferences("PatchApplierStore", Context.MODE_PRIVATE)

    @Before
    fun bluetoothLowEnergyDevice() {
        startKettleSdk()
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
    }

    @Test
    fun aFreshInstallGetsNoPatchAndAnUpgradeFromVersion40GetsTheAnalyticsConsent() {
        // With no stored version the install counts as fresh, so no consent is added, yet the
        // stored code is still set to 77.
        PatchApplier.applyPatchesIfUpgraded(context)
        assertEquals(emptyList<KettleConsent>(), Kettle.getConsents())
        assertEquals(77, store.getInt("KEY_VERSION_CODE", 0))

        // commit writes at once, so the next call reads 40. Stepping from 40 to 77 then applies
        // the consent patch.
        store.edit().putInt("KEY_VERSION_CODE", 40).commit()
        PatchApplier.applyPatchesIfUpgraded(context)
        assertEquals(listOf(KettleConsent.ANALYTICS), Kettle.getConsents())
        assertEquals(77, store.getInt("KEY_VERSION_CODE", 0))
    }

    @Test
    fun upgradeFromVersion41OrLaterSkipsTheConsentPatch() {
        store.edit().putInt("KEY_VERSION_CODE", 41).commit()
        PatchApplier.applyPatchesIfUpgraded(context)
        assertEquals(emptyList<KettleConsent>(), Kettle.getConsents())
        assertEquals(77, store.getInt("KEY_VERSION_CODE", 0))
    }
}
