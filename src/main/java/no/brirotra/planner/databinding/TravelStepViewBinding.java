/*
 * Gives typed access to the travel_step_view layout, whose root is a LinearLayout. The inflate
 * overloads build the tree and pass its root to bind, which looks up five child views. bind either
 * returns a binding with all five set or throws a NullPointerException naming the first one it
 * could not find. No field aliases the root, which is reached only through getRoot.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;
import no.brirotra.planner.utils.view.WalkDurationView;

public final class TravelStepViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WalkDurationView durationView;

  @NonNull
  public final LineVehicleNumberView lineView;

  @NonNull
  public final ImageView walkDotsEnd;

  @NonNull
  public final ImageView walkDotsStart;

  @NonNull
  public final LinearLayout walkIconGroup;

  /**
   * Private; bind is the only caller and passes the views in the declared field order.
   */
  private TravelStepViewBinding(@NonNull LinearLayout rootView,
      @NonNull WalkDurationView durationView, @NonNull LineVehicleNumberView lineView,
      @NonNull ImageView walkDotsEnd, @NonNull ImageView walkDotsStart,
      @NonNull LinearLayout walkIconGroup) {
    this.rootView = rootView;
    this.durationView = durationView;
    this.lineView = lineView;
    this.walkDotsEnd = walkDotsEnd;
    this.walkDotsStart = walkDotsStart;
    this.walkIconGroup = walkIconGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelStepViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelStepViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that the layout root comes back; attachment, when requested, is
    // done with addView and then needs a non-null parent.
    View root = inflater.inflate(R.layout.travel_step_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelStepViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of the block with id still
    // naming that view.
    missingId: {
      id = R.id.durationView;
      WalkDurationView durationView = (WalkDurationView) ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.line_view;
      LineVehicleNumberView lineView =
          (LineVehicleNumberView) ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.walk_dots_end;
      ImageView walkDotsEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkDotsEnd == null) {
        break missingId;
      }

      id = R.id.walk_dots_start;
      ImageView walkDotsStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkDotsStart == null) {
        break missingId;
      }

      id = R.id.walk_icon_group;
      LinearLayout walkIconGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (walkIconGroup == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after the lookups, so a root of another type
      // is caught last, with a ClassCastException.
      return new TravelStepViewBinding((LinearLayout) rootView, durationView, lineView, walkDotsEnd,
          walkDotsStart, walkIconGroup);
    }
    // getResourceName maps the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
