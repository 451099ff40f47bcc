package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.V_2

class ActivityViewModelFactoryProducer(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<V_2.b_2> {
    /**
     * Uses the activity's default factory, so the fragment must be attached.
     */
    override fun invoke(): V_2.b_2 = fragment.requireActivity().getDefaultViewModelProviderFactory()
}
