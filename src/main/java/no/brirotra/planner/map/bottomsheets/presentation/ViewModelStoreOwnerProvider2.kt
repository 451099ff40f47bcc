/*
 * Invokes the producer on every call and casts the result to ViewModelStoreOwner, so any other
 * result fails at that cast.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider2(
  private val ownerProducer: () -> Any?
) : () -> ViewModelStoreOwner {
  override fun invoke(): ViewModelStoreOwner {
    return ownerProducer.invoke() as ViewModelStoreOwner
  }
}
