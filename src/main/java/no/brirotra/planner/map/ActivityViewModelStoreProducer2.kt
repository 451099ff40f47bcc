/*
 * Yields the hosting activity's ViewModelStore on each call, so ViewModels stored through it are
 * scoped to the activity.
 */
package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer2(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
