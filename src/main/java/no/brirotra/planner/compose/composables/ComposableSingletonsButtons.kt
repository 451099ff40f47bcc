/*
 * Lays out a gallery of button styles on a background taken from ColorsKt.getBrirotraColors().E().
 * A column spaced and padded by 12 holds two PrimaryButton calls, two SecondaryButton calls, a row
 * with "No" and "Yes" buttons and a TertiaryButton labelled "Ikke nå". Spacers of height 15
 * separate these groups. The column and the row are each built the same way: open groups, get a
 * measure policy, create or reuse the node, write the policy, locals and key hash through an
 * updater, run the content, then close the groups.
 */
package no.brirotra.planner.compose.composables

import F0.i_2
import G.F0_2
import G.e_2
import G.f_2
import G.n0_2
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.g_2
import androidx.compose.runtime.a_2
import androidx.compose.runtime.c_2
import androidx.compose.ui.b_2
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import no.brirotra.planner.compose.theme.ColorsKt
import u.s_2
import u.u_2

internal object `ComposableSingletons$ButtonsKt` {
    internal var lambda_1: (a_2, Int) -> Unit = O.b_2.c(-407800418, false) { composer: a_2, changed: Int ->
        // nothing changed since the last composition: skip
        if ((changed and 0xb) == 2 && composer.u()) {
            composer.y()
        } else {
            if (c_2.G()) {
                c_2.S(-407800418, changed, -1, "no.brirotra.planner.compose.composables.ComposableSingletons\$ButtonsKt.lambda-1.<anonymous> (Buttons.kt:161)")
            }
            val arrangement = Arrangement.a
            // One spacing value feeds both arrangement.l, for the gap between children, and
            // PaddingKt.g, for the padding, so changing it moves both at once.
            val spacing = 12f
            val columnArrangement = arrangement.l(i_2.n(spacing))
            val modifierCompanion = b_2.a
            val columnModifier = PaddingKt.g(BackgroundKt.b(modifierCompanion, ColorsKt.getBrirotraColors().E(), null, 2, null), i_2.n(spacing))
            composer.e(-483455358)
            val alignment = S.b_2.a
            val columnPolicy = androidx.compose.foundation.layout.b_2.a(columnArrangement, alignment.h(), composer, 6)
            composer.e(-1323940314)
            val columnKeyHash = f_2.a(composer, 0)
            val columnLocals = composer.C()
            val uiNode = ComposeUiNode.p
            val columnConstructor = uiNode.a()
            val columnContent = LayoutKt.a(columnModifier)
            if (composer.v() !is e_2) {
                f_2.b()
            }
            composer.t()
            // The constructor is handed to z only when composer.o() is true; otherwise E() is
            // called instead.
            if (composer.o()) {
                composer.z(columnConstructor)
            } else {
                composer.E()
            }
            val columnUpdater = F0_2.a(composer)
            F0_2.b(columnUpdater, columnPolicy, uiNode.c())
            F0_2.b(columnUpdater, columnLocals, uiNode.e())
            val setColumnKeyHash = uiNode.b()
            // The key hash is written only when columnUpdater.o() is true or its stored g() value
            // differs.
            if (columnUpdater.o() || columnUpdater.g() != columnKeyHash) {
                columnUpdater.H(columnKeyHash)
                columnUpdater.F(columnKeyHash, setColumnKeyHash)
            }
            columnContent.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val columnScope = u.f_2.a
            ButtonsKt.PrimaryButton("Primary button", {}, SizeKt.f(modifierCompanion, 0.0f, 1, null), false, composer, 438, 8)
            ButtonsKt.PrimaryButton("Primary button disabled", {}, SizeKt.f(modifierCompanion, 0.0f, 1, null), false, composer, 3510, 0)
            // The gap is used twice: once after the primary pair and once after the secondary
            // pair, ahead of the row.
            val gap = 15f
            SpacerKt.a(SizeKt.j(modifierCompanion, i_2.n(gap)), composer, 6)
            ButtonsKt.SecondaryButton("Secondary button", {}, SizeKt.f(modifierCompanion, 0.0f, 1, null), false, composer, 438, 8)
            ButtonsKt.SecondaryButton("Secondary button disabled", {}, SizeKt.f(modifierCompanion, 0.0f, 1, null), false, composer, 3510, 0)
            SpacerKt.a(SizeKt.j(modifierCompanion, i_2.n(gap)), composer, 6)
            val rowArrangement = arrangement.l(i_2.n(spacing))
            // The row opens its own groups inside the column and gets its policy from g_2.a with
            // alignment.i(), not the column's alignment.h().
            composer.e(693286680)
            val rowPolicy = g_2.a(rowArrangement, alignment.i(), composer, 6)
            composer.e(-1323940314)
            val rowKeyHash = f_2.a(composer, 0)
            val rowLocals = composer.C()
            val rowConstructor = uiNode.a()
            // The row is given the bare modifier companion, so it has no padding or background of
            // its own.
            val rowContent = LayoutKt.a(modifierCompanion)
            if (composer.v() !is e_2) {
                f_2.b()
            }
            composer.t()
            if (composer.o()) {
                composer.z(rowConstructor)
            } else {
                composer.E()
            }
            val rowUpdater = F0_2.a(composer)
            F0_2.b(rowUpdater, rowPolicy, uiNode.c())
            F0_2.b(rowUpdater, rowLocals, uiNode.e())
            val setRowKeyHash = uiNode.b()
            // The row writes its key hash under the same rule as the column, compared against
            // rowUpdater.g().
            if (rowUpdater.o() || rowUpdater.g() != rowKeyHash) {
                rowUpdater.H(rowKeyHash)
                rowUpdater.F(rowKeyHash, setRowKeyHash)
            }
            rowContent.invoke(n0_2.a(n0_2.b(composer)), composer, 0)
            composer.e(2058660585)
            val rowScope = u_2.a
            // Both row buttons get identical modifiers from s_2.a(rowScope, modifierCompanion,
            // 1.0f, ...).
            ButtonsKt.SecondaryButton("No", {}, s_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), false, composer, 54, 8)
            ButtonsKt.PrimaryButton("Yes", {}, s_2.a(rowScope, modifierCompanion, 1.0f, false, 2, null), false, composer, 54, 8)
            // These closing calls end the row, so the TertiaryButton below is placed in the column
            // after the row rather than inside it.
            composer.N()
            composer.O()
            composer.N()
            composer.N()
            ButtonsKt.TertiaryButton("Ikke nå", {}, null, composer, 54, 4)
            // This second closing sequence ends the column opened at the start, matching its e, e,
            // t and e calls in reverse.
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
