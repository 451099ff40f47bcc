/*
 * Wraps BottomSheetFragment.onGoToBikeRentalClicked as a one-argument function object bound to one
 * fragment, so it can serve as the bike rental click handler.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import kotlin.jvm.internal.FunctionReferenceImpl
import no.brirotra.planner.map.domain.BikeRentalStation

internal class CityBikeRentalClickListener(
  fragment: BottomSheetFragment
) : FunctionReferenceImpl(
  1,
  fragment,
  BottomSheetFragment::class.java,
  "onGoToBikeRentalClicked",
  "onGoToBikeRentalClicked(Lno/brirotra/planner/map/domain/BikeRentalStation;)V",
  0,
), (BikeRentalStation) -> Unit {
  /**
   * Casts the stored receiver back to the fragment and passes the clicked station straight
   * through.
   */
  override fun invoke(bikeRentalStation: BikeRentalStation) {
    (receiver as BottomSheetFragment).onGoToBikeRentalClicked(bikeRentalStation)
  }
}
