package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.Y_2

class ActivityViewModelStoreProducer2(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<Y_2> {
    /**
     * Same activity store as the first producer; requires an attached fragment.
     */
    override fun invoke(): Y_2 = fragment.requireActivity().viewModelStore
}
