/*
 * Second onboarding screen, a PinchManagerFragment asking consent to surveys. Accepting logs four
 * permission grants and asks the inherited viewModel to grant the Surveys use case. The screen
 * advances only when handlePinchStateChange later sees that grant, not directly from the click. It
 * then completes the onboarding metrics and shows the thank-you screen if pinchStore reports
 * lottery enrolment, otherwise the register screen. Cancelling logs four refusals and opens
 * PinchNotParticipateFragment in onboarding mode.
 */
package no.brirotra.planner.pinch.ui.onboarding.intro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellaza.pinch.sdk.PinchMetrics
import com.wellaza.pinch.sdk.PinchMetrics.Onboarding.RequestType
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.pinch.domain.PinchState
import no.brirotra.planner.pinch.domain.PinchUseCase
import no.brirotra.planner.pinch.ui.PinchManagerFragment
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingActivity
import no.brirotra.planner.pinch.ui.onboarding.PinchOnboardingRegisterFragment
import no.brirotra.planner.pinch.ui.onboarding.PinchThankYouFragment
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.BrirotraUtils

class PinchOnboardingToDoFragment : PinchManagerFragment() {

    /**
     * Assigned by casting the host in onViewCreated before initGui; the cast throws if the host is
     * another activity.
     */
    private lateinit var onboardingActivity: PinchOnboardingActivity

    private fun initGui() {
        val acceptText = getString(R.string.pinch_accept)
        onboardingActivity.setPositiveButton(acceptText) {
            logPinchMetrics(true)
            // No navigation here; moving on waits for handlePinchStateChange to receive
            // UseCaseGranted for Surveys.
            viewModel.grantUseCase(PinchUseCase.Surveys)
        }

        onboardingActivity.setPositiveButtonEnabled()

        val cancelText = getString(R.string.cancel)
        onboardingActivity.setNegativeButton(cancelText) {
            logPinchMetrics(false)
            showNotParticipateAfterAllFragment()
        }

        onboardingActivity.showButtons()

        val wantToKnowMoreText = getText(R.string.pinch_want_to_know_more)
        requireView().findViewById<TextView>(R.id.pinchWantToKnowMoreText).apply {
            // The listener below makes the whole TextView open the terms, so the link styling is
            // visual only.
            text = HtmlTextUtils.transformUnderlineLinks(wantToKnowMoreText, requireContext())
        }

        requireView().findViewById<TextView>(R.id.pinchWantToKnowMoreText).setOnClickListener {
            BrirotraUtils.showTermsAndServices(context = requireContext())
        }
    }

    /**
     * One flag answers all four request types, so a single button press records the same answer
     * for each.
     */
    private fun logPinchMetrics(accepted: Boolean) {
        PinchMetrics.Onboarding.logPermissionRequest(RequestType.SURVEYS, accepted)
        PinchMetrics.Onboarding.logPermissionRequest(RequestType.ANALYTICS, accepted)
        PinchMetrics.Onboarding.logPermissionRequest(RequestType.BLUETOOTH, accepted)
        PinchMetrics.Onboarding.logPermissionRequest(RequestType.LOCATION, accepted)
    }

    private fun moveToNextFragment() {
        PinchMetrics.Onboarding.complete()

        // Example: if hasEnrolledInLottery returns true, the user sees PinchThankYouFragment; if
        // false, PinchOnboardingRegisterFragment asks them to register.
        val fragment = if (pinchStore.hasEnrolledInLottery()) {
            PinchThankYouFragment()
        } else {
            PinchOnboardingRegisterFragment()
        }

        onboardingActivity.addFragmentToCurrentTab(fragment)
    }

    private fun showNotParticipateAfterAllFragment() {
        onboardingActivity.addFragmentToCurrentTab(PinchNotParticipateFragment.launchWithoutButtonAndToolbar())
    }

    override fun handlePinchStateChange(state: PinchState) {
        // Base handling runs first, before this screen decides whether to navigate.
        super.handlePinchStateChange(state)
        // Other states and other granted use cases leave the screen where it is.
        if (grantedIntroUseCase(state)) {
            moveToNextFragment()
        }
    }

    private fun grantedIntroUseCase(state: PinchState) =
        state is PinchState.UseCaseGranted && state.useCase is PinchUseCase.Surveys

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pinch_onboarding_to_do, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must precede initGui, whose button setup uses this property.
        onboardingActivity = activity as PinchOnboardingActivity
        initGui()

        UsageTracking.trackScreenView("PinchOnboardingTodo")
    }
}
