/*
 * Picks the CreationExtras for a view model whose owner is resolved lazily.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelCreationExtrasProvider14(
  private val extrasProducer: (() -> CreationExtras)?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // Falls back in order: the caller's producer, then the owner's default extras if the owner
    // provides them, else CreationExtras.Empty. Reading ownerDelegate.value may create the owner
    // on first use.
    return extrasProducer?.invoke()
      ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
      ?: CreationExtras.Empty
  }
}
