package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import androidx.lifecycle.V_2

class ActivityViewModelFactoryProducer2(
    private val fragment: Fragment
) : kotlin.jvm.functions.Function0<V_2.b_2> {
    /**
     * Same activity default factory; requireActivity throws if the fragment is detached.
     */
    override fun invoke(): V_2.b_2 = fragment.requireActivity().getDefaultViewModelProviderFactory()
}
