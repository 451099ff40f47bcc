/*
 * Binds the travel_plan_details layout: a RelativeLayout root with booking, duration and from-to
 * time TextViews, a progress bar, a toolbar, a duration row, a travel list and an update button.
 * inflate creates the layout and hands its root to bind. bind finds each of the eight children by
 * id and builds the instance only when all are present. The first child missing in lookup order
 * ends binding with an exception naming its resource.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.details.list.TravelPlanDetailsListView;
import no.brirotra.planner.utils.view.BrirotraToolbar;
import no.brirotra.planner.views.ButtonItem;

/**
 * All public fields are final and non-null after bind. getRoot returns the RelativeLayout root.
 */
public final class TravelPlanDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bookingInfoText;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView fromToTimeView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final BrirotraToolbar toolbar;

  @NonNull
  public final LinearLayout travelDurationLayout;

  @NonNull
  public final TravelPlanDetailsListView travelListView;

  @NonNull
  public final ButtonItem updateButton;

  private TravelPlanDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bookingInfoText, @NonNull TextView durationView,
      @NonNull TextView fromToTimeView, @NonNull ProgressBar progressBar,
      @NonNull BrirotraToolbar toolbar, @NonNull LinearLayout travelDurationLayout,
      @NonNull TravelPlanDetailsListView travelListView, @NonNull ButtonItem updateButton) {
    this.rootView = rootView;
    this.bookingInfoText = bookingInfoText;
    this.durationView = durationView;
    this.fromToTimeView = fromToTimeView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.travelDurationLayout = travelDurationLayout;
    this.travelListView = travelListView;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as this layout's root. Attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.travel_plan_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so a missing child throws with the root already added.
    return bind(root);
  }

  @NonNull
  public static TravelPlanDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The block ends in a return, so the code after it runs only through a break, with id naming
    // the missing child.
    missingId: {
      id = R.id.bookingInfoText;
      TextView bookingInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookingInfoText == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.fromToTimeView;
      TextView fromToTimeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromToTimeView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // App view classes such as this toolbar are cast like platform views; a view with this id
      // but of another class throws ClassCastException.
      BrirotraToolbar toolbar = (BrirotraToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.travelDurationLayout;
      LinearLayout travelDurationLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (travelDurationLayout == null) {
        break missingId;
      }

      id = R.id.travelListView;
      TravelPlanDetailsListView travelListView =
          (TravelPlanDetailsListView) ViewBindings.findChildViewById(rootView, id);
      if (travelListView == null) {
        break missingId;
      }

      id = R.id.updateButton;
      ButtonItem updateButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast comes last, after all eight children were found, so a root that is not a
      // RelativeLayout fails only here.
      return new TravelPlanDetailsBinding((RelativeLayout) rootView, bookingInfoText, durationView,
          fromToTimeView, progressBar, toolbar, travelDurationLayout, travelListView, updateButton);
    }
    // getResourceName gives the full name of the missing id for the message, and throws
    // Resources.NotFoundException for an id with no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
