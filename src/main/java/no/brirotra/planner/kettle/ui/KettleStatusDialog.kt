/*
 * Builds a debug dialog that shows the Kettle SDK's current status, and only in test builds. The
 * dialog composes a card with a title row and a close control, then embeds the status view. The
 * status view reads the SDK's running flag, its consents, its modules and the requirement checks
 * when it composes, and lists each one as a row with a check or cross icon. The status view also
 * shows the device API level.
 */
package no.brirotra.planner.kettle.ui

import android.os.Build

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.brinelio.kettle.sdk.Kettle
import com.brinelio.kettle.sdk.KettleConsent
import com.brinelio.kettle.sdk.KettleModule

import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.title
import no.brirotra.planner.compose.theme.toolbarTitle
import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.domain.requirements.AllRequirementsAggregator
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.capitalize

@Composable
fun KettleStatusDialog(onDismissRequest: () -> Unit) {
    // Returns before anything is composed when this is not a test build, so other builds show no
    // dialog and the dismiss callback is never attached.
    if (!BrirotraUtils.isTestBuild()) return

    // Remembered here so the scroll position survives recompositions of the dialog content.
    val scrollState = rememberScrollState()

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Card(
            shape = brirotraShapes.medium
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp)
                    .verticalScroll(scrollState)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight takes the spare width and pushes the close control to the row's
                    // end.
                    Text("Kettle Status", modifier = Modifier.weight(1f), style = Typography.toolbarTitle)

                    // The whole label-and-icon row is clickable, and the minimum interactive size
                    // keeps its touch target from shrinking to the text's size.
                    Row(
                        modifier = Modifier
                            .clickable { onDismissRequest() }
                            .minimumInteractiveComponentSize(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = "Lukk")
                        Icon(
                            imageVector = Icons.Default.Close,
                            contentDescription = null,
                            tint = brirotraColors.primary
                        )
                    }
                }

                // Passes null, so the key inside the view stays null and the rows show the SDK
                // values read during composition.
                KettleStatusView(null)
            }
        }
    }
}

/**
 * Renders the dialog inside BrirotraTheme with a no-op dismiss; in a non-test build it draws
 * nothing because of the early return.
 */
@Composable
private fun KettleStatusPreview() {
    BrirotraTheme { KettleStatusDialog { } }
}

/**
 * Every row reads the Kettle SDK directly. The state parameter is used only as the rebuild key,
 * and it may be null.
 */
@Composable
fun KettleStatusView(kettleState: State<KettleState?>?) {
    // Rebuild the whole view whenever the observed Kettle state changes
    key(kettleState?.value) {
        Column {
            val spacerSize = 20
            val spacerSize1 = 15
            Spacer(Modifier.height(spacerSize.dp))
            KettleSettingRow("Kettle is running", Kettle.isRunning())
            Spacer(Modifier.height(spacerSize1.dp))
            Text(
                text = "Bruker tillater at data brukes til:",
                style = Typography.title
            )
            // Only these two consents are listed. Each row's label is the enum name, lowercased
            // and then passed through capitalize.
            listOf(KettleConsent.ANALYTICS, KettleConsent.SURVEYS).forEach {
                KettleSettingRow(
                    name = it.name.lowercase().capitalize(),
                    enabled = Kettle.getConsents().contains(it),
                )
            }

            Spacer(Modifier.height(spacerSize1.dp))
            Text(
                text = "Kettle samler data via:",
                style = Typography.title
            )
            // Iterates every KettleModule entry, not only the enabled ones, so inactive modules
            // appear with a red cross instead of being hidden.
            KettleModule.entries.forEach {
                KettleSettingRow(
                    name = it.name.lowercase().capitalize(),
                    enabled = Kettle.getModules().contains(it),
                )
            }

            Spacer(Modifier.height(spacerSize1.dp))
            Text(
                text = "Permissions:",
                style = Typography.title
            )
            // Each row is labelled with the requirement's runtime class simple name, and its check
            // runs against the current composition Context.
            AllRequirementsAggregator().requirements.forEach {
                KettleSettingRow(
                    name = it.javaClass.simpleName,
                    enabled = it.hasRequirement(LocalContext.current)
                )
            }
            Spacer(Modifier.height(spacerSize1.dp))
            Text(
                text = "Lottery:",
                style = Typography.title
            )

            Spacer(Modifier.height(spacerSize1.dp))

            // Shows the device's platform API level from Build.VERSION.SDK_INT.
            Text(
                text = "API: ${Build.VERSION.SDK_INT}"
            )

            val spacerSize2 = 30

            Spacer(Modifier.height(spacerSize2.dp))
        }
    }
}

/**
 * Shows one named boolean as a label filling the row, followed by a green check for true or a red
 * cross for false. The icon has a null content description, so the state is carried only by icon
 * shape and colour.
 */
@Composable
private fun KettleSettingRow(
    name: String,
    enabled: Boolean
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            modifier = Modifier.weight(1f)
        )
        Icon(
            imageVector = if (enabled) {
                Icons.Default.Check
            } else {
                Icons.Default.Close
            },
            contentDescription = null,
            tint = if (enabled) {
                // ARGB value with alpha FF, which makes the green fully opaque.
                Color(0xFF00C12F)
            } else {
                Color.Red
            }
        )
    }
}
