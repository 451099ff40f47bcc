/*
 * Binds the map_selected_city_bike_marker_layout layout, whose ConstraintLayout root must contain
 * one LinearLayout, iconContainer. Inflation always ends in bind, which looks the container up by
 * id and throws a NullPointerException naming that id if it is not found.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class MapSelectedCityBikeMarkerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child this binding tracks; any views placed inside it are reached through this
   * container, not through separate fields.
   */
  @NonNull
  public final LinearLayout iconContainer;

  private MapSelectedCityBikeMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout iconContainer) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapSelectedCityBikeMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSelectedCityBikeMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind receives the layout root. The optional parent only
    // supplies layout parameters until addView runs below.
    View root = inflater.inflate(R.layout.map_selected_city_bike_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSelectedCityBikeMarkerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iconContainer;
      LinearLayout iconContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new MapSelectedCityBikeMarkerLayoutBinding((ConstraintLayout) rootView, iconContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
