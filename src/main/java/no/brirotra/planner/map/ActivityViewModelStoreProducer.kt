package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Y_2

class ActivityViewModelStoreProducer(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<Y_2> {
    /**
     * requireActivity throws when the fragment is detached; call only while attached.
     */
    override fun invoke(): Y_2 = fragment.requireActivity().viewModelStore
}
