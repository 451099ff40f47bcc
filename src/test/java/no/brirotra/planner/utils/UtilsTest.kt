/*
 * Robolectric tests of two helpers. The first is safeNavigate, in both its extension form and its
 * plain form, on a NavController whose graph is built by hand. The second is
 * BrirotraUtils.hasFavorites, fed by favourite files written straight into filesDir. The
 * navigation test registers a minimal navigator named "screen", so three bare destinations can be
 * navigated to without any fragments or activities.
 */
package no.brirotra.planner.utils

import android.app.Application
import android.content.Context
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * The name "screen" is what the navigator provider registers this navigator under.
     * createDestination gives a plain NavDestination owned by this navigator.
     */
    @Navigator.Name("screen")
    private class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @Test
    fun safeNavigateOnlyFromTheNamedDestination() {
        val controller = NavController(context)
        val screens = ScreenNavigator()
        controller.navigatorProvider.addNavigator(screens)
        // Graph 100 is built with the provider's NavGraphNavigator and holds destinations 1, 2 and
        // 3, starting at 1.
        val graph = NavGraph(controller.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = 100
            addDestination(screens.createDestination().apply { id = 1 })
            addDestination(screens.createDestination().apply { id = 2 })
            addDestination(screens.createDestination().apply { id = 3 })
            setStartDestination(1)
        }
        controller.setGraph(graph, null)

        // The current destination is 1, so this navigation goes ahead.
        controller.safeNavigate(1, 2)
        assertEquals(2, controller.currentDestination!!.id)
        // A second tap arrives after the first navigation: the guard drops it.
        controller.safeNavigate(1, 3)
        // The call named 1 as its origin while the current destination is 2, so it was ignored.
        assertEquals(2, controller.currentDestination!!.id)
        // The plain form skips a hop to where the user already is.
        safeNavigate(controller, 2, 2)
        // The entry under the top of the stack is still 1, so no second copy of 2 was pushed.
        assertEquals(1, controller.previousBackStackEntry!!.destination.id)
    }

    @Test
    fun hasFavoritesReadsTheThreeStores() {
        val dir = context.filesDir
        // With no favourite files in filesDir, the answer is false.
        assertFalse(BrirotraUtils.hasFavorites(context))

        File(dir, "travel_favorites.json").writeText("""[{"travelPlan":{"endTime":"Jan 1, 2020, 10:00:00 AM"}}]""")
        // A travel whose end time (2020) has already passed does not count.
        assertFalse(BrirotraUtils.hasFavorites(context))

        File(dir, "route_favorites.json").writeText("""[{"from":{},"to":{}}]""")
        // A single route favourite, even with empty from and to places, is enough.
        assertTrue(BrirotraUtils.hasFavorites(context))
    }
}
