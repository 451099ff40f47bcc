/*
 * Binds the line_item_icon_and_number_rounded layout, whose root is a LinearLayout. It uses the
 * same two ID constants and child types as LineItemIconAndNumberBinding, so only the inflated
 * layout and the root type differ. inflate feeds its root into bind, and bind either returns both
 * children or throws naming the first one missing.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

public final class LineItemIconAndNumberRoundedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineNumberTextView;

  @NonNull
  public final CircleImageView lineVehicleIcon;

  private LineItemIconAndNumberRoundedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lineNumberTextView, @NonNull CircleImageView lineVehicleIcon) {
    this.rootView = rootView;
    this.lineNumberTextView = lineNumberTextView;
    this.lineVehicleIcon = lineVehicleIcon;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemIconAndNumberRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached; the caller places getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemIconAndNumberRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's own root as the returned view even with a parent. The optional
    // addView below is the only attach step and needs a non-null parent.
    View root = inflater.inflate(R.layout.line_item_icon_and_number_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineItemIconAndNumberRoundedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks here with id unchanged, so the thrown message names exactly the
    // view that was missing.
    missingId: {
      id = R.id.lineNumberTextView;
      TextView lineNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineNumberTextView == null) {
        break missingId;
      }

      id = R.id.lineVehicleIcon;
      CircleImageView lineVehicleIcon =
          (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineVehicleIcon == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if a view from the non-rounded layout,
      // whose root is a ConstraintLayout, is passed in.
      return new LineItemIconAndNumberRoundedBinding((LinearLayout) rootView, lineNumberTextView,
          lineVehicleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
