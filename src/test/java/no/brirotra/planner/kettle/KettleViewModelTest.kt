package no.brirotra.planner.kettle

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import org.robolectric.RuntimeEnvironment
import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule
import com.brinelio.kettle.sdk.startKettleSdk
import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.domain.requirements.LocationRequirementAggregator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class KettleViewModelTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startSdk() = startKettleSdk()

    @Test
    fun theAnalyticsSwitchGrantsThenRevokesTheConsentAndRevokingStopsEveryModule() {
        val viewModel = KettleViewModel(KettleState.getCurrentState(context), SavedStateHandle())
        Kettle.initialize(arrayOf(KettleModule.LOCATION))

        viewModel.toggleConsents(context, KettleConsent.ANALYTICS)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(KettleConsent.ANALYTICS), Kettle.getConsents())
        assertTrue(viewModel.kettleState.value.hasAnalyticsConsent)

        viewModel.toggleConsents(context, KettleConsent.ANALYTICS)
        ShadowLooper.idleMainLooper()
        assertEquals(emptyList<KettleConsent>(), Kettle.getConsents())
        assertFalse(viewModel.kettleState.value.hasAnalyticsConsent)
        assertEquals(emptyList<KettleModule>(), Kettle.getModules())
    }

    @Test
    fun switchingARequirementOffStopsItsModule() {
        Kettle.updateConsent(arrayOf(KettleConsent.ANALYTICS))
        Kettle.initialize(arrayOf(KettleModule.LOCATION, KettleModule.ACTIVITY))
        val viewModel = KettleViewModel(KettleState.getCurrentState(context), SavedStateHandle())

        viewModel.updateRequirements(context, LocationRequirementAggregator(), false)
        assertEquals(listOf(KettleModule.ACTIVITY), Kettle.getModules())
    }
}
