/*
 * Wraps BottomSheetFragment.onBottomSheetStateChange as a two-argument function object bound to
 * one fragment, so it can be passed wherever a (View, BottomSheetState) callback is expected.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import no.brirotra.planner.map.bottomsheets.domain.BottomSheetState

internal class BottomSheetStateChangeListener(
  fragment: BottomSheetFragment,
) : FunctionReferenceImpl(
  2,
  fragment,
  BottomSheetFragment::class.java,
  "onBottomSheetStateChange",
  "onBottomSheetStateChange(Landroid/view/View;Lno/brirotra/planner/map/bottomsheets/domain/BottomSheetState;)V",
  0,
), (View, BottomSheetState) -> Unit {
  /**
   * Casts the stored receiver back to the fragment and forwards both arguments unchanged. The name
   * and signature strings above must keep matching the method if it is renamed.
   */
  override fun invoke(view: View, state: BottomSheetState) {
    (receiver as BottomSheetFragment).onBottomSheetStateChange(view, state)
  }
}
