/*
 * Renders a permissions onboarding page: a scrolling column with an image, a title, a description
 * and three more-info sections, plus two full-width buttons below it. The caller supplies both
 * click handlers, so the screen itself performs no navigation or permission request. A single
 * remembered scroll state is shared by the column and all three info sections. A screen-view event
 * is reported under a fixed name whenever the screen is composed.
 */
package no.brirotra.planner.kettle.ui.onboarding.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import no.brirotra.planner.compose.composables.PrimaryButton
import no.brirotra.planner.compose.composables.SecondaryButton
import no.brirotra.planner.compose.composables.KettleMoreInfoOptOut
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatData
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatWeNeed
import no.brirotra.planner.compose.composables.KettleOnboardingPageLayout
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.primaryTitle

@Composable
fun KettleMissingPermissionsScreen(
    primaryButtonOnClick: () -> Unit,
    secondaryButtonOnClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The reported name is a literal string, so renaming this function does not change what
    // analytics records.
    TrackScreenView("KettleMissingPermissionsScreen")
    // The content lambda and the button lambda are passed by position, so their order must match
    // the layout's parameter order.
    KettleOnboardingPageLayout(
        modifier.background(color = brirotraColors.background),
        {
            MissingPermissionsScrollingContent()
        },
        {
            // Both buttons only forward their clicks to the caller's callbacks, and the primary
            // button is placed first.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.klfb_action),
                onClick = primaryButtonOnClick,
            )
            SecondaryButton(
                modifier = Modifier.fillMaxWidth(),
                title = stringResource(id = R.string.kp_permissions_transient_later_cta),
                onClick = secondaryButtonOnClick,
            )
        },
    )
}

@Composable
private fun MissingPermissionsScrollingContent(
    modifier: Modifier = Modifier,
) {
    // Remembered so the scroll position survives recomposition; the same instance is also passed
    // to the info sections below, so they work with the column's own scroll position.
    val scrollState = rememberScrollState()
    Column(
        modifier =
            modifier.verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // This 20 dp gap is reused above the image, the title and the description, so changing it
        // spaces all three at once.
        val titleSpacer = 20f
        Spacer(modifier = Modifier.height(titleSpacer.dp))

        Image(
            painter = painterResource(id = R.drawable.img_kettle_image_greenhouse),
            contentDescription = stringResource(id = R.string.kp_permissions_image_content_description),
            modifier = Modifier.fillMaxWidth(),
        )

        Spacer(Modifier.height(titleSpacer.dp))
        Text(
            text = stringResource(id = R.string.kp_permissions_transient_title),
            style = Typography.primaryTitle,
        )

        Spacer(Modifier.height(titleSpacer.dp))
        Text(
            text = stringResource(R.string.kp_permissions_transient_description),
            style = Typography.body,
        )
        // A wider 30 dp gap sets the description apart from the info sections.
        Spacer(Modifier.height(30.dp))
        KettleMoreInfoWhatData(scrollState = scrollState)
        KettleMoreInfoWhatWeNeed(scrollState)
        KettleMoreInfoOptOut(scrollState)

        // Bottom padding keeps the last section from touching the end of the scroll area.
        Spacer(Modifier.height(16.dp))
    }
}

@PreviewFontSize
@Composable
private fun PreviewPermissionsPage() {
    // Both callbacks are empty lambdas, so the preview's buttons do nothing.
    KettleMissingPermissionsScreen(primaryButtonOnClick = {}, secondaryButtonOnClick = {})
}
