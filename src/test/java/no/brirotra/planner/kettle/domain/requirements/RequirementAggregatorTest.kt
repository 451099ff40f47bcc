package no.brirotra.planner.kettle.domain.requirements

import android.app.Application
import com.brinelio.kettle.sdk.KettleModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequirementAggregatorTest {
    @Test
    fun allRequirementsFollowTheAggregatorsAndTheirPrioritiesAreDistinct() {
        val aggregator = AllRequirementsAggregator()
        assertEquals(
            listOf(KettleModule.LOCATION, KettleModule.ACTIVITY, KettleModule.BLUETOOTH),
            aggregator.requiredModules.distinct()
        )
        // Location (3, 4), activity (5), Bluetooth (1, 2), notifications (6) on API 35.
        assertEquals(listOf(3, 4, 5, 1, 2, 6), aggregator.requirements.map { it.priority })
    }

    @Test
    fun surveysAskForBluetoothBeforeNotifications() {
        assertEquals(listOf(1, 2, 6), SurveysRequirementAggregator().requirements.map { it.priority })
    }
}
