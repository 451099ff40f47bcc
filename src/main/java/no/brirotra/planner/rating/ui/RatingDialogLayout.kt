/*
 * Shows a full-width modal dialog whose title, body and button labels all come from string
 * resources held by a RatingDialogState. The primary and secondary buttons forward their clicks to
 * the caller's callbacks. Back, outside taps and the tertiary "later" button all go to onDismiss.
 * Two previews render the layout for two fixed states inside the app theme.
 */
package no.brirotra.planner.rating.ui

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import no.brirotra.planner.R
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.composables.PrimaryButton
import no.brirotra.planner.compose.composables.SecondaryButton
import no.brirotra.planner.compose.composables.TertiaryButton
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.largeTitle
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.rating.domain.RatingDialogState

/**
 * Holds no state of its own beyond scrolling, so the caller decides what each callback does and
 * which state comes next.
 */
@Composable
fun RatingDialogLayout(
    ratingDialogState: RatingDialogState,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // With the platform default width turned off, the dialog can span the window, and the Box
    // padding alone sets the side margin.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Remembered inside the dialog content so the scroll position survives recomposition,
        // letting tall content at large font sizes scroll instead of being cut off.
        val scrollState = rememberScrollState()

        // Kept as a Float so one value drives the outer margin (20dp), the inner card padding (20
        // - 5 = 15dp) and the vertical spacers (20dp).
        val padding = 20f
        Box(modifier = modifier.padding(padding.dp)) {
            // Modifier order matters here: the background is drawn before the inner padding so the
            // content sits inside the rounded card, and animateContentSize smooths height changes
            // when the state swaps in different text or buttons.
            Column(
                modifier = Modifier
                    .background(
                        color = brirotraColors.background,
                        shape = brirotraShapes.medium
                    )
                    .padding((padding - 5).dp)
                    .verticalScroll(scrollState)
                    .animateContentSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Without a secondary button, postponing is offered in a row above the content
                if (ratingDialogState.secondaryButtonText == null) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Postponing uses the same callback as dismissing, so the caller cannot
                        // tell the two apart.
                        TertiaryButton(
                            text = stringResource(id = R.string.give_later),
                            onClick = onDismiss
                        )
                    }
                }
                // Decorative only; the null contentDescription keeps screen readers from
                // announcing it.
                Image(
                    painter = painterResource(id = R.drawable.img_celebrate_confetti),
                    contentDescription = null,
                    modifier = Modifier.padding(top = 10.dp),
                )
                Spacer(modifier = Modifier.size(padding.dp))
                Text(
                    text = stringResource(ratingDialogState.title), style = Typography.largeTitle,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(padding.dp))
                // Despite the name, this 15 is applied as the horizontal gap between the bottom
                // buttons.
                val spaceBetweenBody = 15
                Text(
                    text = stringResource(ratingDialogState.body),
                    style = Typography.body,
                    textAlign = TextAlign.Center,
                )
                Spacer(modifier = Modifier.size(40.dp))
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spaceBetweenBody.dp)
                ) {
                    // The secondary button appears only when the state supplies its text; when it
                    // does, both buttons take weight 1f and share the row's width equally.
                    ratingDialogState.secondaryButtonText?.let {
                        SecondaryButton(
                            title = stringResource(id = it),
                            onClick = onSecondaryButtonClicked,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Always shown, whatever the state.
                    PrimaryButton(
                        title = stringResource(id = ratingDialogState.primaryButtonText),
                        onClick = onPrimaryButtonClicked,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
        }
    }
}

/**
 * Renders the InitialScreen state with no-op callbacks under the PreviewFontSize annotation.
 */
@Composable
@PreviewFontSize
private fun InitialScreenPreview() {
    BrirotraTheme {
        RatingDialogLayout(
            ratingDialogState = RatingDialogState.InitialScreen,
            onPrimaryButtonClicked = {},
            onSecondaryButtonClicked = {},
            onDismiss = {}
        )
    }
}

/**
 * Same as the preview above, but for the FeedbackFormRequestScreen state.
 */
@Composable
@PreviewFontSize
private fun FeedbackFormRequestScreenPreview() {
    BrirotraTheme {
        RatingDialogLayout(
            ratingDialogState = RatingDialogState.FeedbackFormRequestScreen,
            onPrimaryButtonClicked = {},
            onSecondaryButtonClicked = {},
            onDismiss = {}
        )
    }
}
