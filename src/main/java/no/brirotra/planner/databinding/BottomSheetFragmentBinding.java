/*
 * Binds the bottom-sheet host layout: a CoordinatorLayout root holding six child views of distinct
 * custom bottom-sheet types. inflate builds the tree and hands it to bind, which finds each sheet
 * by id and throws an exception naming the first absent one. The root doubles as
 * bottomSheetCoordinatorLayout, so that field and getRoot return the same object.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.map.bottomsheets.presentation.citybikes.CityBikeBottomSheet;
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet;
import no.brirotra.planner.map.bottomsheets.presentation.parking.ParkingBottomSheet;
import no.brirotra.planner.map.bottomsheets.presentation.routedirection.RouteDirectionBottomSheet;
import no.brirotra.planner.map.bottomsheets.presentation.scooters.ScooterBottomSheet;
import no.brirotra.planner.map.bottomsheets.presentation.stopgroup.StopGroupDetailsBottomSheet;

public final class BottomSheetFragmentBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout bottomSheetCoordinatorLayout;

  @NonNull
  public final CityBikeBottomSheet citybikeBottomSheet;

  @NonNull
  public final DepartureDetailsBottomSheet departureDetailsBottomSheet;

  @NonNull
  public final ParkingBottomSheet parkingBottomSheet;

  @NonNull
  public final RouteDirectionBottomSheet routeDirectionBottomSheet;

  @NonNull
  public final ScooterBottomSheet scooterBottomSheet;

  @NonNull
  public final StopGroupDetailsBottomSheet stopGroupDetailsBottomSheet;

  private BottomSheetFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout bottomSheetCoordinatorLayout,
      @NonNull CityBikeBottomSheet citybikeBottomSheet,
      @NonNull DepartureDetailsBottomSheet departureDetailsBottomSheet,
      @NonNull ParkingBottomSheet parkingBottomSheet,
      @NonNull RouteDirectionBottomSheet routeDirectionBottomSheet,
      @NonNull ScooterBottomSheet scooterBottomSheet,
      @NonNull StopGroupDetailsBottomSheet stopGroupDetailsBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetCoordinatorLayout = bottomSheetCoordinatorLayout;
    this.citybikeBottomSheet = citybikeBottomSheet;
    this.departureDetailsBottomSheet = departureDetailsBottomSheet;
    this.parkingBottomSheet = parkingBottomSheet;
    this.routeDirectionBottomSheet = routeDirectionBottomSheet;
    this.scooterBottomSheet = scooterBottomSheet;
    this.stopGroupDetailsBottomSheet = stopGroupDetailsBottomSheet;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    // Same object as bottomSheetCoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's XML layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView after it means that a null parent with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      // The root is taken as it is and cast to CoordinatorLayout; any other root type throws
      // ClassCastException before any lookup runs.
      CoordinatorLayout bottomSheetCoordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.citybike_bottom_sheet;
      // Each lookup searches the descendants of rootView and casts the result to the declared
      // type, so a view with the right id but a different class fails the cast.
      CityBikeBottomSheet citybikeBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (citybikeBottomSheet == null) {
        break missingId;
      }

      id = R.id.departure_details_bottom_sheet;
      DepartureDetailsBottomSheet departureDetailsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (departureDetailsBottomSheet == null) {
        break missingId;
      }

      id = R.id.parking_bottom_sheet;
      ParkingBottomSheet parkingBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (parkingBottomSheet == null) {
        break missingId;
      }

      id = R.id.route_direction_bottom_sheet;
      RouteDirectionBottomSheet routeDirectionBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (routeDirectionBottomSheet == null) {
        break missingId;
      }

      id = R.id.scooter_bottom_sheet;
      ScooterBottomSheet scooterBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (scooterBottomSheet == null) {
        break missingId;
      }

      // The stop-group field is filled from the stop_group_behavior_bottom_sheet id, whose name
      // differs from the field's.
      id = R.id.stop_group_behavior_bottom_sheet;
      StopGroupDetailsBottomSheet stopGroupDetailsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (stopGroupDetailsBottomSheet == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view, so no field of the binding is ever null.
      return new BottomSheetFragmentBinding((CoordinatorLayout) rootView,
          bottomSheetCoordinatorLayout, citybikeBottomSheet, departureDetailsBottomSheet,
          parkingBottomSheet, routeDirectionBottomSheet, scooterBottomSheet,
          stopGroupDetailsBottomSheet);
    }
    // id still holds the failed lookup; for example, it is R.id.parking_bottom_sheet if the first
    // two sheets were found, and getResourceName expands it to package:id/parking_bottom_sheet.
    String missingId = rootView.getResources().getResourceName(id);
    // Message example: Missing required view with ID: package:id/parking_bottom_sheet.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
