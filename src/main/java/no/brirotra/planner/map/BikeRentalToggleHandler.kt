/*
 * Passes a bike rental flag, along with the fragment's lifecycle, to the view model, and only then
 * refreshes the settings button outline.
 */
package no.brirotra.planner.map

internal class BikeRentalToggleHandler(private val fragment: MapFragment): (Boolean) -> Unit {
    override fun invoke(bikeRentalEnabled: Boolean) {
        fragment.viewModel.setBikeRentalEnabled(bikeRentalEnabled, fragment.lifecycle)
        fragment.setSettingsButtonOutline()
    }
}
