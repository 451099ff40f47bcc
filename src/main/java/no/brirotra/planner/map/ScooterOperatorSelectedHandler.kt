/*
 * Applies a chosen scooter operator to the view model, reloads scooters around the map camera's
 * target when a map exists, and refreshes the settings button outline.
 */
package no.brirotra.planner.map

import kotlin.time.DurationUnit
import kotlin.time.toDuration
import no.brirotra.planner.map.domain.ScooterOperator

internal class ScooterOperatorSelectedHandler(private val fragment: MapFragment): (ScooterOperator) -> Unit {
    override fun invoke(scooterOperator: ScooterOperator) {
        fragment.viewModel.setScooterOperators(scooterOperator)
        // When fragment.map is null, the scooter reload is skipped, but the outline refresh still
        // runs.
        fragment.map?.let { map ->
            fragment.viewModel.getScooters(map.cameraPosition.target, 1.toDuration(
                DurationUnit.SECONDS))
        }
        fragment.setSettingsButtonOutline()
    }
}
