/*
 * Binds the map_platform_layout layout: a ConstraintLayout root holding a mask image,
 * amuBubbleMask, and a text view, amuText. Every inflate path ends in bind, which resolves the two
 * children in that order and reports the first missing one by resource name through a
 * NullPointerException.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class MapPlatformLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up before amuText, so if both are absent the error names this id.
   */
  @NonNull
  public final ImageView amuBubbleMask;

  @NonNull
  public final TextView amuText;

  private MapPlatformLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView amuBubbleMask, @NonNull TextView amuText) {
    this.rootView = rootView;
    this.amuBubbleMask = amuBubbleMask;
    this.amuText = amuText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPlatformLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Attachment, when requested, happens through
    // addView on the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.map_platform_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPlatformLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.amuBubbleMask;
      ImageView amuBubbleMask = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (amuBubbleMask == null) {
        break missingId;
      }

      id = R.id.amuText;
      TextView amuText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (amuText == null) {
        break missingId;
      }

      return new MapPlatformLayoutBinding((ConstraintLayout) rootView, amuBubbleMask, amuText);
    }
    // Reached only by a break, with id holding whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
