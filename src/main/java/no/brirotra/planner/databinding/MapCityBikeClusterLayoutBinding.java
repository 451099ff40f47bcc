/*
 * Binds the map_city_bike_cluster_layout, exposing an image view and a text view named with the
 * amu prefix inside a ConstraintLayout root. inflate builds the layout and delegates to bind. bind
 * returns a binding only when both children are present, otherwise it throws naming the first one
 * missing.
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

public final class MapCityBikeClusterLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView amuBubbleMask;

  @NonNull
  public final TextView amuText;

  private MapCityBikeClusterLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static MapCityBikeClusterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCityBikeClusterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false then calling addView gives bind the layout root and still lets parent
    // supply layout params. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.map_city_bike_cluster_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCityBikeClusterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in order. If amuBubbleMask is missing, amuText is never searched and the message
    // names R.id.amuBubbleMask.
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

      // The ConstraintLayout cast throws ClassCastException for a root of any other type.
      return new MapCityBikeClusterLayoutBinding((ConstraintLayout) rootView, amuBubbleMask,
          amuText);
    }
    // Only a break reaches here, so id names the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
