package no.brirotra.planner.main

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Manages all navigation concerns for the main activity.
 * Handles navigation graph setup, destination changes, and navigation bar configuration.
 */
class NavigationManager(
    private val activity: Activity,
    private val navHostFragment: NavHostFragment
) {

    /**
     * Taken once at construction; configureNavigation calls q() again on its own rather than
     * reusing this field.
     */
    private val navController: NavController = navHostFragment.q()

    /**
     * Configures the navigation graph and bottom navigation view.
     */
    fun configureNavigation(
        hideNavbar: Boolean,
        showNavBar: (Boolean) -> Unit,
        setStatusBarIconColor: (Boolean) -> Unit
    ) {
        val controller = navHostFragment.q()
        val graph = controller.G().b(2131689472) // navigation graph resource ID

        // Which of the two ids goes to j0 depends only on hideNavbar, and is chosen before t0
        // receives the graph.
        if (hideNavbar) {
            graph.j0(2131231016)
        } else {
            graph.j0(2131231381)
        }

        controller.t0(graph, null)

        val navView = activity.findViewById<BottomNavigationView>(2131231247)
        t1.b_2.d(navView, controller)

        // Handle bottom navigation reselection
        navView.setOnItemReselectedListener { item ->
            when (item.itemId) {
                // Each reselected bar item id maps to one fixed destination id; reselecting any
                // other item does nothing.
                2131231212 -> controller.a0(2131231207, false)
                2131231162 -> controller.a0(2131231158, false)
                2131231381 -> controller.a0(2131231378, false)
                2131231016 -> controller.a0(2131231012, false)
            }
        }

        // Set up destination change listener
        controller.r { _, destination, _ ->
            // The navigation bar is hidden on these destinations
            showNavBar(
                destination.D() !in listOf(2131231410, 2131231541, 2131231580)
            )
            // The flag passed here is false only on destination 2131231158 and true on every other
            // destination.
            setStatusBarIconColor(!(destination.D() == 2131231158))
        }
    }

    /**
     * Gets the navigation controller.
     */
    fun getNavController(): NavController = navController

}
