/*
 * Holds one composable lambda that shows AcceptOrDenyDialog with fixed sample content: a
 * Utils.getLoremIpsumString(6) title, a Norwegian body string with <b> markup passed as is,
 * "Accept" and "Deny" labels and two empty callbacks. The body either takes the skip branch or
 * draws the dialog, wrapped in c_2.S and c_2.R calls when c_2.G() is true.
 */
package no.brirotra.planner.compose.composables

import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import no.brirotra.planner.compose.Utils

internal object `ComposableSingletons$AcceptOrDenyDialogKt` {
    internal var lambda_1: (a_2, Int) -> Unit = O.b_2.c(-664263404, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(-664263404, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$AcceptOrDenyDialogKt.lambda-1.<anonymous> (AcceptOrDenyDialog.kt:65)")
            }
            // Both callbacks are empty lambdas, so pressing either button has no effect here.
            AcceptOrDenyDialogKt.AcceptOrDenyDialog(Utils.getLoremIpsumString(6), "Turplan bruker posisjonen din til å finne holdeplasser i nærheten og for å vise posisjonen din på kartet. Skru på posisjon ved å gå inn i app-innstillinger for enheten.\n\nVelg <b>“tillat alltid”</b> hvis du tillater oss å bruke dine anonyme reisedata for å forbedre kollektivtilbudet.", "Accept", "Deny", {}, {}, null, composer, 224688, 64)
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
}
