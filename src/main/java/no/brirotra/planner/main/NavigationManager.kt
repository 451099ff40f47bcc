package no.brirotra.planner.main

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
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
     * Taken once at construction; configureNavigation reads navController again on its own rather
     * than reusing this field.
     */
    private val navController: NavController = navHostFragment.navController

    /**
     * Configures the navigation graph and bottom navigation view.
     */
    fun configureNavigation(
        hideNavbar: Boolean,
        showNavBar: (Boolean) -> Unit,
        setStatusBarIconColor: (Boolean) -> Unit
    ) {
        val controller = navHostFragment.navController
        val graph = controller.navInflater.inflate(2131689472) // navigation graph resource ID

        // Which of the two ids becomes the start destination depends only on hideNavbar, and is
        // chosen before setGraph receives the graph.
        if (hideNavbar) {
            graph.setStartDestination(2131231016)
        } else {
            graph.setStartDestination(2131231381)
        }

        controller.setGraph(graph, null)

        val navView = activity.findViewById<BottomNavigationView>(2131231247)
        NavigationUI.setupWithNavController(navView, controller)

        // Handle bottom navigation reselection
        navView.setOnItemReselectedListener { item ->
            when (item.itemId) {
                // Each reselected bar item id maps to one fixed destination id; reselecting any
                // other item does nothing.
                2131231212 -> controller.popBackStack(2131231207, false)
                2131231162 -> controller.popBackStack(2131231158, false)
                2131231381 -> controller.popBackStack(2131231378, false)
                2131231016 -> controller.popBackStack(2131231012, false)
            }
        }

        // Set up destination change listener
        controller.addOnDestinationChangedListener { _, destination, _ ->
            // The navigation bar is hidden on these destinations
            showNavBar(
                destination.id !in listOf(2131231410, 2131231541, 2131231580)
            )
            // The flag passed here is false only on destination 2131231158 and true on every other
            // destination.
            setStatusBarIconColor(!(destination.id == 2131231158))
        }
    }

    /**
     * Gets the navigation controller.
     */
    fun getNavController(): NavController = navController

}
