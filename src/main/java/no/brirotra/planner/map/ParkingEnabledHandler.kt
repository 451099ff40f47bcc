/*
 * Sends a parking flag to the view model in a coroutine tied to the fragment's view lifecycle,
 * then refreshes the settings button outline.
 */
package no.brirotra.planner.map

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class ParkingEnabledHandler(private val fragment: MapFragment): (Boolean) -> Unit {
    override fun invoke(parkingEnabled: Boolean) {
        // The outline refresh below does not wait for this coroutine, and viewLifecycleOwner
        // throws if the fragment has no view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.viewModel.setParkingEnabled(parkingEnabled)
        }
        fragment.setSettingsButtonOutline()
    }
}
