/*
 * Adapts a lambda into a Function0 that calls it on each invocation to produce an owner.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
