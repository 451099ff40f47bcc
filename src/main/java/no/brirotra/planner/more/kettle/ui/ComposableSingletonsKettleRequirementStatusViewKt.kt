/*
 * Holds a stored composable that shows KettleRequirementStatusView once for true and once for
 * false. The two views sit one above the other, split by a HorizontalDivider and centred on the
 * theme background.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

object `ComposableSingletons$KettleRequirementStatusViewKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.background(MaterialTheme.colorScheme.background),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both calls pass an empty trailing lambda, so neither view has any action attached.
            KettleRequirementStatusView(true) {}
            HorizontalDivider()
            KettleRequirementStatusView(false) {}
        }
    }
}
