/*
 * Builds a sample screen from two lambdas. lambda_2 calls ScaffoldKt.b with mostly null or zero
 * arguments and lambda_1 as its content. lambda_1 turns the n_2 value it receives into padding and
 * lays out a column holding one BrirotraAppBar with a Utils.getLoremIpsumString(3) title and an
 * empty callback. Each lambda checks its changed flags first and traces through c_2.S and c_2.R
 * only while c_2.G() is true.
 */
package no.brirotra.planner.compose.composables

import G.F0_2
import G.e_2
import G.f_2
import G.n0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.ScaffoldKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import no.brirotra.planner.compose.Utils
import u.n_2

internal object `ComposableSingletons$BrirotraAppBarKt` {
    internal var lambda_1: (n_2, a_2, Int) -> Unit = O.b_2.c(2030629614, false) { it: n_2, composer: a_2, changed: Int ->
        var dirty = changed
        // record whether the padding argument changed
        if ((dirty and 0xe) == 0) {
            dirty = dirty or if (composer.Q(it)) 4 else 2
        }
        // Example: changed = 16 with Q false gives dirty = 18, and 18 and 0x5b = 18, so the body
        // may be skipped; with Q true dirty = 20, 20 and 0x5b = 16, so the column is rebuilt.
        if ((dirty and 0x5b) == 18 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(2030629614, dirty, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$BrirotraAppBarKt.lambda-1.<anonymous> (BrirotraAppBar.kt:69)")
            }
            val modifier = PaddingKt.f(b_2.a, it)
            composer.e(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.e(), S.b_2.a.h(), composer, 0)
            composer.e(-1323940314)
            val keyHash = f_2.a(composer, 0)
            val locals = composer.C()
            val uiNode = ComposeUiNode.p
            val constructor = uiNode.a()
            val content = LayoutKt.a(modifier)
            if (composer.v() !is e_2) {
                f_2.b()
            }
            composer.t()
            if (composer.o()) {
                composer.z(constructor)
            } else {
                composer.E()
            }
            val updater = F0_2.a(composer)
            F0_2.b(updater, measurePolicy, uiNode.c())
            F0_2.b(updater, locals, uiNode.e())
            val setKeyHash = uiNode.b()
            // The key hash is written through H and F only when updater.o() is true or the stored
            // g() value differs from it.
            if (updater.o() || updater.g() != keyHash) {
                updater.H(keyHash)
                updater.F(keyHash, setKeyHash)
            }
            content.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = u.f_2.a
            BrirotraAppBarKt.BrirotraAppBar(Utils.getLoremIpsumString(3), {}, null, composer, 48, 4)
            // These four closing calls answer, in reverse, the e, e, t and e calls made before the
            // children; keep both sequences in step when editing.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
    internal var lambda_2: (a_2, Int) -> Unit = O.b_2.c(1968422751, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(1968422751, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$BrirotraAppBarKt.lambda-2.<anonymous> (BrirotraAppBar.kt:68)")
            }
            // lambda_1 is read from this object each time this body runs, so reassigning that var
            // changes the scaffold's content.
            ScaffoldKt.b(null, null, null, null, null, 0, 0L, 0L, null, lambda_1, composer, 805306368, 511)
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
}
