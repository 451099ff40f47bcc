/*
 * Binds the map_scooter_cluster_layout layout, exposing the same two children as
 * MapPlatformLayoutBinding: the image amuBubbleMask and the text view amuText under a
 * ConstraintLayout root. bind resolves them in that order and stops at the first missing one with
 * a NullPointerException naming it; otherwise it returns a binding with both set.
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

public final class MapScooterClusterLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amuBubbleMask;

  @NonNull
  public final TextView amuText;

  private MapScooterClusterLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static MapScooterClusterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapScooterClusterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached whatever the flag. With attachToParent true, addView below
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.map_scooter_cluster_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapScooterClusterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Leaving this block early skips the constructor, so a binding is never built with a null
    // child.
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

      return new MapScooterClusterLayoutBinding((ConstraintLayout) rootView, amuBubbleMask,
          amuText);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
