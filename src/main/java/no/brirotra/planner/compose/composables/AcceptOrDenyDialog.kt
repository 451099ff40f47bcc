/*
 * Shows a modal card with a title, a body that may contain <b> bold markup, and a full-width
 * accept button stacked above a full-width deny button. Dismissing the dialog runs the same
 * callback as the deny button. The column scrolls vertically, so a long body keeps the buttons
 * reachable. A preview renders it inside the app theme with sample Norwegian text.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.Utils
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.title

/**
 * The dialog stays on screen as long as this function stays in composition, so the callbacks must
 * change caller state to hide it.
 */
@Composable
fun AcceptOrDenyDialog(
    title: String,
    body: String,
    acceptString: String,
    denyString: String,
    onPositiveClicked: () -> Unit,
    onNegativeClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Back presses and taps outside run onNegativeClicked, so the caller cannot tell a dismissal
    // from a press on the deny button.
    Dialog(onDismissRequest = onNegativeClicked) {
        // The caller's modifier sizes and places the card itself, not the padded inner column.
        Card(modifier = modifier, shape = brirotraShapes.extraLarge) {
            // Padding comes before verticalScroll, so the 24 dp margin stays fixed while the
            // content scrolls inside it.
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .verticalScroll(rememberScrollState()),
                content = {
                    Text(
                        text = title,
                        style = Typography.title
                    )
                    Spacer(modifier = Modifier.height(20.dp))
                    Text(
                        text = Utils.annotatedString(body),
                        style = Typography.body,
                    )
                    Spacer(modifier = Modifier.height(30.dp))
                    PrimaryButton(
                        title = acceptString,
                        onClick = onPositiveClicked,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    SecondaryButton(
                        title = denyString,
                        onClick = onNegativeClicked,
                        modifier = Modifier.fillMaxWidth()
                    )
                })
        }
    }
}

@PreviewFontSize
@Composable
fun PermissionDeniedDialogPreview() {
    BrirotraTheme {
        // The two unnamed lambdas bind by position to onPositiveClicked and then
        // onNegativeClicked. The <b> section in the body shows bold rendering in the preview.
        AcceptOrDenyDialog(
            title = "Helt i skogen",
            body = "Appen har blitt avslått tilgang til Android-funksjonen <b>\"Finn hvor du er\"</b>.",
            acceptString = "Aktiver i Innstillinger",
            denyString = "Se bare avganger for min holdeplass",
            { }, {},
            Modifier.padding(16.dp)
        )
    }
}
