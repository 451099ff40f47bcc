/*
 * Supplies the CreationExtras used when a view model is built in the scope of the fragment's
 * hosting activity.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelCreationExtrasProvider(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment,
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // A producer given by the caller wins. Without one, the activity's default extras are used,
    // and requireActivity throws if the fragment is not attached.
    return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
  }
}
