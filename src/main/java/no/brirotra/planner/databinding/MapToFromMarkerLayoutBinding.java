/*
 * Binds the to/from map marker layout, exposing its background image and label text as final
 * fields on a ConstraintLayout root. Inflation and binding follow one path: inflate creates the
 * view tree, then bind resolves both children by id and returns a binding only if both exist.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;

public final class MapToFromMarkerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView markerBackgroundImage;

  @NonNull
  public final TextView toFromText;

  private MapToFromMarkerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView markerBackgroundImage, @NonNull TextView toFromText) {
    this.rootView = rootView;
    this.markerBackgroundImage = markerBackgroundImage;
    this.toFromText = toFromText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapToFromMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapToFromMarkerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is added by hand afterwards when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.map_to_from_marker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapToFromMarkerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups stop at the first null. If both children are missing, markerBackgroundImage is the
    // one reported, because it is checked first.
    missingId: {
      id = R.id.markerBackgroundImage;
      ImageView markerBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (markerBackgroundImage == null) {
        break missingId;
      }

      id = R.id.toFromText;
      TextView toFromText = ViewBindings.findChildViewById(rootView, id);
      if (toFromText == null) {
        break missingId;
      }

      // This step is reached only after both lookups succeed. It fails with ClassCastException if
      // the root is not a ConstraintLayout.
      return new MapToFromMarkerLayoutBinding((ConstraintLayout) rootView, markerBackgroundImage,
          toFromText);
    }
    // Turns the numeric id of the missing view into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
