/*
 * Binds the map_stop_cluster_layout layout: a ConstraintLayout root with the image amuBubbleMask
 * and the text view amuText, matching the cluster and platform bindings alongside it. bind
 * resolves the two children in that order and throws a NullPointerException naming the first one
 * missing; only when both exist is the binding constructed.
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

public final class MapStopClusterLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amuBubbleMask;

  /**
   * Checked after amuBubbleMask, so it is named in the error only when the mask was found.
   */
  @NonNull
  public final TextView amuText;

  private MapStopClusterLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static MapStopClusterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapStopClusterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the root passed to bind is the layout's own ConstraintLayout. When
    // attaching, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.map_stop_cluster_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapStopClusterLayoutBinding bind(@NonNull View rootView) {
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

      // The root cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new MapStopClusterLayoutBinding((ConstraintLayout) rootView, amuBubbleMask, amuText);
    }
    // Reached only by a break, so id is the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
