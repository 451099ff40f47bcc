/*
 * Gives typed access to the children of the passing_time_view layout, a ConstraintLayout root with
 * text views, icons and two barriers. Both inflate overloads build the tree and pass its root to
 * bind. bind looks up all ten children by ID, one after another, breaking out at the first one
 * missing to throw a NullPointerException naming it. Only when every lookup succeeds does it call
 * the private constructor, which stores each view in a final field.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PassingTimeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelledBusStop;

  @NonNull
  public final TextView cancelledText;

  /**
   * A Barrier is a ConstraintLayout helper that positions other views and draws nothing, yet bind
   * still requires it to be present like any other child.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final TextView hasPassedBusStop;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView occupancyIcon;

  @NonNull
  public final TextView passedText;

  @NonNull
  public final ImageView queueIcon;

  /**
   * Paired with endBarrier; both are looked up and checked the same way as the visible children.
   */
  @NonNull
  public final Barrier startBarrier;

  @NonNull
  public final TextView timeText;

  private PassingTimeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelledBusStop, @NonNull TextView cancelledText,
      @NonNull Barrier endBarrier, @NonNull TextView hasPassedBusStop, @NonNull ImageView infoIcon,
      @NonNull ImageView occupancyIcon, @NonNull TextView passedText, @NonNull ImageView queueIcon,
      @NonNull Barrier startBarrier, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.cancelledBusStop = cancelledBusStop;
    this.cancelledText = cancelledText;
    this.endBarrier = endBarrier;
    this.hasPassedBusStop = hasPassedBusStop;
    this.infoIcon = infoIcon;
    this.occupancyIcon = occupancyIcon;
    this.passedText = passedText;
    this.queueIcon = queueIcon;
    this.startBarrier = startBarrier;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassingTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout params; the view joins parent below,
    // and only if attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.passing_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingTimeViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Every lookup sets id before searching, so the exception after this block reports the exact
    // ID that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, from cancelled_bus_stop to time_text. If
      // several views are absent, the one earliest in that order is reported.
      id = R.id.cancelled_bus_stop;
      TextView cancelledBusStop = ViewBindings.findChildViewById(rootView, id);
      if (cancelledBusStop == null) {
        break missingId;
      }

      id = R.id.cancelled_text;
      TextView cancelledText = ViewBindings.findChildViewById(rootView, id);
      if (cancelledText == null) {
        break missingId;
      }

      id = R.id.end_barrier;
      // The generic lookup casts to Barrier; a view with this ID of another class throws
      // ClassCastException instead of returning null.
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = R.id.has_passed_bus_stop;
      TextView hasPassedBusStop = ViewBindings.findChildViewById(rootView, id);
      if (hasPassedBusStop == null) {
        break missingId;
      }

      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.occupancy_icon;
      ImageView occupancyIcon = ViewBindings.findChildViewById(rootView, id);
      if (occupancyIcon == null) {
        break missingId;
      }

      id = R.id.passed_text;
      TextView passedText = ViewBindings.findChildViewById(rootView, id);
      if (passedText == null) {
        break missingId;
      }

      id = R.id.queue_icon;
      ImageView queueIcon = ViewBindings.findChildViewById(rootView, id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.start_barrier;
      Barrier startBarrier = ViewBindings.findChildViewById(rootView, id);
      if (startBarrier == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type
      // (TextView, ImageView, Barrier), so a swap would still compile but would put a view in the
      // wrong field.
      return new PassingTimeViewBinding((ConstraintLayout) rootView, cancelledBusStop,
          cancelledText, endBarrier, hasPassedBusStop, infoIcon, occupancyIcon, passedText,
          queueIcon, startBarrier, timeText);
    }
    // Resolves the numeric ID to its resource name for the message, then throws, so no partly
    // filled binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
