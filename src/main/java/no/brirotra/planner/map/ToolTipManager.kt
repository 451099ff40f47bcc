/*
 * Shows or hides the map's tooltip container, based on the current map use case and a dismissed
 * flag kept in ToolTipsStore. The container is visible only for the four listed use cases, and
 * only while the flag is unset. Closing the tooltip stores the flag and hides the container, so it
 * stays hidden in later calls and later sessions.
 */
package no.brirotra.planner.map

import no.brirotra.planner.databinding.MapFragmentBinding
import no.brirotra.planner.map.domain.MapUseCase
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class ToolTipManager(
    private val mapFragmentBinding: MapFragmentBinding,
    private val toolTipsStore: ToolTipsStore
) {

    fun configureToolTips() {
        // If the tooltip was already dismissed, no close listener is attached, and showToolTip
        // keeps the container hidden anyway.
        if (!toolTipsStore.isToolTipDismissed()) {
            mapFragmentBinding.toolTips.closeToolTips.setOnClickListener {
                setToolTipDismissed()
                mapFragmentBinding.toolTips.toolTipsContainer.setGone()
            }
        }
    }

    /**
     * Needs to run on each use case change, because the container's visibility is only updated
     * here.
     */
    fun setMapUseCase(muc: MapUseCase) {
        when (muc) {
            is MapUseCase.Default,
            is MapUseCase.ShowCityBike,
            is MapUseCase.ShowScooter,
            is MapUseCase.ShowStopGroup -> {
                showToolTip(true)
            }

            else -> {
                showToolTip(false)
            }
        }
    }

    fun setToolTipDismissed() {
        toolTipsStore.setToolTipDismissed()
    }

    private fun showToolTip(checkToolTip: Boolean) {
        // The container is hidden when the use case is not one that shows tooltips or when the
        // user has dismissed them. Otherwise it is shown.
        if (!checkToolTip
            || toolTipsStore.isToolTipDismissed()
        ) {
            mapFragmentBinding.toolTips.toolTipsContainer.setGone()
        } else {
            mapFragmentBinding.toolTips.toolTipsContainer.setVisible()
        }
    }
}
