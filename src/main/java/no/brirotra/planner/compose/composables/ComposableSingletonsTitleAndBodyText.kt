/*
 * Lays out a column with two TitleAndBodyText calls. Their titles come from
 * Utils.getLoremIpsumString(2) and getLoremIpsumString(8), and both bodies come from
 * getLoremIpsumString(30), so the two differ only in title length. Children are separated by a
 * spacing of 30 through arrangement l. The column itself gets no padding or background.
 */
package no.brirotra.planner.compose.composables

import F0.i_2
import G.F0_2
import G.e_2
import G.f_2
import G.n0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import no.brirotra.planner.compose.Utils

internal object `ComposableSingletons$TitleAndBodyTextKt` {
    internal var lambda_1: (a_2, Int) -> Unit = O.b_2.c(1876420265, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(1876420265, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$TitleAndBodyTextKt.lambda-1.<anonymous> (TitleAndBodyText.kt:40)")
            }
            // Spacing 30 applies only between the two children, because no padding modifier is
            // added.
            val columnArrangement = Arrangement.a.l(i_2.n(30f))
            composer.e(-483455358)
            val modifierCompanion = b_2.a
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(columnArrangement, S.b_2.a.h(), composer, 6)
            composer.e(-1323940314)
            val keyHash = f_2.a(composer, 0)
            val locals = composer.C()
            val uiNode = ComposeUiNode.p
            val constructor = uiNode.a()
            // The bare modifier companion gives the column no padding or background.
            val content = LayoutKt.a(modifierCompanion)
            if (composer.v() !is e_2) {
                f_2.b()
            }
            composer.t()
            // The constructor goes to z only when composer.o() is true; otherwise E() runs.
            if (composer.o()) {
                composer.z(constructor)
            } else {
                composer.E()
            }
            val updater = F0_2.a(composer)
            F0_2.b(updater, measurePolicy, uiNode.c())
            F0_2.b(updater, locals, uiNode.e())
            val setKeyHash = uiNode.b()
            // The key hash is written only when updater.o() is true or g() holds a different
            // value.
            if (updater.o() || updater.g() != keyHash) {
                updater.H(keyHash)
                updater.F(keyHash, setKeyHash)
            }
            content.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = u.f_2.a
            // The third argument is null in both calls.
            TitleAndBodyTextKt.TitleAndBodyText(Utils.getLoremIpsumString(2), Utils.getLoremIpsumString(30), null, composer, 0, 4)
            TitleAndBodyTextKt.TitleAndBodyText(Utils.getLoremIpsumString(8), Utils.getLoremIpsumString(30), null, composer, 0, 4)
            // These closing calls match, in reverse, the e, e, t and e calls made before the
            // children.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
}
