/*
 * Shows an onboarding page that invites the user to start a survey or skip it. KettleSurveyScreen
 * records a screen view, then gives KettleOnboardingPageLayout two full-width buttons and the
 * survey column as its main content. The caller's two callbacks run only when the matching button
 * is tapped. SurveyScrollingContent stacks an image and two texts in a vertically scrolling
 * column.
 */
package no.brirotra.planner.kettle.ui.onboarding.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.brirotra.planner.R
import no.brirotra.planner.analytics.TrackScreenView
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.composables.KettleOnboardingPageLayout
import no.brirotra.planner.compose.composables.PrimaryButton
import no.brirotra.planner.compose.composables.SecondaryButton
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.primaryTitle
import no.brirotra.planner.compose.theme.brirotraColors

@Composable
fun KettleSurveyScreen(
    primaryButtonOnClick : () -> Unit,
    secondaryButtonOnClick : () -> Unit,
    modifier: Modifier = Modifier
) {
    // The screen name is a fixed literal, so renaming this function does not change the name that
    // is reported.
    TrackScreenView(name = "KettleSurveyScreen")
    KettleOnboardingPageLayout(
            buttonBoxContent = {
                PrimaryButton(
                        title = stringResource(R.string.apply_onboarding_start_survey),
                        onClick = { primaryButtonOnClick() },
                        modifier = Modifier.fillMaxWidth(),
                )

                SecondaryButton(
                        title = stringResource(R.string.apply_onboarding_skip_survey),
                        onClick = { secondaryButtonOnClick() },
                        modifier = Modifier.fillMaxWidth(),
                )
            },
            mainContent = { SurveyScrollingContent() },
            modifier = modifier.background(brirotraColors.background)
    )
}

@Composable
fun SurveyScrollingContent(modifier: Modifier = Modifier) {
    // Scrolling lets the image and text stay reachable when they are taller than the space the
    // layout gives them. rememberScrollState keeps the scroll position across recompositions.
    Column(
            modifier = modifier
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Fixed gaps of 20, 20, 20 and 16 dp separate the items, so the column holds 76 dp of
        // spacing in total.
        Spacer(Modifier.height(20.dp))
        // The image fills the column's width, and accessibility services read its content
        // description.
        Image(
                painter = painterResource(id = R.drawable.survey),
                contentDescription = stringResource(id = R.string.apply_onboarding_tram_image_description),
                modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(text = stringResource(id = R.string.apply_onboarding_survey_01),
                style = Typography.primaryTitle)

        Spacer(modifier = Modifier.height(20.dp))

        Text(text = stringResource(id = R.string.apply_onboarding_survey_02),
                style = Typography.body)

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@PreviewFontSize
@Composable
private fun PreviewSurveyPage() {
    // The preview passes empty lambdas, so neither button does anything, and the modifier keeps
    // its default.
    KettleSurveyScreen(
        primaryButtonOnClick = {},
        secondaryButtonOnClick = {}
    )
}
