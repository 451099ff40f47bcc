/*
 * Holds a stored composable that shows KettleLinksView inside a Column with the theme background
 * colour and 4 dp of padding.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$KettleLinksViewKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.background)
                .padding(4.dp)
        ) {
            KettleLinksView()
        }
    }
}
