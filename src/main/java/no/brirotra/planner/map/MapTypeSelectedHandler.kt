package no.brirotra.planner.map

import no.brirotra.planner.utils.MapType

/**
 * Handles changes to the type of imagery to be used in the map.
 */
internal class MapTypeSelectedHandler(private val fragment: MapFragment): (MapType) -> Unit {
    /**
     * Forwards the selected map type to the fragment's view model unchanged.
     */
    override fun invoke(mapType: MapType) {
        fragment.viewModel.setMapType(mapType)
    }
}
