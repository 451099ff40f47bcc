/*
 * Builds one composable lambda that draws the theme colours as a column on the theme background,
 * with 4 dp between rows and 12 dp of padding. Each ColoredItem call is given a label, then a
 * content colour, then the colour to show, so every row shows text against its fill.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The lambda is held in a val on an object, so it is created once and the same instance is reused.
 */
internal object `ComposableSingletons$ColorsKt` {

    // Preview listing the Brirotra colours, each drawn with its matching content colour
    internal val lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(brirotraColors.background)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Both raw reds take onPrimary as content colour, the same as primary, so the preview
            // shows whether that content colour stays legible on the pressed shade too.
            ColoredItem("brirotraRed", brirotraColors.onPrimary, brirotraRed)
            ColoredItem("brirotraRedPressed", brirotraColors.onPrimary, brirotraRedPressed)
            ColoredItem("primary", brirotraColors.onPrimary, brirotraColors.primary)
            ColoredItem("secondary", brirotraColors.onSecondary, brirotraColors.secondary)
            ColoredItem("error", brirotraColors.onError, brirotraColors.error)
            ColoredItem("surface", brirotraColors.onSurface, brirotraColors.surface)
            ColoredItem("surfaceVariant", brirotraColors.onSurfaceVariant, brirotraColors.surfaceVariant)
            ColoredItem("background", brirotraColors.onBackground, brirotraColors.background)
            // This pair uses its own content colour instead of one taken from brirotraColors.
            ColoredItem("buttonDisabledContainer", brirotraButtonDisabledContent, brirotraButtonDisabledContainer)
        }
    }
}
