/*
 * Defines the app's corner-rounding scale as a Material3 Shapes value and adds role names over its
 * slots, so call sites ask for a card or chip shape rather than a size. The role getters read
 * whatever Shapes receiver they get, so inside BrirotraTheme MaterialTheme.shapes.card resolves to
 * the 8 dp corners.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

/**
 * These radii are used only by brirotraShapes, and the preview labels repeat them by hand, so update
 * both together.
 */
private val cornerRadiusSmall = 4.dp

private val cornerRadiusMedium = 8.dp

private val cornerRadiusLarge = 16.dp

/**
 * extraSmall and extraLarge are not passed, so they keep the Material3 defaults.
 */
val brirotraShapes = Shapes(
    small = RoundedCornerShape(cornerRadiusSmall),
    medium = RoundedCornerShape(cornerRadiusMedium),
    large = RoundedCornerShape(cornerRadiusLarge),
)

/**
 * Maps roles to slots: clickable gives 4 dp, chip 16 dp and card 8 dp under brirotraShapes.
 */
val Shapes.clickableShape: Shape
    get() = small

val Shapes.chip: Shape
    get() = large

val Shapes.card: Shape
    get() = medium

@Composable
private fun ShapedItem(
    description: String,
    shape: Shape,
    modifier: Modifier = Modifier,
) {
    // The outer 4 dp padding spaces the cards apart, and the inner 8 dp padding insets the text
    // from the rounded edge.
    Card(modifier.padding(4.dp).fillMaxWidth(), shape = shape) {
        Column(modifier.padding(8.dp)) {
            Text(description, modifier, style = MaterialTheme.typography.titleMedium)
            Text("Sub title", modifier, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Preview
@Composable
private fun ShapesPreview() {
    BrirotraTheme {
        Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // This label is written by hand although extraSmall comes from the library default,
            // not from a radius above.
            ShapedItem("ExtraSmall - 4 dp", shape = brirotraShapes.extraSmall)
            ShapedItem("Small - 4 dp", shape = brirotraShapes.small)
            ShapedItem("Medium - 8 dp", shape = brirotraShapes.medium)
            ShapedItem("Large - 16 dp", shape = brirotraShapes.large)
        }
    }
}
