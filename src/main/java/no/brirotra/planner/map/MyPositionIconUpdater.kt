/*
 * Passes each MyPositionButtonState it receives straight to the fragment's updateMyPositionIcon.
 */
package no.brirotra.planner.map

import no.brirotra.planner.map.domain.directionindication.MyPositionButtonState

internal class MyPositionIconUpdater(private val fragment: MapFragment): (MyPositionButtonState) -> Unit {
    override fun invoke(state: MyPositionButtonState) {
        fragment.updateMyPositionIcon(state)
    }
}
