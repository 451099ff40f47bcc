/*
 * Draws a tappable row that shows whether the kettle is available, with a label and a trailing
 * arrow. It holds no state of its own. The caller owns the flag: the row only shows the isEnabled
 * it is given, so the caller must update it after onClick for the label to change.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import no.brirotra.planner.R
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.chip
import no.brirotra.planner.compose.theme.textDisabled

@Composable
fun KettleRequirementStatusView(
    isEnabled: Boolean,
    modifier: Modifier = Modifier,
    onClick: (isEnabled: Boolean) -> Unit
) {
    // Both values are declared without initializers and assigned once in each branch, so the
    // compiler checks that every path sets them.
    val text: String
    val textColor: Color
    if (isEnabled) {
        textColor = Color.Black
        text = stringResource(id = R.string.home_kettle_available)
    } else {
        // With isEnabled false, the row shows the unavailable string in the theme's disabled
        // color, and a tap calls onClick(true).
        textColor = brirotraColors.textDisabled
        text = stringResource(id = R.string.home_kettle_unavailable)
    }

    // Tapping the row requests the opposite of the current state
    Row(
        modifier = modifier
            .clip(brirotraShapes.chip)
            .clickable { onClick(!isEnabled) }
            .padding(start = 6.dp)
            .minimumInteractiveComponentSize(),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = text,
            color = textColor,
            style = TextStyle(
                fontWeight = FontWeight(500),
                fontSize = 16.sp
            )
        )

        // The arrow is decorative: a null contentDescription leaves the text label as the only
        // content announced.
        Icon(
            Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null
        )
    }
}

@PreviewFontSize
@Composable
private fun KettleRequirementStatusPreview() {
    BrirotraTheme {
        // The empty lambda ignores taps, so this preview always stays in the enabled state.
        KettleRequirementStatusView(isEnabled = true) { }
    }
}
