/*
 * Shows the first onboarding screen inside PinchOnboardingActivity and drives that activity's
 * shared positive and negative buttons. Accepting logs a PINCH permission grant and pushes
 * PinchOnboardingToDoFragment onto the current tab. Declining logs a refusal, completes the
 * onboarding metrics and shows a dialog whose button finishes the activity. The activity reference
 * is assigned in onViewCreated before initGui, because the button handlers depend on it.
 */
package no.brirotra.planner.pinch.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.wellaza.pinch.sdk.PinchMetrics
import com.wellaza.pinch.sdk.PinchMetrics.Onboarding.RequestType
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.pinch.data.PinchStore
import no.brirotra.planner.pinch.ui.PinchDialog
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity

class PinchIntroOnboardingFragment : Fragment() {

    /**
     * Assigned by casting the host in onViewCreated; a host that is not PinchOnboardingActivity
     * throws there, and any use before assignment throws because the property is lateinit.
     */
    private lateinit var onboardingActivity: PinchOnboardingActivity

    private fun initGui() {
        onboardingActivity.showButtons()

        val acceptText = getString(R.string.pinch_i_want_to_participate)
        onboardingActivity.setPositiveButton(acceptText) {
            PinchMetrics.Onboarding.logPermissionRequest(RequestType.PINCH, true)
            moveToNextScreen()
        }

        onboardingActivity.setPositiveButtonEnabled()

        val cancelText = getString(R.string.pinch_no_thanks)
        onboardingActivity.setNegativeButton(cancelText) {
            PinchMetrics.Onboarding.logPermissionRequest(RequestType.PINCH, false)
            // Only the decline path completes the metrics here; the accept path completes them
            // later, in PinchOnboardingToDoFragment.moveToNextFragment.
            PinchMetrics.Onboarding.complete()
            showExitDialog()
        }
    }

    private fun moveToNextScreen() {
        val fragment = PinchOnboardingToDoFragment()
        onboardingActivity.addFragmentToCurrentTab(fragment)
    }

    private fun showExitDialog() {
        val message = getText(R.string.pinch_if_you_whish_to_do_this_later)

        PinchDialog.showDialog(
            this,
            null,
            message,
            getString(R.string.close)
        ) {
            // Closing the dialog ends the whole onboarding activity, not just this screen.
            onboardingActivity.finish()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pinch_onboarding_intro_screen, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before initGui, which reads this property in every button setup.
        onboardingActivity = activity as PinchOnboardingActivity
        initGui()

        // Recorded as soon as the view exists, whichever button the user later chooses.
        PinchStore(requireContext()).setHasShownOnboarding()
        UsageTracking.trackScreenView("PinchOnboardingIntro")
    }
}
