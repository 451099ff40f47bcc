/*
 * Binds the map_stop_marker_layout layout: a ConstraintLayout root with a background image, three
 * service-mode image slots and the LinearLayout serviceModesContainer. bind looks up the five
 * children in a fixed order: background, slots one to three, then the container. The first one
 * missing aborts with a NullPointerException naming its id. All five are required, so a layout
 * that omits any of them cannot be bound at all.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class MapStopMarkerLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView markerBackgroundImage;

  /**
   * The slots are fixed at three separate fields; the binding offers no indexed access to them.
   */
  @NonNull
  public final ImageView serviceMode1;

  @NonNull
  public final ImageView serviceMode2;

  @NonNull
  public final ImageView serviceMode3;

  @NonNull
  public final LinearLayout serviceModesContainer;

  private MapStopMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapStopMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapStopMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached regardless of attachToParent; attaching is done below with addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.map_stop_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapStopMarkerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Every lookup must succeed to reach the constructor; any failure jumps past it to the
    // exception.
    missingId: {
      id = R.id.markerBackgroundImage;
      ImageView markerBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundImage == null) {
        break missingId;
      }

      // Each slot is found by its own id. If serviceMode1 is missing, serviceMode2 and
      // serviceMode3 are never looked up.
      id = R.id.serviceMode1;
      ImageView serviceMode1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMode1 == null) {
        break missingId;
      }

      id = R.id.serviceMode2;
      ImageView serviceMode2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMode2 == null) {
        break missingId;
      }

      id = R.id.serviceMode3;
      ImageView serviceMode3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMode3 == null) {
        break missingId;
      }

      // The container is checked last, so if it and an image are both missing, the error names the
      // image.
      id = R.id.serviceModesContainer;
      LinearLayout serviceModesContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceModesContainer == null) {
        break missingId;
      }

      return new MapStopMarkerLayoutBinding((ConstraintLayout) rootView, markerBackgroundImage,
          serviceMode1, serviceMode2, serviceMode3, serviceModesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing view. For example, a missing
    // serviceMode3 is reported by that name even when the container is also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
