/*
 * Shows a closing onboarding page with a looping animation, a title and a description above one
 * close button. The screen records a screen view, then passes a scrolling content slot and a
 * button slot to the shared onboarding page layout. Closing is left to the caller's callback.
 */
package no.brirotra.planner.kettle.ui.onboarding.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

import no.brirotra.planner.R
import no.brirotra.planner.analytics.TrackScreenView
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.Utils
import no.brirotra.planner.compose.composables.KettleOnboardingPageLayout
import no.brirotra.planner.compose.composables.SecondaryButton
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.primaryTitle
import no.brirotra.planner.compose.theme.brirotraColors

@Composable
fun KettleThanksForParticipatingScreen(
    secondaryButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The screen name is a string literal, so renaming this function does not change what
    // analytics records.
    TrackScreenView("KettleThanksForParticipatingScreen")
    // The surface background is added to the caller's modifier rather than replacing it.
    KettleOnboardingPageLayout(
        modifier = modifier.background(color = brirotraColors.surface),
        mainContent = {
            ThanksForParticipatingScrollingContent(
                modifier = Modifier.fillMaxWidth()
            )
        },
        buttonBoxContent = {
            SecondaryButton(
                title = stringResource(id = R.string.kettle_onboarding_close),
                onClick = secondaryButtonOnClick,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    )
}

/**
 * Uses an empty click handler so the screen can be previewed without any navigation.
 */
@Composable
@PreviewFontSize
private fun PreviewThanksPage() {
    KettleThanksForParticipatingScreen(
        secondaryButtonOnClick = {},
    )
}

@Composable
fun ThanksForParticipatingScrollingContent(modifier: Modifier = Modifier) {
    // Centers the column in all the available space, so short content sits in the middle while
    // taller content, such as at large font sizes, scrolls instead.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        val scrollState = rememberScrollState()
        // Delegated with by, the composition is null until the raw resource is parsed; meanwhile
        // LottieAnimation draws nothing, then recomposes once it loads.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.aviation_animation))
        val imageDescription = stringResource(R.string.kettle_onboarding_thanks_image_description)

        Column(
            modifier = modifier.verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(35.dp))
            // IterateForever loops the animation while the page is shown; the semantics label
            // gives screen readers a description, since the animation carries no text.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.semantics { contentDescription = imageDescription },
                iterations = LottieConstants.IterateForever,
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.kettle_onboarding_success_title),
                style = Typography.primaryTitle,
            )
            Spacer(Modifier.height(20.dp))
            // Unlike the plain title, the description string is passed through
            // Utils.annotatedString before display.
            Text(
                text = Utils.annotatedString(stringResource(R.string.kettle_onboarding_success_description)),
                style = Typography.body
            )
            // Leaves a gap below the last text when the column is scrolled to its end.
            Spacer(Modifier.height(16.dp))
        }
    }
}
