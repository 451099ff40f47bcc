/*
 * A stateless singleton that returns a new CityBikeViewModel.Factory on every invocation.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelProvider
import no.brirotra.planner.map.bottomsheets.CityBikeViewModel

internal object CityBikeViewModelFactoryProvider : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return CityBikeViewModel.Factory()
  }
}
