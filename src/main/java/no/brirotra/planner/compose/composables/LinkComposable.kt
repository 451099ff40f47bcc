/*
 * Draws a tappable row with a label and an external-link arrow, whose background changes color
 * while pressed, plus a preview at a fixed width. One remembered interaction source is handed to
 * the clickable modifier and also read as pressed state, so a single press both fires onClick and
 * recolors the content. The outer box owns clipping, click handling and the shaped background,
 * while the inner row owns padding, layout and the icon. The preview renders it inside the theme.
 */
package no.brirotra.planner.compose.composables


import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import no.brirotra.planner.R
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.linkText
import no.brirotra.planner.compose.theme.brirotraColors
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.clickableShape
import no.brirotra.planner.compose.theme.iconTint
import no.brirotra.planner.compose.theme.linkBackground

/**
 * modifier styles the outer clickable box, while contentModifier starts the inner row's chain, so
 * fillMaxWidth, the 15 dp vertical padding and the background are added after whatever the caller
 * passes.
 */
@Composable
fun LinkComposable(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    backgroundColor: Color = brirotraColors.linkBackground,
    onPressedColor: Color = brirotraColors.onPrimary,
) {
    // remember keeps one interaction source across recompositions; without it a new source would
    // be created each time and the pressed state collected below would be lost.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Example: while a finger is down isPressed is true and both the box and the row paint
    // onPressedColor; on release it turns false and both go back to backgroundColor.
    val containerColor = if (isPressed) {
        onPressedColor
    } else {
        backgroundColor
    }
    val shape = brirotraShapes.clickableShape

    // Clipping before clickable keeps the press indication inside the shape, and the background is
    // given the same shape so its corners match the clip.
    Box(
        modifier = modifier
            .clip(shape)
            .clickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                onClick = onClick
            )
            .background(containerColor, shape),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = contentModifier
                .fillMaxWidth()
                .padding(vertical = 15.dp)
                .background(containerColor),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text only the width left after the 12 dp spacer and the icon,
            // so a long label wraps rather than pushing the icon out of the row.
            Text(
                modifier = Modifier
                    .weight(1f),
                text = text,
                style = Typography.linkText
            )
            Spacer(
                modifier = Modifier
                    .width(12.dp)
            )
            // The content description is the label followed by the word link, and the tint
            // recolors the arrow from the theme's icon color.
            Image(
                painter = painterResource(R.drawable.ic_arrow_extern_diagonal),
                contentDescription = "$text link",
                colorFilter = ColorFilter.tint(brirotraColors.iconTint),
            )
        }
    }
}

@PreviewFontSize
@Composable
private fun LinkComposablePreview() {
    BrirotraTheme {
        // The 300 dp width gives the preview a bounded parent, so the row's fillMaxWidth and the
        // text weight can be seen at a fixed size.
        LinkComposable(
            text = "Link",
            onClick = {},
            modifier = Modifier
                .width(300.dp),
        )
    }
}
