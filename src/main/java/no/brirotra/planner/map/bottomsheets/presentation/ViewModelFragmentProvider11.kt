/*
 * Returns the fragment it was built with, unchanged, on each call.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.fragment.app.Fragment

class ViewModelFragmentProvider11(
  private val fragment: Fragment
) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
