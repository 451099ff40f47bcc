/*
 * Wraps the selected stop-marker layout in an object with typed, final references to its
 * background image, its three service-mode images and the LinearLayout that holds them. Both
 * inflate overloads end in bind, which looks up every child by id once, so callers can use the
 * public fields instead of repeated findViewById calls. A binding is only returned when all five
 * children are found; otherwise bind throws and nothing is built.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;

public final class MapStopMarkerSelectedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView markerBackgroundImage;

  @NonNull
  public final ImageView serviceMode1;

  @NonNull
  public final ImageView serviceMode2;

  @NonNull
  public final ImageView serviceMode3;

  @NonNull
  public final LinearLayout serviceModesContainer;

  private MapStopMarkerSelectedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView markerBackgroundImage, @NonNull ImageView serviceMode1,
      @NonNull ImageView serviceMode2, @NonNull ImageView serviceMode3,
      @NonNull LinearLayout serviceModesContainer) {
    this.rootView = rootView;
    this.markerBackgroundImage = markerBackgroundImage;
    this.serviceMode1 = serviceMode1;
    this.serviceMode2 = serviceMode2;
    this.serviceMode3 = serviceMode3;
    this.serviceModesContainer = serviceModesContainer;
  }

  /**
   * The return type is narrowed from View to ConstraintLayout, so callers get the root's real type
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapStopMarkerSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapStopMarkerSelectedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot forced to false lets the inflater build layout params from
    // parent without adding the view. The add happens below only on request, so a true flag needs
    // a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.map_stop_marker_selected_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapStopMarkerSelectedLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labelled block is left by break at the first child that is missing, which skips the
    // constructor. Lookups run in field order, so if serviceMode2 and serviceMode3 are both
    // absent, the exception names serviceMode2.
    missingId: {
      id = R.id.marker_background_image;
      ImageView markerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.serviceMode1;
      ImageView serviceMode1 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMode1 == null) {
        break missingId;
      }

      id = R.id.serviceMode2;
      ImageView serviceMode2 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMode2 == null) {
        break missingId;
      }

      id = R.id.serviceMode3;
      ImageView serviceMode3 = ViewBindings.findChildViewById(rootView, id);
      if (serviceMode3 == null) {
        break missingId;
      }

      id = R.id.serviceModesContainer;
      LinearLayout serviceModesContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceModesContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is handed a view whose class is not
      // ConstraintLayout.
      return new MapStopMarkerSelectedLayoutBinding((ConstraintLayout) rootView,
          markerBackgroundImage, serviceMode1, serviceMode2, serviceMode3, serviceModesContainer);
    }
    // id still holds the last id tried, which is the one not found, so getResourceName turns it
    // into the readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
