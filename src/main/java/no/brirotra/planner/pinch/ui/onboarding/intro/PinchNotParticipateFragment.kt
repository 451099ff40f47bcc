/*
 * Tells the user they are not taking part, in one of two modes chosen by a boolean argument. When
 * created through launchWithoutButtonAndToolbar, it hides its own toolbar and takes over
 * PinchOnboardingActivity's buttons. Try again pops the activity's back stack, and close logs
 * SURVEYS and ANALYTICS refusals and finishes the activity. Created without that argument, it
 * styles and keeps its own toolbar instead. Both modes finish by wiring a read-more text that
 * opens the terms screen.
 */
package no.brirotra.planner.pinch.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wellaza.pinch.sdk.PinchMetrics
import com.wellaza.pinch.sdk.PinchMetrics.Onboarding.RequestType
import no.brirotra.planner.R
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.view.FragmentToolbar

class PinchNotParticipateFragment : Fragment() {

    companion object {
        /**
         * Key of the mode flag in the arguments bundle; storing it there rather than in a field
         * lets the mode survive fragment recreation.
         */
        private const val ARGS_FRAGMENT_OPENED_FROM_ONBOARDING =
            "ARGS_FRAGMENT_OPENED_FROM_ONBOARDING"

        /**
         * Creates the fragment marked as opened from onboarding, so it uses the
         * buttons of [PinchOnboardingActivity] and hides its own toolbar.
         */
        @JvmStatic
        fun launchWithoutButtonAndToolbar(): PinchNotParticipateFragment {
            val bundle = Bundle()
            bundle.putBoolean(ARGS_FRAGMENT_OPENED_FROM_ONBOARDING, true)
            return PinchNotParticipateFragment().apply {
                arguments = bundle
            }
        }
    }

    private fun configureFragmentForOnboardingActivity() {
        // Hidden because in this mode the activity supplies the screen's buttons and chrome.
        requireView().findViewById<FragmentToolbar>(R.id.dialog_toolbar).visibility = View.GONE

        // This cast throws for any other host, so this method must run only when the onboarding
        // flag is set.
        val activity = requireActivity() as PinchOnboardingActivity

        val tryAgainText = getString(R.string.pinch_onboarding_try_again)
        activity.setPositiveButton(tryAgainText) {
            // Retry records no metrics; only the close button logs refusals.
            activity.popBackStack()
        }

        val closeText = getString(R.string.pinch_close)
        activity.setNegativeButton(closeText) {
            PinchMetrics.Onboarding.logPermissionRequest(RequestType.SURVEYS, false)
            PinchMetrics.Onboarding.logPermissionRequest(RequestType.ANALYTICS, false)
            activity.finish()
        }
    }

    private fun configureFragmentForSettingsActivity() {
        initToolbar()
    }

    private fun initLinkToTerms() {
        requireView().findViewById<TextView>(R.id.pinchReadMoreText).apply {
            // The text gets its link styling here, while the listener below makes the whole
            // TextView open the terms, whatever part is tapped.
            text = HtmlTextUtils.transformUnderlineLinks(
                message = getText(R.string.pinch_not_participate_read_more),
                context = requireContext()
            )
        }

        requireView().findViewById<TextView>(R.id.pinchReadMoreText).setOnClickListener {
            BrirotraUtils.showTermsAndServices(context = requireContext())
        }
    }

    private fun initToolbar() {
        requireView().findViewById<FragmentToolbar>(R.id.dialog_toolbar).apply {
            // Takes a color resource id, not a resolved color value.
            setBackground(R.color.white)
            showMainTitle()
            setDarkMode(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pinch_not_participate_after_all_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean returns false for a missing key, and a null bundle yields null. Both fall to
        // else, so only a bundle built by launchWithoutButtonAndToolbar selects onboarding mode.
        // For example, a plain PinchNotParticipateFragment() with no arguments gets the settings
        // layout with its toolbar.
        val fragmentArguments = arguments

        // Opened from onboarding: use the activity's buttons; otherwise show the own toolbar.
        when (fragmentArguments?.getBoolean(ARGS_FRAGMENT_OPENED_FROM_ONBOARDING)) {
            true -> configureFragmentForOnboardingActivity()
            else -> configureFragmentForSettingsActivity()
        }

        // Runs after the mode-specific setup, so the link works in both modes.
        initLinkToTerms()
    }
}
