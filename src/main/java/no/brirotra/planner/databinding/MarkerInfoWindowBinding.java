/*
 * Binds the marker_info_window layout, a LinearLayout root with an arrow ImageView, a TextView and
 * a service mode ImageView. Both inflate overloads end in bind, which finds the three views in
 * order. bind throws a NullPointerException naming the first missing id.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class MarkerInfoWindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final ImageView serviceModeIcon;

  private MarkerInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconArrow,
      @NonNull TextView infoText, @NonNull ImageView serviceModeIcon) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.infoText = infoText;
    this.serviceModeIcon = serviceModeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarkerInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false makes inflate return the layout root. A true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.marker_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarkerInfoWindowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order matters only for the message: if both the arrow and the text are missing,
      // icon_arrow is reported.
      id = R.id.icon_arrow;
      ImageView iconArrow = rootView.findViewById(id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = rootView.findViewById(id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.service_mode_icon;
      ImageView serviceModeIcon = rootView.findViewById(id);
      if (serviceModeIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MarkerInfoWindowBinding((LinearLayout) rootView, iconArrow, infoText,
          serviceModeIcon);
    }
    // Only reached via break, so id is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
