/*
 * Shows a thank-you screen that closes itself after a twelve-second delay, adapting to its host
 * activity. In the settings host it shows a light toolbar with the main title and pops the back
 * stack when the delay ends. In the onboarding host it hides the toolbar, turns the shared button
 * bar into a single enabled finish button and finishes the activity when the delay ends. Stopping
 * the fragment cancels the pending close.
 */
package no.brirotra.planner.pinch.ui.onboarding

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import no.brirotra.planner.R
import no.brirotra.planner.settings.SettingsActivity
import no.brirotra.planner.utils.view.FragmentToolbar

class PinchThankYouFragment : Fragment() {
    /**
     * Bound to the looper of the thread that creates the fragment, so the delayed close runs on
     * that thread.
     */
    private val animationHandler = Handler()

    companion object {
        // Delay in milliseconds: 12_000 is twelve seconds.
        private const val THANK_YOU_DELAY = 12_000L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pinch_thanks_for_participating_fragment, container, false)
    }

    override fun onStop() {
        super.onStop()
        // Drops every pending callback, so a stopped fragment never closes its host; since the
        // close is posted only in onViewCreated, a restart alone does not re-arm it.
        animationHandler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initGui()
        animationHandler.postDelayed({
            // Hosts that are neither activity get no automatic close.
            if (activity is SettingsActivity)
                (activity as SettingsActivity).popBackStack()
            else if (activity is PinchOnboardingActivity)
                (activity as PinchOnboardingActivity).finish()
        }, THANK_YOU_DELAY)
    }


    private fun initGui() {
        if (activity is SettingsActivity) {
            requireView().findViewById<FragmentToolbar>(R.id.toolbar).visibility = View.VISIBLE
            requireView().findViewById<FragmentToolbar>(R.id.toolbar).setBackground(R.color.white)
            requireView().findViewById<FragmentToolbar>(R.id.toolbar).showMainTitle()
            requireView().findViewById<FragmentToolbar>(R.id.toolbar).setDarkMode(false)
        } else if (activity is PinchOnboardingActivity) {
            requireView().findViewById<FragmentToolbar>(R.id.toolbar).visibility = View.GONE

            with((activity as PinchOnboardingActivity)) {
                showButtons(true)
                // Pressing finish ends the activity right away instead of waiting for the delay.
                setPositiveButton(getString(R.string.pinch_survey_finish)) { finish() }
                setPositiveButtonEnabled()
                hideNegativeButton()
            }
        }
    }
}
