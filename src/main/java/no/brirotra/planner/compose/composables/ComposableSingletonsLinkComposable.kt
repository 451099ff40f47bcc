/*
 * Lays out a column that shows LinkComposable_wBJOh4Y twice: once with a short label and once with
 * a label long enough to need a line break. Both calls use empty click callbacks and leave the
 * remaining arguments null or 0L. The column takes a spacing of 4 for both the gap and the
 * padding. It follows the usual steps: skip check, optional tracing, groups, node creation or
 * reuse, updater writes, content and closing calls.
 */
package no.brirotra.planner.compose.composables

import F0.i_2
import G.F0_2
import G.e_2
import G.f_2
import G.n0_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode

internal object `ComposableSingletons$LinkComposableKt` {
    internal var lambda_1: (a_2, Int) -> Unit = O.b_2.c(812482551, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(812482551, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$LinkComposableKt.lambda-1.<anonymous> (LinkComposable.kt:75)")
            }
            val arrangement = Arrangement.a
            // This one value sets both the gap from arrangement.l and the padding from
            // PaddingKt.g.
            val spacing = 4f
            val columnArrangement = arrangement.l(i_2.n(spacing))
            val modifier = PaddingKt.g(b_2.a, i_2.n(spacing))
            composer.e(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(columnArrangement, S.b_2.a.h(), composer, 6)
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
            // The constructor is used only when composer.o() is true; otherwise E() is called.
            if (composer.o()) {
                composer.z(constructor)
            } else {
                composer.E()
            }
            val updater = F0_2.a(composer)
            F0_2.b(updater, measurePolicy, uiNode.c())
            F0_2.b(updater, locals, uiNode.e())
            val setKeyHash = uiNode.b()
            // The key hash is written only when updater.o() is true or the stored g() value
            // differs.
            if (updater.o() || updater.g() != keyHash) {
                updater.H(keyHash)
                updater.F(keyHash, setKeyHash)
            }
            content.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = u.f_2.a
            // The empty callback means tapping either link does nothing here.
            LinkComposableKt.LinkComposable_wBJOh4Y("This is a link", {}, null, null, 0L, 0L, composer, 54, 60)
            LinkComposableKt.LinkComposable_wBJOh4Y("This is a link with very long text that should cause a line break", {}, null, null, 0L, 0L, composer, 54, 60)
            // These four closing calls answer the e, e, t and e calls made before the children, in
            // reverse order.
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
