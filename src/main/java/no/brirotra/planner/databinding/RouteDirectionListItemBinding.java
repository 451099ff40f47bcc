/*
 * Binds one row of the route direction list: an arrow ImageView, a direction name TextView and a
 * LineVehicleNumberView under a RelativeLayout root. inflate creates the row view and passes it to
 * bind, or a caller passes an existing row view to bind directly. bind checks that every child
 * exists before building the object, so every public field is non-null once construction succeeds.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;

public final class RouteDirectionListItemBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * container is the same object as rootView. bind assigns it by casting the root itself, so both
   * name the row's top RelativeLayout.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView directionName;

  @NonNull
  public final LineVehicleNumberView lineNumberView;

  private RouteDirectionListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull RelativeLayout container,
      @NonNull TextView directionName, @NonNull LineVehicleNumberView lineNumberView) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.directionName = directionName;
    this.lineNumberView = lineNumberView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDirectionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDirectionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, and it is added only when attachToParent is true. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.route_direction_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDirectionListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in the order arrow_icon, direction_name, line_number_view. The first null
      // stops binding, so the ids after it are never searched.
      id = R.id.arrow_icon;
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // The container needs no lookup and cannot be missing, because it is the root itself. A root
      // that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.direction_name;
      TextView directionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (directionName == null) {
        break missingId;
      }

      id = R.id.line_number_view;
      // The cast requires the view under line_number_view to be a LineVehicleNumberView or a
      // subclass of it. Otherwise the cast throws instead of reporting a missing id.
      LineVehicleNumberView lineNumberView = (LineVehicleNumberView) ViewBindings.findChildViewById(rootView, id);
      if (lineNumberView == null) {
        break missingId;
      }

      return new RouteDirectionListItemBinding((RelativeLayout) rootView, arrowIcon, container,
          directionName, lineNumberView);
    }
    // Example: if arrow_icon resolves but direction_name does not, id holds direction_name. The
    // message then carries its full resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
