/*
 * Shows a permission-denied prompt by handing the fields of a PermissionDialogState to the shared
 * AcceptOrDenyDialog. The preview builds such a state for fine location, using the current context
 * and empty click handlers.
 */
package no.brirotra.planner.kettle.ui

import android.Manifest

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import no.brirotra.planner.compose.PreviewFontSize
import no.brirotra.planner.compose.composables.AcceptOrDenyDialog
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.kettle.domain.PermissionDialogState

@PreviewFontSize
@Composable
fun PermissionDeniedDialogPreview() {
    // The result is nullable; when no state is produced for the permission, the preview renders
    // the theme with nothing inside.
    val dialogState = PermissionDialogState.getFromPermissionString(
        LocalContext.current,
        Manifest.permission.ACCESS_FINE_LOCATION,
        onPositiveClicked = { },
        onNegativeClicked = { },
    )
    BrirotraTheme {
        dialogState?.let {
            PermissionDeniedDialog(permissionDialogState = it)
        }
    }
}

@Composable
fun PermissionDeniedDialog(
    permissionDialogState: PermissionDialogState,
    modifier: Modifier = Modifier,
) {
    // All text and both callbacks come from the state, so this composable adds no behaviour of its
    // own beyond passing the modifier through.
    AcceptOrDenyDialog(
        title = permissionDialogState.title,
        body = permissionDialogState.body,
        acceptString = permissionDialogState.acceptString,
        denyString = permissionDialogState.denyString,
        onPositiveClicked = permissionDialogState.onPositiveClicked,
        onNegativeClicked = permissionDialogState.onNegativeClicked,
        modifier = modifier,
    )
}
