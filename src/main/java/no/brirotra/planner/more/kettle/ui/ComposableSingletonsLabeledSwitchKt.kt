/*
 * Holds a stored composable that lays out four LabeledSwitch variants in a Column with 12 dp
 * padding and 12 dp gaps. Together they cover both boolean states, with and without a fourth
 * string argument.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object `ComposableSingletons$LabeledSwitchKt` {
    internal var lambda_1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The first two take their label from the same string resource and differ only in the
            // boolean second argument.
            LabeledSwitch(
                stringResource(2131886251),
                true
            ) {}
            LabeledSwitch(
                stringResource(2131886251),
                false
            ) {}
            // The last two use inline literal text for the label and for the fourth argument. They
            // pass a plain Modifier explicitly so that the extra string can be given by position.
            // Each has an empty callback.
            LabeledSwitch(
                "Motta spørreundersøkelser",
                true,
                Modifier,
                "Varslinger og Bluetooth må være aktivert for at vi skal kunne sende deg spørreundersøkelser."
            ) {}
            LabeledSwitch(
                "Motta spørreundersøkelser",
                false,
                Modifier,
                "Varslinger og Bluetooth må være aktivert for at vi skal kunne sende deg spørreundersøkelser."
            ) {}
        }
    }
}
