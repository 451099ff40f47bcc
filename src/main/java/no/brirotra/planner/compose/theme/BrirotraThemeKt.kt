/*
 * Wraps content in MaterialTheme with the app's color scheme and shapes, leaving typography unset
 * here.
 */
package no.brirotra.planner.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun BrirotraTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = brirotraColors,
        shapes = brirotraShapes,
        content = { content() },
    )
}
