/*
 * Shows the kettle settings as a Compose screen and turns each toggle into a call on the inherited
 * viewModel. Most toggles build a requirement aggregator and pass it to updateRequirements with
 * the new on/off value. Turning a consent off flips the consent and then raises a "consent
 * revoked" dialog instead. The dialog is held as permissionDialogState in the viewModel, and its
 * buttons clear that state again. onResume re-reads the state, so changes made on the system
 * settings page show up when the user returns.
 */
package no.brirotra.planner.more.kettle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.Navigation
import com.brinelio.kettle.sdk.KettleConsent
import no.brirotra.planner.R
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.kettle.KettleFragment
import no.brirotra.planner.kettle.domain.PermissionDialogState
import no.brirotra.planner.kettle.domain.requirements.ActivityRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.AnalyticsOnboardingRequirementsAggregator
import no.brirotra.planner.kettle.domain.requirements.BluetoothRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.LocationRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.NotificationsRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.SurveysRequirementAggregator
import no.brirotra.planner.more.kettle.ui.KettleSettingsScreen
import no.brirotra.planner.utils.openAppSettings

class KettleSettingsFragment : KettleFragment() {

    /**
     * Title and text are chosen per consent. Only ANALYTICS and SURVEYS have strings, and any
     * other consent gets empty ones.
     */
    fun openRevokedConsentDialog(consent: KettleConsent) {
        val title = when (consent) {
            KettleConsent.ANALYTICS -> getString(R.string.info_analytics_consent_revoked_title)
            KettleConsent.SURVEYS -> getString(R.string.info_surveys_consent_revoked_title)
            else -> ""
        }
        val text = when (consent) {
            KettleConsent.ANALYTICS -> getString(R.string.info_analytics_consent_revoked_text)
            KettleConsent.SURVEYS -> getString(R.string.info_surveys_consent_revoked_text)
            else -> ""
        }
        // The first callback opens the app settings page, the second only dismisses. Both set the
        // dialog state back to null, which closes the dialog.
        viewModel.setPermissionDialogState(PermissionDialogState.getConsentRevokedDialog(requireContext(), {
            openAppSettings(requireContext())
            viewModel.setPermissionDialogState(null)
        }, {
            viewModel.setPermissionDialogState(null)
        }, title, text))
    }

    /**
     * Left empty, so satisfying an aggregator triggers nothing extra on this screen.
     */
    override fun onAllRequirementsSatisfied(aggregator: KettleRequirementAggregator?) {}
    override fun onResume() {
        super.onResume()
        // Runs again after returning from app settings (opened by the dialog or the notification
        // toggle), so the toggles match the current system state.
        viewModel.updateState(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Tracked here, so every view creation counts as a screen view.
        UsageTracking.trackScreenView(this)
        return ComposeView(requireContext()).apply {
            // Keeps the composition until the view tree's lifecycle is destroyed, matching the
            // fragment's view lifetime.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // kettleState is passed as a plain value, while the dialog state is passed as the
                // viewModel's holder. The notification toggle differs from the others: turning it
                // off opens app settings instead of calling updateRequirements.
                KettleSettingsScreen(
                    kettleState = viewModel.kettleState.value,
                    deniedPermissionState = viewModel.permissionDialogState,
                    onToggleDataTrackingConsent = { enabled ->
                        val consent = KettleConsent.ANALYTICS
                        viewModel.toggleConsents(requireContext(), consent)
                        if (enabled) {
                            // toggleConsents has already run for either direction. Enabling also
                            // runs the analytics onboarding requirements.
                            viewModel.updateRequirements(requireContext(), AnalyticsOnboardingRequirementsAggregator(), enabled)
                        } else {
                            // Disabling shows the revoked dialog, whose settings button leads to
                            // the system app page.
                            openRevokedConsentDialog(consent)
                        }
                    },
                    onToggleSurveyConsent = { enabled ->
                        val consent = KettleConsent.SURVEYS
                        viewModel.toggleConsents(requireContext(), consent)
                        if (enabled) {
                            // This passes the literal true, which equals enabled inside this
                            // branch.
                            viewModel.updateRequirements(requireContext(), SurveysRequirementAggregator(), true)
                        } else {
                            // Same flow as analytics, with the survey title and text.
                            openRevokedConsentDialog(consent)
                        }
                    },
                    onToggleLocation = { enabled ->
                        viewModel.updateRequirements(requireContext(), LocationRequirementAggregator(), enabled)
                    },
                    onToggleBluetooth = { enabled ->
                        viewModel.updateRequirements(requireContext(), BluetoothRequirementAggregator(), enabled)
                    },
                    onToggleActivity = { enabled ->
                        viewModel.updateRequirements(requireContext(), ActivityRequirementAggregator(), enabled)
                    },
                    onToggleNotificationPermission = { enabled ->
                        if (enabled) viewModel.updateRequirements(
                            requireContext(),
                            NotificationsRequirementAggregator(),
                            enabled
                        ) else
                            openAppSettings(requireContext())
                    },
                    onBackPressed = {
                        Navigation.findNavController(this@apply).navigateUp()
                    }
                )
            }
        }
    }
}
