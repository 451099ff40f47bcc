package no.brirotra.planner.main

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.brirotra.planner.R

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
        val graph = controller.navInflater.inflate(R.xml.nav_graph)

        // Which of the two ids becomes the start destination depends only on hideNavbar, and is
        // chosen before setGraph receives the graph.
        if (hideNavbar) {
            graph.setStartDestination(R.id.nav_graph_tab_favorites)
        } else {
            graph.setStartDestination(R.id.nav_graph_tab_routeplanner)
        }

        controller.setGraph(graph, null)

        val navView = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        NavigationUI.setupWithNavController(navView, controller)

        // Handle bottom navigation reselection
        navView.setOnItemReselectedListener { item ->
            when (item.itemId) {
                // Each reselected bar item id maps to one fixed destination id; reselecting any
                // other item does nothing.
                R.id.nav_graph_tab_more -> controller.popBackStack(R.id.moreFragment, false)
                R.id.nav_graph_tab_map -> controller.popBackStack(R.id.mapFragment, false)
                R.id.nav_graph_tab_routeplanner -> controller.popBackStack(R.id.routePlannerFragment, false)
                R.id.nav_graph_tab_favorites -> controller.popBackStack(R.id.favoritesFragment, false)
            }
        }

        // Set up destination change listener
        controller.addOnDestinationChangedListener { _, destination, _ ->
            // The navigation bar is hidden on these destinations
            showNavBar(
                destination.id !in listOf(R.id.searchFragment, R.id.timetableFragment, R.id.travelPlanDetailsFragment)
            )
            // The flag passed here is false only on destination R.id.mapFragment and true on every other
            // destination.
            setStatusBarIconColor(!(destination.id == R.id.mapFragment))
        }
    }

    /**
     * Gets the navigation controller.
     */
    fun getNavController(): NavController = navController

}
