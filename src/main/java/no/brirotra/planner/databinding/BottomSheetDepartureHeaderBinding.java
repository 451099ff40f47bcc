/*
 * Binds the departure-header bottom-sheet layout to typed fields: inflate creates the view tree,
 * and bind looks up each required child by id and throws if any is missing. The root itself serves
 * as bottomSheet, so both fields hold one object. Callers reach the views through the public final
 * fields and getRoot.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.views.PlatformView;
import no.brirotra.planner.views.RouteDirectionHeaderView;
import no.brirotra.planner.views.WrappingTextView;

public final class BottomSheetDepartureHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final LinearLayout passingTimesList;

  @NonNull
  public final PlatformView platformView;

  @NonNull
  public final RouteDirectionHeaderView routeDirectionHeaderView;

  @NonNull
  public final WrappingTextView stopDescriptionView;

  @NonNull
  public final TextView timetableButton;

  private BottomSheetDepartureHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheet, @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull LinearLayout passingTimesList, @NonNull PlatformView platformView,
      @NonNull RouteDirectionHeaderView routeDirectionHeaderView,
      @NonNull WrappingTextView stopDescriptionView, @NonNull TextView timetableButton) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.horizontalScrollView = horizontalScrollView;
    this.passingTimesList = passingTimesList;
    this.platformView = platformView;
    this.routeDirectionHeaderView = routeDirectionHeaderView;
    this.stopDescriptionView = stopDescriptionView;
    this.timetableButton = timetableButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which here is also bottomSheet.
    return rootView;
  }

  @NonNull
  public static BottomSheetDepartureHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are dropped, since there is nothing to
    // build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDepartureHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so parent must be non-null whenever
    // attachToParent is true; the parent still supplies layout params during inflation.
    View root = inflater.inflate(R.layout.bottom_sheet_departure_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDepartureHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      // The root must be a ConstraintLayout or the cast throws ClassCastException; it is cast
      // rather than looked up by id because the child lookup only searches below the root.
      ConstraintLayout bottomSheet = (ConstraintLayout) rootView;

      id = R.id.horizontal_scroll_view;
      // Lookups run in field order, so if several views are missing, only the first one in this
      // order is reported.
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.passing_times_list;
      LinearLayout passingTimesList = ViewBindings.findChildViewById(rootView, id);
      if (passingTimesList == null) {
        break missingId;
      }

      id = R.id.platform_view;
      PlatformView platformView = ViewBindings.findChildViewById(rootView, id);
      if (platformView == null) {
        break missingId;
      }

      id = R.id.route_direction_header_view;
      RouteDirectionHeaderView routeDirectionHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (routeDirectionHeaderView == null) {
        break missingId;
      }

      id = R.id.stop_description_view;
      WrappingTextView stopDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (stopDescriptionView == null) {
        break missingId;
      }

      id = R.id.timetable_button;
      TextView timetableButton = ViewBindings.findChildViewById(rootView, id);
      if (timetableButton == null) {
        break missingId;
      }

      // Only reached when all six lookups succeed.
      return new BottomSheetDepartureHeaderBinding((ConstraintLayout) rootView, bottomSheet,
          horizontalScrollView, passingTimesList, platformView, routeDirectionHeaderView,
          stopDescriptionView, timetableButton);
    }
    // getResourceName gives a name of the form package:id/timetable_button, which ends up in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // An exception is thrown rather than a partly filled binding returned, so every public field
    // is non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
