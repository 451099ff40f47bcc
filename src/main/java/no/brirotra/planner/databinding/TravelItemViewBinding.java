/*
 * Binds the travel_item_view layout, a LinearLayout root holding time, name, duration, stop-count
 * and day TextViews, two ImageViews, an inner ConstraintLayout and an included separator. inflate
 * creates the layout and passes its root to bind. bind finds every child by id in a fixed order
 * and builds the instance through the private constructor only when none is missing. The included
 * separator is not kept as a plain View: its root is bound in turn by LineSeparatorBinding, and
 * that nested binding becomes the line1 field.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

/**
 * After bind returns, every public field is final and non-null. line1 reaches the separator's own
 * views through its binding.
 */
public final class TravelItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrivalTime;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView departureTime;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView fromName;

  /**
   * Nested binding built by LineSeparatorBinding.bind from the view whose id is line1.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final TextView numberOfStops;

  @NonNull
  public final TextView toName;

  @NonNull
  public final ImageView top;

  @NonNull
  public final TextView travelDay;

  @NonNull
  public final TextView travelDuration;

  private TravelItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView arrivalTime,
      @NonNull ConstraintLayout container, @NonNull TextView departureTime,
      @NonNull ImageView favoriteButton, @NonNull TextView fromName,
      @NonNull LineSeparatorBinding line1, @NonNull TextView numberOfStops,
      @NonNull TextView toName, @NonNull ImageView top, @NonNull TextView travelDay,
      @NonNull TextView travelDuration) {
    this.rootView = rootView;
    this.arrivalTime = arrivalTime;
    this.container = container;
    this.departureTime = departureTime;
    this.favoriteButton = favoriteButton;
    this.fromName = fromName;
    this.line1 = line1;
    this.numberOfStops = numberOfStops;
    this.toName = toName;
    this.top = top;
    this.travelDay = travelDay;
    this.travelDuration = travelDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. When attachToParent is true the root is added by addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.travel_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws while the root is already in parent.
    return bind(root);
  }

  @NonNull
  public static TravelItemViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The return at the end of the block means the code after it runs only through a break, with
    // id naming the missing child.
    missingId: {
      id = R.id.arrivalTime;
      TextView arrivalTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (arrivalTime == null) {
        break missingId;
      }

      id = R.id.container;
      // Throws ClassCastException instead of the missing-view error if the view with this id is
      // not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.departureTime;
      TextView departureTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (departureTime == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageView favoriteButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.fromName;
      TextView fromName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.line1;
      // Looked up as a plain View, because this id marks the root of the included layout, which is
      // wrapped below.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // The constructor receives this wrapped binding, not the View. The lookups after this line
      // run only if this call returns.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.numberOfStops;
      TextView numberOfStops = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (numberOfStops == null) {
        break missingId;
      }

      id = R.id.toName;
      TextView toName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.travelDay;
      TextView travelDay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelDay == null) {
        break missingId;
      }

      id = R.id.travelDuration;
      TextView travelDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (travelDuration == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here, after all children
      // were found.
      return new TravelItemViewBinding((LinearLayout) rootView, arrivalTime, container,
          departureTime, favoriteButton, fromName, binding_line1, numberOfStops, toName, top,
          travelDay, travelDuration);
    }
    // The id left by the failed lookup becomes the resource name in the message; getResourceName
    // throws Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
