/*
 * Declares the app's brand colors as packed ARGB longs, maps the main ones into a light Material
 * color scheme, and adds ColorScheme extension properties that name app-specific roles. Two of
 * those properties read back scheme slots, so they follow whatever scheme they are called on,
 * while textDisabled returns a fixed color. A private preview paints the first four colors as
 * labeled full-width swatches.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

val brirotraRed = Color(4291313440L)
private val brirotraBackground = Color(4293980400L)
private val darkText = Color(4280295456L)
val brirotraRedPressed = Color(4289078021L)
val brirotraButtonDisabledContainer = Color(4292467161L)
val brirotraButtonDisabledContent = Color(4284900966L)
/**
 * The underscores are only digit separators, so this value is read the same way as the unseparated
 * ones above.
 */
val brirotraSecondaryButtonDisabledContent = Color(4_285_887_861L)
val brirotraSecondaryButtonDisabledBorder = Color(4_287_532_686L)

/**
 * Slots not set here keep the lightColorScheme defaults, so only primary, background, surface,
 * surfaceVariant and their on-colors carry brand values.
 */
val brirotraColors: ColorScheme =
    lightColorScheme(
        primary = brirotraRed,
        onPrimary = Color.White,
        background = brirotraBackground,
        onBackground = darkText,
        surface = Color.White,
        onSurface = darkText,
        surfaceVariant = Color.White,
        onSurfaceVariant = darkText
    )

val ColorScheme.linkBackground: Color
    get() = background

val ColorScheme.iconTint: Color
    get() = primary

/**
 * Ignores the receiver scheme and always returns the disabled button content color.
 */
val ColorScheme.textDisabled: Color
    get() = brirotraButtonDisabledContent

/**
 * Each swatch paints the color as background with a contrasting text color; darkText gets
 * brirotraBackground text so its label stays readable.
 */
@Composable
private fun ColorPreview() {
    BrirotraTheme {
        Column {
            ColoredItem(
                description = "brirotraRed",
                textColor = brirotraBackground,
                backgroundColor = brirotraRed
            )
            ColoredItem(
                description = "brirotraBackground",
                textColor = darkText,
                backgroundColor = brirotraBackground
            )
            ColoredItem(
                description = "darkText",
                textColor = brirotraBackground,
                backgroundColor = darkText
            )
            ColoredItem(
                description = "brirotraRedPressed",
                textColor = brirotraBackground,
                backgroundColor = brirotraRedPressed
            )
        }
    }
}

@Composable
private fun ColoredItem(
    description: String,
    textColor: Color,
    backgroundColor: Color,
    modifier: Modifier = Modifier
) {
    // Background is applied before padding, so the color also fills the padded area, and
    // fillMaxWidth makes each swatch span the column.
    Box(
        modifier = modifier
            .background(color = backgroundColor)
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        Text(
            text = description,
            color = textColor,
            style = MaterialTheme.typography.titleMedium
        )
    }
}
