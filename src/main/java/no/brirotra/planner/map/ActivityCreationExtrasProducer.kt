package no.brirotra.planner.map

import androidx.fragment.app.Fragment
import m1.a_2

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> a_2?)?,
    private val fragment: Fragment
) : () -> a_2 {
    override fun invoke(): a_2 {
        // Supplied extras win; activity defaults apply when the producer is absent or returns
        // null.
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
