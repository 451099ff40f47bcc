/*
 * Calls the wrapped producer and casts its result to ViewModelStoreOwner. A null result or one
 * that is not an owner throws.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider12(
  private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
