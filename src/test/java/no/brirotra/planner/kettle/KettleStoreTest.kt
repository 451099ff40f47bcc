package no.brirotra.planner.kettle

import android.app.Application
import no.brirotra.planner.kettle.data.KettleStore
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KettleStoreTest {
    private val store = KettleStore(RuntimeEnvironment.getApplication())

    private fun openApp(times: Int) = repeat(times) { store.incrementAppOpenedCounter() }

    @Test
    fun onboardingIsDueAfterFiveOpensAndOnlyOnce() {
        openApp(4)
        assertFalse(store.shouldShowOnboarding())
        openApp(1)
        assertTrue(store.shouldShowOnboarding())
        store.setOnboardingShown()
        openApp(10)
        assertFalse(store.shouldShowOnboarding())
    }

    @Test
    fun missingPermissionsAtTwentyOpensAfterAcceptingThenAtOneHundredFifty() {
        store.setUserAcceptedPinch()
        openApp(19)
        assertFalse(store.shouldShowMissingPermissions())
        openApp(1)
        assertTrue(store.shouldShowMissingPermissions())
        store.incrementKettleMissingPermissionsShown()
        assertFalse(store.shouldShowMissingPermissions())
        openApp(130)
        assertTrue(store.shouldShowMissingPermissions())
    }

    @Test
    fun serverToggleResetsOnboardingProgress() {
        store.saveServerHasPinchEnabled(true)
        openApp(5)
        store.setOnboardingShown()
        store.saveServerHasPinchEnabled(false)
        store.saveServerHasPinchEnabled(true)
        openApp(5)
        assertTrue(store.shouldShowOnboarding())
    }
}
