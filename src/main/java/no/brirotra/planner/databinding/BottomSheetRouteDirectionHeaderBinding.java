/*
 * Binds the route-direction header layout, whose ConstraintLayout root holds one required
 * RouteDirectionHeaderView; inflate builds the tree and bind checks for that single child.
 * bottomSheet is the root itself, not a separate child.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.views.RouteDirectionHeaderView;

public final class BottomSheetRouteDirectionHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final RouteDirectionHeaderView routeDirectionHeaderView;

  private BottomSheetRouteDirectionHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet,
      @NonNull RouteDirectionHeaderView routeDirectionHeaderView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.routeDirectionHeaderView = routeDirectionHeaderView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetRouteDirectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetRouteDirectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_route_direction_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if the child is missing, the exception is thrown with the
    // view already in parent.
    return bind(root);
  }

  @NonNull
  public static BottomSheetRouteDirectionHeaderBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

    // With a single required view, the missing case throws right here, naming for example
    // package:id/route_direction_header_view.
    int id = R.id.route_direction_header_view;
    RouteDirectionHeaderView routeDirectionHeaderView = ViewBindings.findChildViewById(rootView, id);
    if (routeDirectionHeaderView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new BottomSheetRouteDirectionHeaderBinding((ConstraintLayout) rootView, bottomSheet,
        routeDirectionHeaderView);
  }
}
