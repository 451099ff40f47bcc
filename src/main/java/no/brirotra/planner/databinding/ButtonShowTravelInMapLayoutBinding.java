/*
 * Binds the layout whose MaterialCardView root holds a LinearLayout of text; the root itself is
 * exposed both as showMapButtonLayout and through getRoot. inflate creates the tree and bind
 * checks for the one required child.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import no.brirotra.planner.R;

public final class ButtonShowTravelInMapLayoutBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView showMapButtonLayout;

  @NonNull
  public final LinearLayout textLayout;

  private ButtonShowTravelInMapLayoutBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView showMapButtonLayout, @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.showMapButtonLayout = showMapButtonLayout;
    this.textLayout = textLayout;
  }

  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonShowTravelInMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonShowTravelInMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would hand back the parent rather than this card, so the
    // card is added separately.
    View root = inflater.inflate(R.layout.button_show_travel_in_map_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonShowTravelInMapLayoutBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException even when text_layout exists.
      MaterialCardView showMapButtonLayout = (MaterialCardView) rootView;

      id = R.id.text_layout;
      // The only required child; the search covers views below the root, never the root itself.
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      return new ButtonShowTravelInMapLayoutBinding((MaterialCardView) rootView,
          showMapButtonLayout, textLayout);
    }
    // Reached only when text_layout is missing, so the message always ends in :id/text_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
