/*
 * Returns the hosting activity's default view model factory. It is read fresh on each call and
 * throws if the fragment is not attached.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.requireActivity().defaultViewModelProviderFactory
  }
}
