/*
 * Draws a collapsible section made of a divider, a clickable header row with a title and chevron,
 * and content that is shown only while expanded. A tap flips the saved expanded flag first. A
 * coroutine then animates the chevron between 0 and 180 degrees over 250 ms. When opening, it also
 * scrolls the optional ScrollState to the item's last measured position in its parent. The preview
 * shows the item in the theme with a short word list and no scrolling.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import no.brirotra.planner.R
import kotlinx.coroutines.launch
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.body
import no.brirotra.planner.compose.theme.title

@Composable
fun ExpandableItem(
    title: String,
    scrollState: ScrollState?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    // Kept across configuration changes; the rotation starts from the matching angle.
    var isExpanded by rememberSaveable { mutableStateOf(false) }
    val rotation = remember { Animatable(if (isExpanded) 180f else 0f) }
    // Vertical position of this item in its parent, scrolled to when the item expands
    var scrollTarget by remember { mutableFloatStateOf(0f) }
    // Coroutines launched here are cancelled when the item leaves composition, which stops any
    // running rotation or scroll.
    val scope = rememberCoroutineScope()

    Column(
        modifier = modifier.onGloballyPositioned { scrollTarget = it.positionInParent().y },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider()
        Row(Modifier
            .fillMaxWidth()
            .clickable {
                // The flag is flipped before launching so the coroutine branches on the new state;
                // a second tap mid-animation makes animateTo cancel the running animation and
                // continue from the current angle.
                isExpanded = !isExpanded
                scope.launch {

                    if (!isExpanded) {
                        rotation.animateTo(0f, animationSpec = tween(250, easing = LinearEasing))
                    } else {
                        rotation.animateTo(180f, animationSpec = tween(250, easing = LinearEasing))
                        // Because animateTo suspends until the rotation ends, scrolling starts
                        // about 250 ms after the tap; a null scrollState skips scrolling entirely.
                        scrollState?.animateScrollTo(scrollTarget.roundToInt())
                    }
                }
            }
            .minimumInteractiveComponentSize()
            .padding(
                horizontal = 0.dp,
                vertical = 15.dp
            ),
            verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = title,
                style = Typography.title,
                modifier = Modifier.weight(1f)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Image(
                painter = painterResource(R.drawable.plan_ic_chevron_down),
                contentDescription = null,
                modifier = Modifier
                    .size(24.dp)
                    .rotate(rotation.value)
            )
        }

        // When collapsed, the content leaves composition once the exit animation ends, so any
        // state it remembers starts fresh on the next expand.
        AnimatedVisibility(visible = isExpanded) {
            Box(
                modifier = Modifier
                    .padding(
                        top = 12.dp,
                        bottom = 20.dp
                    )
            ) {
                content()
            }
        }
    }
}

@PreviewFontSize
@Composable
private fun ExpandablePreview() {
    BrirotraTheme {
        val words = listOf("one","two","three","four")
        // With no scrollState, a tap here only toggles the content and rotates the chevron; the
        // item starts collapsed even though its title says expanded.
        ExpandableItem(title = "Expanded item", modifier = Modifier, scrollState = null) {
            Column(modifier = Modifier.fillMaxWidth()) {
                words.forEach { word ->
                    Text(text = word, style = Typography.body)
                }
            }
        }
    }
}
