/*
 * Shows the onboarding flow as a Compose navigation graph of four routes inside the fragment's
 * view. onCreateView reads the start route from the arguments, builds the NavHost, and wires each
 * screen's buttons to consent and requirement calls on the inherited viewModel. The accept buttons
 * do not navigate themselves. Instead, onAllRequirementsSatisfied reacts to the aggregator type
 * and either navigates or finishes the activity. That method needs navController, which exists
 * only after the first composition.
 */
package no.brirotra.planner.kettle.ui.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.brinelio.kettle.sdk.KettleConsent
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.kettle.KettleFragment
import no.brirotra.planner.kettle.data.KettleStore
import no.brirotra.planner.kettle.domain.requirements.AllRequirementsAggregator
import no.brirotra.planner.kettle.domain.requirements.AnalyticsOnboardingRequirementsAggregator
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementAggregator
import no.brirotra.planner.kettle.domain.requirements.NotificationsRequirementAggregator
import no.brirotra.planner.kettle.ui.PermissionDeniedDialog
import no.brirotra.planner.kettle.ui.onboarding.screens.KettleMissingPermissionsScreen
import no.brirotra.planner.kettle.ui.onboarding.screens.KettleOnboardingScreen
import no.brirotra.planner.kettle.ui.onboarding.screens.KettleSurveyScreen
import no.brirotra.planner.kettle.ui.onboarding.screens.KettleThanksForParticipatingScreen
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import no.brirotra.planner.compose.PreviewFontSize

class KettleOnboardingFragment : KettleFragment() {
    /**
     * The route the graph starts on. It also decides whether satisfied analytics requirements lead
     * to the survey or end the flow.
     */
    private lateinit var startScreen: String
    /**
     * Assigned during composition, so onAllRequirementsSatisfied must not run before setContent
     * has composed.
     */
    private lateinit var navController: NavHostController

    override fun onAllRequirementsSatisfied(aggregator: KettleRequirementAggregator?) {
        // Null and other aggregator types match no branch and do nothing. Example: when the flow
        // started at "KettleMissingPermissions", a satisfied analytics aggregator finishes the
        // activity instead of showing the survey.
        when (aggregator) {
            is AnalyticsOnboardingRequirementsAggregator -> {
                if (startScreen == "KettleOnboarding") {
                    navController.navigateSingleTopTo("KettleSurvey")
                } else {
                    requireActivity().finish()
                }
            }
            is NotificationsRequirementAggregator -> {
                // Reached from the survey's accept button, the only place shown that uses
                // NotificationsRequirementAggregator.
                navController.navigateSingleTopTo("KettleThankYou")
            }
            is AllRequirementsAggregator -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        UsageTracking.trackScreenView(this)
        // The literal must equal KettleActivity.KEY_START_SCREEN. With no arguments or a null
        // value, the flow starts at the onboarding route.
        startScreen = arguments?.getString("no.brirotra.planner.pinch.ui.onboarding.KEY_START_SCREEN") ?: "KettleOnboarding"
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle rather than to
            // detaching from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // One store per created view, shared by the button handlers below.
            val store = KettleStore(requireContext())

            setContent {
                BrirotraTheme {
                    val systemUiController = rememberSystemUiController()
                    // Reapplies the status bar colour after every successful composition.
                    SideEffect {
                        systemUiController.setStatusBarColor(brirotraColors.background, darkIcons = true)
                    }

                    // remember returns the same controller on recomposition, so the field keeps
                    // pointing at one instance.
                    navController = rememberNavController()
                    NavHost(
                        navController = navController,
                        startDestination = startScreen,
                    ) {
                        composable("KettleOnboarding") {
                            // Accepting grants analytics consent, checks requirements and records
                            // acceptance in the store; the survey then follows from
                            // onAllRequirementsSatisfied. Declining revokes analytics and survey
                            // consent before closing.
                            KettleOnboardingScreen(
                                primaryButtonOnClick = {
                                    viewModel.grantConsent(requireContext(), KettleConsent.ANALYTICS)
                                    viewModel.updateRequirements(
                                        requireContext(),
                                        AnalyticsOnboardingRequirementsAggregator(),
                                        true
                                    )
                                    store.setUserAcceptedPinch()
                                },
                                secondaryButtonOnClick = {
                                    viewModel.revokeConsents(
                                        requireContext(),
                                        arrayOf(
                                            KettleConsent.ANALYTICS,
                                            KettleConsent.SURVEYS
                                        )
                                    )
                                    requireActivity().finish()
                                },
                            )

                            // Shown only while the viewModel holds a dialog state.
                            viewModel.permissionDialogState.value?.let {
                                PermissionDeniedDialog(it)
                            }
                        }
                        composable("KettleSurvey") {
                            // Declining revokes only survey consent and leaves analytics consent
                            // granted. Accepting reaches the thank-you screen through the
                            // notifications aggregator.
                            KettleSurveyScreen(
                                primaryButtonOnClick = {
                                    viewModel.grantConsent(requireContext(), KettleConsent.SURVEYS)
                                    viewModel.updateRequirementsOnboardingFlow(
                                        requireContext(),
                                        NotificationsRequirementAggregator()
                                    )
                                },
                                secondaryButtonOnClick = {
                                    viewModel.revokeConsent(
                                        requireContext(),
                                        KettleConsent.SURVEYS
                                    )
                                    requireActivity().finish()
                                },
                            )

                            viewModel.permissionDialogState.value?.let {
                                PermissionDeniedDialog(it)
                            }
                        }
                        composable("KettleThankYou") {
                            // The flow's last step, whose only action is closing.
                            KettleThanksForParticipatingScreen(secondaryButtonOnClick = { requireActivity().finish() })
                        }
                        composable("KettleMissingPermissions") {
                            // Same as the onboarding screen, except that accepting skips
                            // setUserAcceptedPinch and declining also calls setUserDisabledPinch.
                            // Because startScreen is this route, satisfied analytics requirements
                            // finish the activity.
                            KettleMissingPermissionsScreen(
                                primaryButtonOnClick = {
                                    viewModel.grantConsent(requireContext(), KettleConsent.ANALYTICS)
                                    viewModel.updateRequirements(
                                        requireContext(),
                                        AnalyticsOnboardingRequirementsAggregator(),
                                        true
                                    )
                                },
                                secondaryButtonOnClick = {
                                    viewModel.revokeConsents(
                                        requireContext(),
                                        arrayOf(
                                            KettleConsent.ANALYTICS,
                                            KettleConsent.SURVEYS
                                        )
                                    )
                                    store.setUserDisabledPinch()
                                    requireActivity().finish()
                                }
                            )

                            viewModel.permissionDialogState.value?.let {
                                PermissionDeniedDialog(it)
                            }
                        }
                    }
                }
            }
        }
    }

}

@PreviewFontSize
@Composable
private fun PreviewPage() {
    // Preview with no-op handlers; it is not part of the navigation graph.
    KettleOnboardingScreen(
        primaryButtonOnClick = { },
        secondaryButtonOnClick = { }
    )
}

/**
 * Pops the back stack up to the destination with id 0, then navigates; route must be registered in
 * the NavHost above.
 */
internal fun NavController.navigateSingleTopTo(route: String) =
    this.navigate(route) {
        popUpTo(id = 0)
    }
