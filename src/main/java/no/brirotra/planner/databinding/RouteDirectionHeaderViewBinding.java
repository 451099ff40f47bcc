/*
 * Binds the route_direction_header_view layout, a LinearLayout root holding a line text and a
 * LineVehicleNumberView. inflate creates the tree and passes its root to bind. bind requires both
 * children by ID and throws a NullPointerException naming the first missing one. Otherwise it
 * casts the root for the layout field and builds the binding.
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
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;

public final class RouteDirectionHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView lineText;

  /**
   * LineVehicleNumberView is a view type of this program. The generic lookup casts to it, so a
   * view with this ID of another class throws ClassCastException.
   */
  @NonNull
  public final LineVehicleNumberView lineView;

  /**
   * The root itself, cast in bind; getRoot() returns this same LinearLayout.
   */
  @NonNull
  public final LinearLayout routeDirectionLayout;

  private RouteDirectionHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView lineText, @NonNull LineVehicleNumberView lineView,
      @NonNull LinearLayout routeDirectionLayout) {
    this.rootView = rootView;
    this.lineText = lineText;
    this.lineView = lineView;
    this.routeDirectionLayout = routeDirectionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDirectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDirectionHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. It is added to below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.route_direction_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDirectionHeaderViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Each lookup stores its ID in id first, so a break leaves the exact missing ID for the
    // message.
    missingId: {
      id = R.id.line_text;
      TextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.line_view;
      LineVehicleNumberView lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a wrongly typed root throws ClassCastException only
      // once both children were found.
      LinearLayout routeDirectionLayout = (LinearLayout) rootView;

      return new RouteDirectionHeaderViewBinding((LinearLayout) rootView, lineText, lineView,
          routeDirectionLayout);
    }
    // Resolves the numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
