/*
 * Reports a screen view once when this composable enters composition and logs the exit when it
 * leaves, since the Unit key never changes.
 */
package no.brirotra.planner.analytics

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect

@Composable
fun TrackScreenView(name: String) {
    DisposableEffect(key1 = Unit) {
        UsageTracking.trackComposeView(name)
        onDispose {
            Log.d("SCREENTRACKING","screen exit : $name")
        }
    }
}
