/*
 * Shows one line of sample text per custom text style in a padded column, each labelled with the
 * style it uses. The styles are read as properties on Typography, so the preview shows whatever
 * those properties return.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$TypographyKt` {

    // Preview of the text styles, which are extension properties on the Typography object
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A style added to Typography appears here only once a Text line for it is added to
            // this list.
            Text("Toolbar title", style = Typography.toolbarTitle)
            Text("Title large", style = Typography.largeTitle)
            Text("Title", style = Typography.title)
            Text("Body", style = Typography.body)
            Text("Text button", style = Typography.textButton)
            Text("Link text", style = Typography.linkText)
            Text("Primary title", style = Typography.primaryTitle)
        }
    }
}
