/*
 * Builds the location-permission onboarding screen in Jetpack Compose. KettleOnboardingScreen puts
 * a scrolling block of information inside a page layout with two full-width buttons at the bottom.
 * The caller passes in both callbacks, and the top Skip button shares the secondary button's
 * callback. OnboardingScrollingContent keeps the skip row fixed above a column holding an image, a
 * title, body text, a terms link and three more-info sections. That column scrolls with a single
 * scroll state that it shares with those sections.
 */
package no.brirotra.planner.kettle.ui.onboarding.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.brirotra.planner.R
import no.brirotra.planner.analytics.TrackScreenView
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.composables.KettleMoreInfoOptOut
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatData
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatWeNeed
import no.brirotra.planner.compose.composables.KettleOnboardingPageLayout
import no.brirotra.planner.compose.composables.LinkComposable
import no.brirotra.planner.compose.composables.PrimaryButton
import no.brirotra.planner.compose.composables.SecondaryButton
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.primaryTitle
import no.brirotra.planner.compose.theme.textButton
import no.brirotra.planner.utils.BrirotraUtils

/**
 * Skipping from the top row and pressing the secondary button both call secondaryButtonOnClick, so
 * the two lead to the same outcome for the caller. Only primaryButtonOnClick reaches the allow
 * path.
 */
@Composable
fun KettleOnboardingScreen(
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The screen name is a fixed string, so renaming this function does not change the name passed
    // to TrackScreenView.
    TrackScreenView("KettleOnboardingScreen")
    KettleOnboardingPageLayout(
        modifier = modifier.background(brirotraColors.background),
        mainContent = {
            OnboardingScrollingContent(onSkipClick = secondaryButtonOnClick)
        },
        buttonBoxContent = {
            PrimaryButton(
                title = stringResource(R.string.btnAllow),
                onClick = primaryButtonOnClick,
                modifier = Modifier.fillMaxWidth()
            )
            SecondaryButton(
                title = stringResource(R.string.btnIWantToEnterStops),
                onClick = secondaryButtonOnClick,
                modifier = Modifier.fillMaxWidth(),
            )
        })
}

@Composable
fun OnboardingScrollingContent(
    onSkipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The scroll state is created here instead of inside the scrolling column so that one instance
    // can drive that column and also be handed to each more-info section.
    val scrollState = rememberScrollState()
    val context = LocalContext.current

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        // This row sits outside the scrolling column, so the skip button stays in place while the
        // content below scrolls. The 18dp offset moves the row toward the end edge.
        Row(Modifier.offset(x = 18.dp), horizontalArrangement = Arrangement.Start) {
            // Pushes the skip button to the end of the row
            Spacer(modifier = modifier.weight(1f))
            SkipButton(onSkipClick)
        }
        Column(
            modifier = modifier.verticalScroll(scrollState), verticalArrangement = Arrangement.Top
        ) {

            Image(
                painterResource(id = R.drawable.onboarding_slide1),
                contentDescription = stringResource(R.string.locationInfoImage),
                modifier = Modifier.fillMaxWidth()
            )

            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.allow_location_header),
                style = Typography.primaryTitle,
            )
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.allow_location_text),
                style = Typography.body,
            )
            Spacer(modifier = Modifier.height(20.dp))

            // The lambda captures the context read from LocalContext above, so the terms page
            // opens with the context of the current composition.
            var termsClick: () -> Unit = { BrirotraUtils.showTermsAndServices(context) }
            LinkComposable(
                text = stringResource(R.string.termsAndConditionLinkText), onClick = termsClick, modifier = modifier
            )
            Spacer(modifier = Modifier.height(30.dp))
            // All three sections get the same scroll state as the column that contains them, so
            // any scrolling they do moves this column.
            KettleMoreInfoWhatData(scrollState = scrollState)
            KettleMoreInfoWhatWeNeed(scrollState = scrollState)
            KettleMoreInfoOptOut(scrollState = scrollState)
            Spacer(modifier = Modifier.height(16.dp))
        }
    }

}

/**
 * The preview passes empty callbacks, so pressing buttons in it does nothing.
 */
@PreviewFontSize
@Composable
private fun PreviewOnboardingPage() {
    KettleOnboardingScreen(
        primaryButtonOnClick = {},
        secondaryButtonOnClick = {}
    )
}

/**
 * Shows a text label followed by a close icon. PaddingValues takes start, top, end and bottom, so
 * the end padding is 8dp and the other three sides are 12dp.
 */
@Composable
fun SkipButton(
    onSkipClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    TextButton(
        onClick = onSkipClick,
        contentPadding = PaddingValues(12.dp, 12.dp, 8.dp, 12.dp),
    ) {
        Row(
            modifier = Modifier, verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.skip), style = Typography.textButton
            )
            // The icon uses the same string as the label for its content description.
            Icon(
                Icons.Default.Close,
                contentDescription = stringResource(R.string.skip),
                modifier = modifier.size(24.dp),
                tint = brirotraColors.primary
            )

        }
    }
}
