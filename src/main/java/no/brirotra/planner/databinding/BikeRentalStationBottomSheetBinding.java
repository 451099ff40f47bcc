/*
 * Holds typed references to the views of the bike_rental_station_bottom_sheet layout, whose root
 * is a CoordinatorLayout. Callers can inflate the layout through either inflate overload, both of
 * which end in bind, or call bind directly on a view they already have. bind looks up each child
 * by id in a fixed order and throws a NullPointerException naming the first id it cannot find. A
 * binding object therefore exists only when every field is non-null. All fields are final and set
 * once in the private constructor.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class BikeRentalStationBottomSheetBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView bikeRentalStationAvailableBikes;

  @NonNull
  public final TextView bikeRentalStationAvailableParkings;

  @NonNull
  public final TextView bikeRentalStationBottomSheetCloseButton;

  @NonNull
  public final NestedScrollView bikeRentalStationBottomSheetScrollView;

  @NonNull
  public final TextView bikeRentalStationDistanceText;

  @NonNull
  public final ButtonItem bikeRentalStationGoToButton;

  @NonNull
  public final TextView bikeRentalStationName;

  /**
   * Refers to the same object as rootView, because bind casts the root view once for each and
   * passes both. Changes made through either field reach one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout bottomSheet;

  private BikeRentalStationBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView bikeRentalStationAvailableBikes,
      @NonNull TextView bikeRentalStationAvailableParkings,
      @NonNull TextView bikeRentalStationBottomSheetCloseButton,
      @NonNull NestedScrollView bikeRentalStationBottomSheetScrollView,
      @NonNull TextView bikeRentalStationDistanceText,
      @NonNull ButtonItem bikeRentalStationGoToButton, @NonNull TextView bikeRentalStationName,
      @NonNull CoordinatorLayout bottomSheet) {
    this.rootView = rootView;
    this.bikeRentalStationAvailableBikes = bikeRentalStationAvailableBikes;
    this.bikeRentalStationAvailableParkings = bikeRentalStationAvailableParkings;
    this.bikeRentalStationBottomSheetCloseButton = bikeRentalStationBottomSheetCloseButton;
    this.bikeRentalStationBottomSheetScrollView = bikeRentalStationBottomSheetScrollView;
    this.bikeRentalStationDistanceText = bikeRentalStationDistanceText;
    this.bikeRentalStationGoToButton = bikeRentalStationGoToButton;
    this.bikeRentalStationName = bikeRentalStationName;
    this.bottomSheet = bottomSheet;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeRentalStationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeRentalStationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then adding the view by hand makes inflate return the layout's own root
    // rather than parent, which is the view bind needs. Parent is still used to build layout
    // params. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.bike_rental_station_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeRentalStationBottomSheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Views are checked in this order, so when several are missing the message names only the
      // first. For example, if both the name and the distance text are absent, it reports
      // bike_rental_station_distance_text.
      id = R.id.bike_rental_station_available_bikes;
      TextView bikeRentalStationAvailableBikes = rootView.findViewById(id);
      if (bikeRentalStationAvailableBikes == null) {
        break missingId;
      }

      id = R.id.bike_rental_station_available_parkings;
      TextView bikeRentalStationAvailableParkings = rootView.findViewById(id);
      if (bikeRentalStationAvailableParkings == null) {
        break missingId;
      }

      id = R.id.bike_rental_station_bottom_sheet_close_button;
      TextView bikeRentalStationBottomSheetCloseButton = rootView.findViewById(id);
      if (bikeRentalStationBottomSheetCloseButton == null) {
        break missingId;
      }

      id = R.id.bikeRentalStationBottomSheetScrollView;
      NestedScrollView bikeRentalStationBottomSheetScrollView = rootView.findViewById(id);
      if (bikeRentalStationBottomSheetScrollView == null) {
        break missingId;
      }

      id = R.id.bike_rental_station_distance_text;
      TextView bikeRentalStationDistanceText = rootView.findViewById(id);
      if (bikeRentalStationDistanceText == null) {
        break missingId;
      }

      id = R.id.bike_rental_station_go_to_button;
      ButtonItem bikeRentalStationGoToButton = rootView.findViewById(id);
      if (bikeRentalStationGoToButton == null) {
        break missingId;
      }

      id = R.id.bike_rental_station_name;
      TextView bikeRentalStationName = rootView.findViewById(id);
      if (bikeRentalStationName == null) {
        break missingId;
      }

      // No lookup is done here: the root view itself serves as bottomSheet. The cast throws
      // ClassCastException if the root is not a CoordinatorLayout.
      CoordinatorLayout bottomSheet = (CoordinatorLayout) rootView;

      return new BikeRentalStationBottomSheetBinding((CoordinatorLayout) rootView,
          bikeRentalStationAvailableBikes, bikeRentalStationAvailableParkings,
          bikeRentalStationBottomSheetCloseButton, bikeRentalStationBottomSheetScrollView,
          bikeRentalStationDistanceText, bikeRentalStationGoToButton, bikeRentalStationName,
          bottomSheet);
    }
    // Reached only via break, with id still holding the id of the failed lookup. getResourceName
    // renders it as package:type/entry, such as no.brirotra.planner:id/bike_rental_station_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
