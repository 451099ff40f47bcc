/*
 * Wraps BottomSheetFragment.onGoToScooterAppClicked as a one-argument function object bound to one
 * fragment, usable as the scooter click handler.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import no.brirotra.planner.map.domain.Scooter

internal class ScooterAppClickListener(
  fragment: BottomSheetFragment
) : FunctionReferenceImpl(
  1,
  fragment,
  BottomSheetFragment::class.java,
  "onGoToScooterAppClicked",
  "onGoToScooterAppClicked(Lno/brirotra/planner/map/domain/Scooter;)V",
  0,
), (Scooter) -> Unit {
  /**
   * Casts the receiver back to the fragment and forwards the scooter.
   */
  override fun invoke(scooter: Scooter) {
    (receiver as BottomSheetFragment).onGoToScooterAppClicked(scooter)
  }
}
