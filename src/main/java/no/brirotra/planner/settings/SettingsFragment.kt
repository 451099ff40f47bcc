/*
 * Builds the main settings screen inside SettingsActivity. Once the layout is inflated,
 * onViewCreated sets up the toolbar, then the terms and pinch cards, then the version label. Back
 * and pinch navigation go through the hosting SettingsActivity, and the casts to that type throw
 * if the fragment is attached to any other activity.
 */
package no.brirotra.planner.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import no.brirotra.planner.BuildConfig
import no.brirotra.planner.R
import no.brirotra.planner.pinch.PinchUtils
import no.brirotra.planner.settings.pinch.PinchSettingsFragment
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.view.FragmentToolbar

class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.settings_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The init steps look up views in the inflated layout, so they run here, after
        // onCreateView has returned it.
        initToolbar()
        initSettingsItems()
        initVersionText()
    }

    private fun initToolbar() {
        view!!.findViewById<FragmentToolbar>(R.id.toolbar).apply {
            this.setTitle(getString(R.string.settings))
            // The toolbar back button calls the activity's onBackPressed. SettingsActivity puts
            // this fragment on the back stack in onCreate, so while it is the only entry the count
            // is 1 and back closes the activity.
            this.setOnBackButtonCallback { onBackButtonClicked() }
        }
    }

    private fun initSettingsItems() {
        // The captured context is used only for the pinch checks below; the terms listener calls
        // requireContext again when it is clicked.
        val context = requireContext()
        view!!.findViewById<CardView>(R.id.settings_item_terms_of_service).setOnClickListener {
            BrirotraUtils.showTermsAndServices(requireContext())
        }
        when {
            // The pinch card is shown and clickable only when both checks pass. If either is
            // false, GONE hides the card and removes it from the layout.
            PinchUtils.deviceSupportsPinch(context) && PinchUtils.pinchIsEnabledOnServer(context) -> {
                view!!.findViewById<CardView>(R.id.settings_item_pinch).apply {
                    visibility = View.VISIBLE
                }.setOnClickListener { openPinchSettingsFragment() }
            }
            else -> view!!.findViewById<CardView>(R.id.settings_item_pinch).visibility = View.GONE
        }
    }

    private fun initVersionText() {
        // The build's version name is placed into the app_version string resource.
        val versionName = BuildConfig.VERSION_NAME
        view!!.findViewById<TextView>(R.id.settings_version_text).apply {
            text = getString(R.string.app_version, versionName)
        }
    }

    private fun onBackButtonClicked() {
        (requireActivity() as SettingsActivity).onBackPressed()
    }

    /**
     * This replaces the current fragment in the container and adds a back stack entry, so the
     * count becomes 2 and back returns here.
     */
    private fun openPinchSettingsFragment() {
        (activity as SettingsActivity).addFragmentToCurrentTab(PinchSettingsFragment())
    }

}
