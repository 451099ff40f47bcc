/*
 * Renders a top app bar with a caller-supplied title and a back arrow, plus a themed preview of
 * it. The back arrow is clipped to the shared clickable shape, made clickable and grown to the
 * minimum interactive size, so a tap anywhere in that area calls onBackPressed. The preview wraps
 * the bar in the app theme so the colors and shapes it reads are available.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import no.brirotra.planner.R
import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.compose.theme.toolbarTitle
import no.brirotra.planner.compose.theme.brirotraShapes
import no.brirotra.planner.compose.theme.clickableShape

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3; the modifier
 * parameter is applied to the bar itself, not to the back icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrirotraAppBar(
    title: String,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The container uses the primary color while the title uses onSecondary; a long title wraps to
    // at most two lines and then ends with an ellipsis.
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.primary,
            titleContentColor = MaterialTheme.colorScheme.onSecondary
        ),
        title = {
            Text(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = Typography.toolbarTitle,
            )
        },
        modifier = modifier,
        navigationIcon = {
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_back),
                contentDescription = stringResource(id = R.string.brirotra_back),
                modifier = Modifier
                    .clip(brirotraShapes.clickableShape)
                    .clickable(onClick = { onBackPressed() })
                    .minimumInteractiveComponentSize()
            )
        },
    )
}

@PreviewFontSize
@Composable
private fun ToolbarPreview() {
    // The theme supplies the color scheme and shapes the bar reads, and the Column gives the bar a
    // layout parent to measure against.
    BrirotraTheme {
        Column {
            BrirotraAppBar(title = "Toolbar title", onBackPressed = {})
        }
    }
}
