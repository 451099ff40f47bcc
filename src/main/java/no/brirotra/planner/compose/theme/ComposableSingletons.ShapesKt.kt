/*
 * Previews the theme's small, medium and large shapes in a column inside a Scaffold. lambda_2
 * hands lambda_1 to Scaffold as content, so lambda_1 must be declared first, because object
 * properties initialise top to bottom.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$ShapesKt` {

    // Scaffold content listing the Brirotra shapes
    internal val lambda_1: @Composable (PaddingValues) -> Unit = {
        Column(
            modifier = Modifier.padding(it),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            ShapedItem("Small shape", brirotraShapes.small)
            ShapedItem("Medium shape", brirotraShapes.medium)
            ShapedItem("Large shape", brirotraShapes.large)
        }
    }

    /**
     * Scaffold calls lambda_1 with its inner padding, which the column applies so items clear any
     * Scaffold bars.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Scaffold(content = lambda_1)
    }
}
