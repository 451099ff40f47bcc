/*
 * Holds a composable lambda showing KettleStatusDialog with a no-op dismiss.
 */
package no.brirotra.planner.kettle.ui

import androidx.compose.runtime.Composable

internal object ComposableSingletonsKettleStatusDialogKt {
  internal val `lambda-1`: @Composable () -> Unit = {
    KettleStatusDialog(onDismissRequest = {})
  }
}
