/*
 * Provides the app's button set in Compose: two filled variants, a text-with-arrow link style, and
 * a preview of them. The primary and secondary buttons both delegate to a private wrapper around
 * the Material 3 Button, which handles press tracking, shape, padding and color mapping; each
 * public variant only picks colors and, for the secondary one, a border. Because the wrapper bakes
 * the title color into the text style, each caller chooses that color from its own enabled flag.
 * The tertiary button bypasses the wrapper and builds its own clickable row.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import kotlin.text.Typography

import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.PreviewScreenWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import no.brirotra.planner.compose.theme.brirotraButtonDisabledContainer
import no.brirotra.planner.compose.theme.brirotraButtonDisabledContent
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.brirotraRedPressed
import no.brirotra.planner.compose.theme.brirotraSecondaryButtonDisabledBorder
import no.brirotra.planner.compose.theme.brirotraSecondaryButtonDisabledContent
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.textButton
import no.brirotra.planner.compose.theme.title

/**
 * Filled button that keeps the wrapper's default container, pressed and disabled colors; only the
 * title color is switched on enabled.
 */
@Composable
fun PrimaryButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // The title color is chosen here because BrirotraButton writes it into the text style, which
    // takes precedence over the button's disabled content color.
    BrirotraButton(
        title = title,
        enabled = enabled,
        modifier = modifier,
        titleColor = if (enabled) brirotraColors.onPrimary else brirotraButtonDisabledContent,
        onClick = onClick
    )
}

/**
 * Outlined variant with a surface container that turns to the background color while pressed and
 * stays surface when disabled, plus a 2 dp border.
 */
@Composable
fun SecondaryButton(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true
) {
    // Both the title and border colors are switched on enabled here, since neither the text style
    // color nor the BorderStroke follows the Button's enabled state by itself.
    BrirotraButton(
        title = title,
        enabled = enabled,
        modifier = modifier,
        titleColor = if (enabled) brirotraColors.primary else brirotraSecondaryButtonDisabledContent,
        backgroundColor = brirotraColors.surface,
        backgroundColorOnPressed = brirotraColors.background,
        disabledBackgroundColor = brirotraColors.surface,
        border = BorderStroke(
            width = 2.dp,
            color = if (enabled) brirotraColors.primary
            else brirotraSecondaryButtonDisabledBorder
        ),
        onClick = onClick
    )
}

/**
 * Has no enabled parameter, so it is always clickable; the arrow has a null content description,
 * so only the text is announced.
 */
@Composable
fun TertiaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping before clickable keeps the ripple inside the small shape, clickable before padding
    // makes the padded area tappable, and the minimum interactive size is applied last so it
    // enlarges the padded row when needed.
    Row(
        modifier = modifier
            .clip(brirotraShapes.small)
            .clickable { onClick() }
            .padding(horizontal = 8.dp)
            .minimumInteractiveComponentSize(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            style = Typography.textButton,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = brirotraColors.primary,
        )
    }
}

/**
 * Shared filled button that maps its colors onto ButtonColors. disabledTitleColor only reaches the
 * Button's content color, while the visible text always uses titleColor.
 */
@Composable
private fun BrirotraButton(
    title: String,
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    titleColor: Color = brirotraColors.onPrimary,
    backgroundColor: Color = brirotraColors.primary,
    backgroundColorOnPressed: Color = brirotraRedPressed,
    disabledBackgroundColor: Color = brirotraButtonDisabledContainer,
    disabledTitleColor: Color = brirotraButtonDisabledContent,
    border: BorderStroke? = null
) {
    // Remembered so the same source survives recomposition; it is handed to Button so its press
    // events feed isPressed.
    val interactionSource = remember { MutableInteractionSource() }
    // Reading this state recomposes the button when a press starts or ends, which recomputes
    // buttonColor.
    val isPressed by interactionSource.collectIsPressedAsState()
    // The container switches to the pressed color while the button is held down
    val buttonColor = if (isPressed) backgroundColorOnPressed else backgroundColor
    // When disabled, Button draws disabledBackgroundColor instead of buttonColor, so the pressed
    // swap only shows while enabled.
    Button(
        modifier = modifier,
        enabled = enabled,
        shape = brirotraShapes.medium,
        contentPadding = PaddingValues(start = 15.dp, top = 13.5.dp, end = 13.5.dp, bottom = 15.dp),
        onClick = onClick,
        interactionSource = interactionSource,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor,
            contentColor = titleColor,
            disabledContainerColor = disabledBackgroundColor,
            disabledContentColor = disabledTitleColor,
        ),
        border = border
    ) {
        // Center alignment only matters when a long title wraps onto several lines.
        Text(
            text = title,
            modifier = Modifier,
            textAlign = TextAlign.Center,
            style = Typography.title.copy(color = titleColor)
        )
    }
}

/**
 * Private preview that renders each button type, with disabled secondary and primary cases, inside
 * the theme.
 */
@PreviewScreenWidth
@PreviewFontSize
@Composable
private fun BrirotraButtons() {
    BrirotraTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            PrimaryButton(title = "Primær", onClick = {})
            PrimaryButton(title = "Primær", onClick = {})
            PrimaryButton(title = "Primær", onClick = {})
            // The spacer sits between two 16 dp column gaps, so groups are separated by 16 + 16 +
            // 16 = 48 dp.
            Spacer(modifier = Modifier.height(16.dp))
            SecondaryButton(title = "Sekundær", onClick = {})
            // Shows the disabled border and content colors on the unchanged surface container.
            SecondaryButton(title = "Sekundær", onClick = {}, enabled = false)
            Spacer(modifier = Modifier.height(16.dp))
            TertiaryButton("Tertiary", onClick = {})
            // Shows the disabled primary container and content colors.
            PrimaryButton(enabled = false, title = "Primær", onClick = {})
        }
    }
}
