/*
 * Wraps a fixed fragment as a function that always returns it.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
