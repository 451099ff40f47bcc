/*
 * Binds the map_button layout: a LinearLayout root, also published as mapButtonLayout, holding
 * leading and trailing images around a text view. inflate builds the layout and passes its root to
 * bind. bind checks the three children in order and throws naming the first one missing.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.brirotra.planner.R;

public final class MapButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leadingImageView;

  /**
   * Same object as the private root; bind assigns both from rootView.
   */
  @NonNull
  public final LinearLayout mapButtonLayout;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView trailingImageView;

  private MapButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageView leadingImageView,
      @NonNull LinearLayout mapButtonLayout, @NonNull TextView textView,
      @NonNull ImageView trailingImageView) {
    this.rootView = rootView;
    this.leadingImageView = leadingImageView;
    this.mapButtonLayout = mapButtonLayout;
    this.textView = textView;
    this.trailingImageView = trailingImageView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate; the caller attaches getRoot() where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the returned view. Attaching is left to addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.map_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress; with leadingImageView found and textView missing, the
    // message names R.id.textView.
    missingId: {
      id = R.id.leadingImageView;
      ImageView leadingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leadingImageView == null) {
        break missingId;
      }

      // Placed between lookups but involves none, so it cannot break out and leaves id as the
      // leading image's ID, which was already found.
      LinearLayout mapButtonLayout = (LinearLayout) rootView;

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.trailingImageView;
      ImageView trailingImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (trailingImageView == null) {
        break missingId;
      }

      // leadingImageView and trailingImageView share a type, so swapping their positions would
      // compile yet bind each field to the other image. The root must be a LinearLayout or the
      // cast throws.
      return new MapButtonBinding((LinearLayout) rootView, leadingImageView, mapButtonLayout,
          textView, trailingImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
