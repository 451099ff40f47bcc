package no.brirotra.planner.kettle.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.kettle.ui.onboarding.screens.KettleOnboardingScreen

@PreviewFontSize
@Composable
private fun PreviewPage() {
    KettleOnboardingScreen(
        onActivateClick = { },
        onSkipClick = { }
    )
}

/**
 * Each call pops back to destination id 0 before navigating to route.
 */
internal fun NavController.navigateSingleTopTo(route: String) =
    this.navigate(route) {
        popUpTo(id = 0)
    }
