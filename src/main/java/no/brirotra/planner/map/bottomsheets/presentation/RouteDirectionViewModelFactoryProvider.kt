/*
 * A stateless singleton that returns a new RouteDirectionBottomSheetViewModel.Factory each time it
 * is invoked.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelProvider
import no.brirotra.planner.map.bottomsheets.RouteDirectionBottomSheetViewModel

internal object RouteDirectionViewModelFactoryProvider : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return RouteDirectionBottomSheetViewModel.Factory()
  }
}
