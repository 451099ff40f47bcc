/*
 * Supplies a ViewModel factory: the lazily resolved owner's default factory when it has one,
 * otherwise the fragment's default factory.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelFactoryFromOwner(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        ownerDelegate
            .value
            .let { owner ->
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            } ?: fragment.defaultViewModelProviderFactory
}
