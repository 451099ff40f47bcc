/*
 * Holds two stored composables. lambda_2 hands lambda_1 to a Scaffold as its content, and lambda_1
 * renders KettleRequirementsListLayout with a fixed KettleState and six empty callbacks.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import no.brirotra.planner.kettle.domain.KettleState

object `ComposableSingletons$KettleRequirementsListLayoutKt` {
    /**
     * The PaddingValues that Scaffold supplies become a padding modifier, so the layout is inset
     * by whatever space the Scaffold reserves.
     */
    internal var lambda_1: @Composable (PaddingValues) -> Unit = { it ->
        KettleRequirementsListLayout(
            KettleState(true, true, true, false, true, false),
            {},
            {},
            {},
            {},
            {},
            {},
            Modifier.padding(it)
        )
    }

    /**
     * lambda_2 reads lambda_1 during object initialisation, so lambda_1 must be declared above it.
     */
    internal var lambda_2: @Composable () -> Unit = {
        Scaffold(content = lambda_1)
    }
}
