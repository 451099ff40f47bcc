/*
 * Checks that turning the server's pinch flag off and on again resets onboarding progress in
 * KettleStore. Once onboarding has been marked shown, five more app opens under the re-enabled
 * flag make it due again.
 */
package no.brirotra.planner.kettle

import android.app.Application
import no.brirotra.planner.kettle.data.KettleStore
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
    fun serverToggleResetsOnboardingProgress() {
        store.saveServerHasPinchEnabled(true)
        openApp(5)
        store.setOnboardingShown()
        // The reset is expected from this off-then-on pair of saves, not from either save alone.
        store.saveServerHasPinchEnabled(false)
        store.saveServerHasPinchEnabled(true)
        openApp(5)
        assertTrue(store.shouldShowOnboarding())
    }
}
