/*
 * Turns an untyped owner producer into a typed one. The cast throws if the produced value is null
 * or not a ViewModelStoreOwner.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider17(
  private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
