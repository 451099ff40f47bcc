/*
 * Binds the map_scooter_brand_layout layout. It exposes two images, amuBubbleMask and amuLogo, and
 * also exposes the ConstraintLayout root a second time under the name scooterWithBrand. bind
 * checks the two images in order and throws a NullPointerException naming the first missing id.
 * The root needs no lookup, so it can only fail the cast.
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

public final class MapScooterBrandLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amuBubbleMask;

  @NonNull
  public final ImageView amuLogo;

  /**
   * The same object that getRoot returns; both come from casting the view handed to bind.
   */
  @NonNull
  public final ConstraintLayout scooterWithBrand;

  private MapScooterBrandLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amuBubbleMask, @NonNull ImageView amuLogo,
      @NonNull ConstraintLayout scooterWithBrand) {
    this.rootView = rootView;
    this.amuBubbleMask = amuBubbleMask;
    this.amuLogo = amuLogo;
    this.scooterWithBrand = scooterWithBrand;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapScooterBrandLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScooterBrandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added to parent only when attachToParent is true; parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.map_scooter_brand_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScooterBrandLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amuBubbleMask;
      ImageView amuBubbleMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amuBubbleMask == null) {
        break missingId;
      }

      id = R.id.amuLogo;
      ImageView amuLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amuLogo == null) {
        break missingId;
      }

      // A cast, not a lookup, so it never breaks to the error path. A root of another type fails
      // here with ClassCastException instead.
      ConstraintLayout scooterWithBrand = (ConstraintLayout) rootView;

      return new MapScooterBrandLayoutBinding((ConstraintLayout) rootView, amuBubbleMask, amuLogo,
          scooterWithBrand);
    }
    // Only the first missing view is named. For example, with both images absent the message names
    // amuBubbleMask, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
