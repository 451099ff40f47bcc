/*
 * Holds a stored composable that stacks two KettleRequirementCard instances in a Column with 12 dp
 * padding and 12 dp gaps. The two cards differ in their text and in the boolean third argument,
 * one true and one false.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import no.brirotra.planner.compose.Utils

object `ComposableSingletons$KettleRequirementCardKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Each card gets a plain string resource and an annotated one loaded through
            // Utils.annotatedStringResource. Its trailing lambda is empty, so interacting with the
            // card triggers nothing here.
            KettleRequirementCard(
                stringResource(2131886254),
                Utils.annotatedStringResource(2131886253),
                true
            ) {}
            KettleRequirementCard(
                stringResource(2131886256),
                Utils.annotatedStringResource(2131886255),
                false
            ) {}
        }
    }
}
