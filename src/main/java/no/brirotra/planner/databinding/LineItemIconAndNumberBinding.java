/*
 * Binds the line_item_icon_and_number layout, exposing its line number text and its round vehicle
 * icon as final fields next to the ConstraintLayout root. Both inflate overloads end in bind, and
 * callers may also pass an existing view straight to bind. Construction succeeds only when both
 * children are found.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

public final class LineItemIconAndNumberBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineNumberTextView;

  @NonNull
  public final CircleImageView lineVehicleIcon;

  private LineItemIconAndNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lineNumberTextView, @NonNull CircleImageView lineVehicleIcon) {
    this.rootView = rootView;
    this.lineNumberTextView = lineNumberTextView;
    this.lineVehicleIcon = lineVehicleIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineItemIconAndNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemIconAndNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent's layout params on the new root
    // while bind still gets the root itself. A true flag therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.line_item_icon_and_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineItemIconAndNumberBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, a tree lacking only lineVehicleIcon produces a message with R.id.lineVehicleIcon's
    // resource name.
    missingId: {
      id = R.id.lineNumberTextView;
      TextView lineNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineNumberTextView == null) {
        break missingId;
      }

      id = R.id.lineVehicleIcon;
      // The cast throws ClassCastException if a view with this ID exists but is not a
      // CircleImageView.
      CircleImageView lineVehicleIcon =
          (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (lineVehicleIcon == null) {
        break missingId;
      }

      return new LineItemIconAndNumberBinding((ConstraintLayout) rootView, lineNumberTextView,
          lineVehicleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
