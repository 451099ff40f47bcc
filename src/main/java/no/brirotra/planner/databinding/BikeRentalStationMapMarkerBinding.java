/*
 * Binds the bike_rental_station_map_marker layout, a ConstraintLayout root holding one marker
 * TextView. Both inflate overloads end in bind, which looks up the text view by id. If the text
 * view is absent, bind throws a NullPointerException naming the id, so a returned binding always
 * has a non-null bikeRentalStationMarkerText.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class BikeRentalStationMapMarkerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bikeRentalStationMarkerText;

  private BikeRentalStationMapMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bikeRentalStationMarkerText) {
    this.rootView = rootView;
    this.bikeRentalStationMarkerText = bikeRentalStationMarkerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BikeRentalStationMapMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BikeRentalStationMapMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. When attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bike_rental_station_map_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BikeRentalStationMapMarkerBinding bind(@NonNull View rootView) {
    // With a single required view there is no labeled block; the check throws directly.
    TextView bikeRentalStationMarkerText = rootView.findViewById(R.id.bike_rental_station_marker_text);
    if (bikeRentalStationMarkerText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.bike_rental_station_marker_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new BikeRentalStationMapMarkerBinding((ConstraintLayout) rootView,
        bikeRentalStationMarkerText);
  }
}
