/*
 * Lays out an onboarding page as a main content column with a button box pinned over its bottom
 * edge. The button box writes its measured size into shared state, and the main column turns that
 * height into bottom padding so its content ends above the buttons.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import no.brirotra.planner.compose.Utils

@Composable
fun KettleOnboardingPageLayout(
    modifier: Modifier = Modifier,
    mainContent: @Composable () -> Unit,
    buttonBoxContent: @Composable () -> Unit
) {
    Box(
        modifier = modifier
    ) {
        // Pixel size of the button box, set by its onGloballyPositioned callback. It starts at
        // zero, so the first frame has no bottom padding until a recomposition applies the
        // measured height.
        var boxHeight by remember { mutableStateOf(IntSize.Zero) }

        // Main content, kept clear of the button box by a bottom padding of its measured height
        Column(
            modifier = Modifier
                .padding(start = 32.dp, end = 32.dp, bottom = Utils.pxToDp(boxHeight.height))
                .fillMaxHeight()
                .semantics { isTraversalGroup = true }
        ) {
            // Drawn before the button box, so the box and its shadow sit on top of this content.
            mainContent()
        }

        // Button box
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .shadow(30.dp)
                .fillMaxWidth()
                .onGloballyPositioned { coordinates ->
                    boxHeight = coordinates.size
                }
                .semantics { isTraversalGroup = true }
        ) {
            // This padding and spacing count toward the measured height. For example, two 48dp
            // buttons give 15 + 48 + 12 + 48 + 40 = 163dp, which the main column reserves.
            Column(
                modifier = modifier
                    .padding(
                        start = 22.dp,
                        top = 15.dp,
                        end = 22.dp,
                        bottom = 40.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                buttonBoxContent()
            }
        }
    }
}
