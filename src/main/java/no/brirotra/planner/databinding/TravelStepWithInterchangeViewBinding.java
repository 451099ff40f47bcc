/*
 * Gives typed access to the travel_step_with_interchange_view layout, whose root is a
 * ConstraintLayout. inflate builds the tree and hands the root to bind. bind finds eight child
 * views in order and either returns a binding holding all of them or throws a NullPointerException
 * naming the first absent one. The fields form a first group and a last group with the same three
 * types, and the two interchange views sit between them.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

/**
 * All eight child references are final and non-null once built, so callers can use them without
 * checks.
 */
public final class TravelStepWithInterchangeViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView firstStepIcon;

  @NonNull
  public final ConstraintLayout firstStepItem;

  @NonNull
  public final TextView firstStepLineNumberView;

  @NonNull
  public final ImageView interchangeIcon;

  /**
   * A plain View, because bind stores the lookup result without a cast.
   */
  @NonNull
  public final View interchangeIconBackground;

  @NonNull
  public final CircleImageView lastStepIcon;

  @NonNull
  public final ConstraintLayout lastStepItem;

  @NonNull
  public final TextView lastStepLineNumberView;

  /**
   * The firstStep and lastStep parameters share types pair by pair, so swapped arguments in bind
   * would compile and silently cross the two groups.
   */
  private TravelStepWithInterchangeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView firstStepIcon, @NonNull ConstraintLayout firstStepItem,
      @NonNull TextView firstStepLineNumberView, @NonNull ImageView interchangeIcon,
      @NonNull View interchangeIconBackground, @NonNull CircleImageView lastStepIcon,
      @NonNull ConstraintLayout lastStepItem, @NonNull TextView lastStepLineNumberView) {
    this.rootView = rootView;
    this.firstStepIcon = firstStepIcon;
    this.firstStepItem = firstStepItem;
    this.firstStepLineNumberView = firstStepLineNumberView;
    this.interchangeIcon = interchangeIcon;
    this.interchangeIconBackground = interchangeIconBackground;
    this.lastStepIcon = lastStepIcon;
    this.lastStepItem = lastStepItem;
    this.lastStepLineNumberView = lastStepLineNumberView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelStepWithInterchangeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelStepWithInterchangeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not the parent, is returned for bind;
    // the parent only informs the layout parameters.
    View root = inflater.inflate(R.layout.travel_step_with_interchange_view, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelStepWithInterchangeViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Every break carries id out of the block; the return inside is the only exit that skips the
    // throw.
    missingId: {
      // id is set before each lookup so it names the view being sought if that lookup returns
      // null.
      id = R.id.firstStepIcon;
      CircleImageView firstStepIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstStepIcon == null) {
        break missingId;
      }

      id = R.id.firstStepItem;
      ConstraintLayout firstStepItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstStepItem == null) {
        break missingId;
      }

      id = R.id.firstStepLineNumberView;
      TextView firstStepLineNumberView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstStepLineNumberView == null) {
        break missingId;
      }

      id = R.id.interchangeIcon;
      ImageView interchangeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (interchangeIcon == null) {
        break missingId;
      }

      id = R.id.interchangeIconBackground;
      View interchangeIconBackground = ViewBindings.findChildViewById(rootView, id);
      if (interchangeIconBackground == null) {
        break missingId;
      }

      id = R.id.lastStepIcon;
      CircleImageView lastStepIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (lastStepIcon == null) {
        break missingId;
      }

      id = R.id.lastStepItem;
      ConstraintLayout lastStepItem = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (lastStepItem == null) {
        break missingId;
      }

      id = R.id.lastStepLineNumberView;
      TextView lastStepLineNumberView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lastStepLineNumberView == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast happens here, so a root that is not a
      // ConstraintLayout throws a ClassCastException only after the children have been found.
      return new TravelStepWithInterchangeViewBinding((ConstraintLayout) rootView, firstStepIcon,
          firstStepItem, firstStepLineNumberView, interchangeIcon, interchangeIconBackground,
          lastStepIcon, lastStepItem, lastStepLineNumberView);
    }
    // For example, if lastStepIcon were absent, the first five lookups would succeed, id would
    // then hold R.id.lastStepIcon, and that resource's name would appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
