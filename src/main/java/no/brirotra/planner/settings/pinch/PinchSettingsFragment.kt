/*
 * Shows the pinch data tracking settings, with the layout data-bound to the viewModel inherited
 * from PinchManagerFragment. onCreateView inflates the binding. onViewCreated then wires the terms
 * and dashboard links and the toolbar, and logs the pinch status. Pinch state changes arrive
 * through handlePinchStateChange.
 */
package no.brirotra.planner.settings.pinch

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.SettingsPinchFragmentBinding
import no.brirotra.planner.pinch.PinchDebug
import no.brirotra.planner.pinch.PinchUtils
import no.brirotra.planner.pinch.domain.PinchState
import no.brirotra.planner.pinch.ui.PinchManagerFragment
import no.brirotra.planner.settings.SettingsActivity
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.view.FragmentToolbar

class PinchSettingsFragment : PinchManagerFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = SettingsPinchFragmentBinding.inflate(inflater).apply {
            viewModel = this@PinchSettingsFragment.viewModel
            // With a lifecycle owner set, the binding can observe lifecycle-aware values such as
            // LiveData exposed by viewModel, and it updates the views while the fragment is
            // active.
            lifecycleOwner = this@PinchSettingsFragment
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view!!.findViewById<TextView>(R.id.linkToTermsText).setOnClickListener {
            BrirotraUtils.showTermsAndServices(requireContext())
        }

        view!!.findViewById<TextView>(R.id.linkToPinchDashboardText).setOnClickListener {
            PinchUtils.showPinchPrivacyDashboard(requireContext())
        }

        initToolbar()

        PinchDebug.logPinchStatus()
        updateDebugInfo()
    }

    override fun handlePinchStateChange(state: PinchState) {
        // The base class's handling runs before this fragment's own step for each new state.
        super.handlePinchStateChange(state)
        updateDebugInfo()
    }

    @SuppressLint("SetTextI18n")
    private fun updateDebugInfo() {
    }

    private fun initToolbar() {
        view!!.findViewById<FragmentToolbar>(R.id.toolbar).apply {
            this.setTitle(getString(R.string.settings_for_data_tracking))
            this.setOnBackButtonCallback { onBackButtonClicked() }
        }
    }

    /**
     * When this screen is opened from SettingsFragment the back stack holds two entries, so back
     * pops to the main settings rather than closing the activity.
     */
    private fun onBackButtonClicked() {
        (requireActivity() as SettingsActivity).onBackPressed()
    }

}
