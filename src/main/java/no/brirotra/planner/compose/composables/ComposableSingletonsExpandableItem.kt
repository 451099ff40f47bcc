/*
 * Defines three lambdas. lambda_1 and lambda_2 each render Utils.getLoremIpsumString(50) through
 * TextKt.b with the body style from TypographyKt.getBody. lambda_3 lays out a column padded by 12
 * that holds two ExpandableItem calls using them as content. The first item is titled "Title" and
 * the second takes Utils.getLoremIpsumString(6). lambda_3 reads lambda_1 and lambda_2 from this
 * object each time it runs, so reassigning either var changes what the items show.
 */
package no.brirotra.planner.compose.composables

import F0.i_2
import G.F0_2
import G.f_2
import G.n0_2
import W6.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import no.brirotra.planner.compose.Utils
import no.brirotra.planner.compose.theme.TypographyKt

internal object `ComposableSingletons$ExpandableItemKt` {
    internal var lambda_1: (a_2, Int) -> Unit = O.b_2.c(1298892919, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(1298892919, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$ExpandableItemKt.lambda-1.<anonymous> (ExpandableItem.kt:107)")
            }
            val loremIpsumString = Utils.getLoremIpsumString(50)
            // Only the string and the style are given; every other argument is null, zero or
            // false.
            TextKt.b(loremIpsumString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getBody(e_2.a), composer, 0, 0, 65534)
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
    /**
     * Same body as lambda_1; only the key passed to O.b_2.c and the trace label differ, so each
     * item gets its own lambda.
     */
    internal var lambda_2: (a_2, Int) -> Unit = O.b_2.c(-2034687570, false) { composer: a_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(-2034687570, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$ExpandableItemKt.lambda-2.<anonymous> (ExpandableItem.kt:110)")
            }
            val loremIpsumString = Utils.getLoremIpsumString(50)
            TextKt.b(loremIpsumString, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TypographyKt.getBody(e_2.a), composer, 0, 0, 65534)
            if (c_2.G()) {
                c_2.R()
            }
        }
    }
    internal var lambda_3: (a_2, Int) -> Unit = O.b_2.c(1529114314, false) { composer: a_2, changed: Int ->
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(1529114314, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$ExpandableItemKt.lambda-3.<anonymous> (ExpandableItem.kt:103)")
            }
            // PaddingKt.g puts 12 units of padding around the whole column; children get no extra
            // spacing from Arrangement.a.e().
            val modifier = PaddingKt.g(b_2.a, i_2.n(12f))
            composer.e(-483455358)
            val measurePolicy = androidx.compose.foundation.layout.b_2.a(Arrangement.a.e(), S.b_2.a.h(), composer, 0)
            composer.e(-1323940314)
            val keyHash = f_2.a(composer, 0)
            val locals = composer.C()
            val uiNode = ComposeUiNode.p
            val constructor = uiNode.a()
            val content = LayoutKt.a(modifier)
            // The fully qualified G.e_2 is needed because the plain e_2 in this file is imported
            // from W6, which is the type used for TypographyKt.getBody.
            if (composer.v() !is G.e_2) {
                f_2.b()
            }
            composer.t()
            // z(constructor) is called only when composer.o() is true; otherwise E() runs instead.
            if (composer.o()) {
                composer.z(constructor)
            } else {
                composer.E()
            }
            val updater = F0_2.a(composer)
            F0_2.b(updater, measurePolicy, uiNode.c())
            F0_2.b(updater, locals, uiNode.e())
            val setKeyHash = uiNode.b()
            // H and F receive the key hash only when updater.o() is true or g() holds a different
            // value.
            if (updater.o() || updater.g() != keyHash) {
                updater.H(keyHash)
                updater.F(keyHash, setKeyHash)
            }
            content.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = u.f_2.a
            // Both items pass null for the second and third arguments; the first is titled "Title"
            // and the second uses a lorem string, so they show a short and a longer title.
            ExpandableItemKt.ExpandableItem("Title", null, null, lambda_1, composer, 3126, 4)
            ExpandableItemKt.ExpandableItem(Utils.getLoremIpsumString(6), null, null, lambda_2, composer, 3120, 4)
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
