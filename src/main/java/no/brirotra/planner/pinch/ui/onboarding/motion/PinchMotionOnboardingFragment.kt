/*
 * Shows a motion-consent onboarding screen inside PinchOnboardingActivity and wires that
 * activity's shared accept and deny buttons plus a terms link. Accepting logs two permission
 * requests and asks the view model to grant PinchUseCase.Analytics. The resulting state comes back
 * through handlePinchStateChange, which moves on to the thank-you or the registration fragment
 * depending on lottery enrollment. Denying logs a refusal, completes the onboarding metrics and
 * shows a dialog that ends the activity. onboardingActivity is set in onViewCreated, and both
 * initGui and moveToNextFragment read it.
 */
package no.brirotra.planner.pinch.ui.onboarding.motion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellaza.pinch.sdk.PinchMetrics.Onboarding
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.pinch.domain.PinchState
import no.brirotra.planner.pinch.domain.PinchUseCase
import no.brirotra.planner.pinch.ui.PinchDialog
import no.brirotra.planner.pinch.ui.PinchManagerFragment
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingRegisterFragment
import no.brirotra.planner.pinch.ui.onboarding.PinchThankYouFragment
import no.brirotra.planner.utils.BrirotraUtils

class PinchMotionOnboardingFragment : PinchManagerFragment() {

    /**
     * Captured in onViewCreated, where the cast requires this fragment to be hosted by
     * PinchOnboardingActivity.
     */
    private lateinit var onboardingActivity: PinchOnboardingActivity

    override fun handlePinchStateChange(state: PinchState) {
        super.handlePinchStateChange(state)
        // Only a UseCaseGranted state carrying Analytics advances the flow; every other state gets
        // only the superclass handling.
        if (state.grantedMotionUseCase()) {
            moveToNextFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.pinch_onboarding_intro_screen_motion, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onboardingActivity = activity as PinchOnboardingActivity
        initGui()
        // The screen is marked as shown each time its view is created, before the user picks
        // accept or deny.
        pinchStore.setHasShownOnboardingForMotion()
        UsageTracking.trackScreenView("PinchOnboardingMotion")
    }

    private fun initGui() {
        onboardingActivity.showButtons()

        // Accept
        onboardingActivity.setPositiveButton(getString(R.string.pinch_onboarding_intro_motion_accept), View.OnClickListener {
            Onboarding.logPermissionRequest(Onboarding.RequestType.PINCH, true)
            Onboarding.logPermissionRequest(Onboarding.RequestType.MOTION, true)
            // Navigation does not happen here; it follows once the granted state reaches
            // handlePinchStateChange.
            viewModel.grantUseCase(PinchUseCase.Analytics)
        })
        onboardingActivity.setPositiveButtonEnabled()

        // Deny
        onboardingActivity.setNegativeButton(getString(R.string.pinch_onboarding_intro_motion_deny), View.OnClickListener {
            Onboarding.logPermissionRequest(Onboarding.RequestType.PINCH, false)
            Onboarding.complete()
            showExitDialog()
        })

        // Link to Terms of service
        view!!.findViewById<TextView>(R.id.pinchMotionOnboardingPrivacyLink).setOnClickListener {
            BrirotraUtils.showTermsAndServices(requireContext())
        }
    }

    private fun moveToNextFragment() {
        Onboarding.complete()
        // Users who are already enrolled skip registration and go straight to the thank-you
        // screen.
        if (pinchStore.hasEnrolledInLottery()) {
            onboardingActivity.addFragmentToCurrentTab(PinchThankYouFragment())
        } else {
            onboardingActivity.addFragmentToCurrentTab(PinchOnboardingRegisterFragment())
        }
    }

    private fun showExitDialog() {
        // The lambda passed with the close label finishes the whole onboarding activity, not just
        // this fragment.
        PinchDialog.showDialog(this, null, getText(R.string.pinch_onboarding_intro_motion_denied_dialog_body), getString(R.string.close), {
            onboardingActivity.finish()
        })
    }

    /**
     * Yields false for any state other than UseCaseGranted, and for a granted use case other than
     * Analytics.
     */
    private fun PinchState.grantedMotionUseCase() =
            (this as? PinchState.UseCaseGranted)?.useCase is PinchUseCase.Analytics
}
