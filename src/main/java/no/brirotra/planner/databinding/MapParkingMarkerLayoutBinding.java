/*
 * Binds the map_parking_marker_layout layout, whose ConstraintLayout root holds one required
 * image, parkingMarker. Both inflate overloads inflate the view detached and then call bind, which
 * looks the image up by id and throws a NullPointerException naming that id if it is absent.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class MapParkingMarkerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView parkingMarker;

  private MapParkingMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView parkingMarker) {
    this.rootView = rootView;
    this.parkingMarker = parkingMarker;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapParkingMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapParkingMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Any attachment is done with addView below, so the value
    // handed to bind is the layout root that bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.map_parking_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapParkingMarkerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.parkingMarker;
      ImageView parkingMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (parkingMarker == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new MapParkingMarkerLayoutBinding((ConstraintLayout) rootView, parkingMarker);
    }
    // Reached only through the break above, so id is the parkingMarker id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
