/*
 * Gives typed access to the stop_group_departure_item_view layout: direction name, favorite icon,
 * header, line number view, travel-time container, message text and horizontal scroll view. The
 * ConstraintLayout root is also exposed as a public field. bind walks seven child ids in a fixed
 * order, then reuses the root instead of looking it up, and builds one instance only when every
 * lookup succeeds. Both inflate overloads create the tree and delegate to bind, so both paths
 * share the same checks and the same failure message.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;

public final class StopGroupDepartureItemViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView directionName;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LineVehicleNumberView lineNumberView;

  @NonNull
  public final LinearLayout lineTravelTimeContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Same object as the private root, which is otherwise reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout stopGroupDepartureItemLayout;

  private StopGroupDepartureItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView directionName, @NonNull ImageView favoriteIcon,
      @NonNull LinearLayout headerLayout, @NonNull LineVehicleNumberView lineNumberView,
      @NonNull LinearLayout lineTravelTimeContainer, @NonNull TextView message,
      @NonNull HorizontalScrollView scrollView,
      @NonNull ConstraintLayout stopGroupDepartureItemLayout) {
    this.rootView = rootView;
    this.directionName = directionName;
    this.favoriteIcon = favoriteIcon;
    this.headerLayout = headerLayout;
    this.lineNumberView = lineNumberView;
    this.lineTravelTimeContainer = lineTravelTimeContainer;
    this.message = message;
    this.scrollView = scrollView;
    this.stopGroupDepartureItemLayout = stopGroupDepartureItemLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupDepartureItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupDepartureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when a parent is given. The result is therefore the item
    // layout itself, which bind can cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.stop_group_departure_item_view, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupDepartureItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share the one id variable. Each break leaves it pointing at the lookup that
    // failed, so the code after this block can report it.
    missingId: {
      id = R.id.direction_name;
      TextView directionName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (directionName == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.line_number_view;
      // The layout must place a LineVehicleNumberView, or a subclass of it, under
      // line_number_view; otherwise this cast fails with ClassCastException.
      LineVehicleNumberView lineNumberView = (LineVehicleNumberView) ViewBindings.findChildViewById(rootView, id);
      if (lineNumberView == null) {
        break missingId;
      }

      id = R.id.line_travel_time_container;
      LinearLayout lineTravelTimeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineTravelTimeContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Taken from the root rather than found by id. This field cannot trigger the missing-view
      // error and is the same object as rootView.
      ConstraintLayout stopGroupDepartureItemLayout = (ConstraintLayout) rootView;

      return new StopGroupDepartureItemViewBinding((ConstraintLayout) rootView, directionName,
          favoriteIcon, headerLayout, lineNumberView, lineTravelTimeContainer, message, scrollView,
          stopGroupDepartureItemLayout);
    }
    // For example, a layout without the message view passes the first five lookups and breaks with
    // id equal to R.id.message, so the exception names that id. scrollView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
