/*
 * Stacks a title line above a body line in a padded column, styling each with the theme's title
 * and body text styles; the preview renders one sample pair under the app theme.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.title

@Composable
fun TitleAndBodyText(
    title: String,
    body: String,
    modifier: Modifier = Modifier
) {
    // Only 8dp of horizontal padding is added to the caller's modifier, and spacedBy puts 12dp
    // between the title and the body but none before or after them.
    Column(
        modifier = modifier.padding(horizontal = 8.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = title,
            style = Typography.title
        )
        Text(
            text = body,
            style = Typography.body
        )
    }
}

@Composable
@PreviewFontSize
private fun TitleAndBodyTextPreview() {
    // The preview is wrapped in BrirotraTheme so the title and body styles resolve against the app
    // theme.
    BrirotraTheme {
        TitleAndBodyText(
            title = "Clock Simple",
            body = "Monitor the passage of time by displaying the current time."
        )
    }
}
