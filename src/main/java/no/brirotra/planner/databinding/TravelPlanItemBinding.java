/*
 * Wraps the inflated travel plan item layout and holds typed references to its views, so callers
 * need no repeated ID lookups. Both inflate overloads end in bind, which resolves every required
 * view once and passes them all to the private constructor. A missing view stops construction with
 * an exception that names its resource ID. The fields are final, so one instance stays tied to the
 * single view tree it was built from.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.presentation.view.OccupancyView;

public final class TravelPlanItemBinding {
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView bookingText;

  /**
   * This is the same object as the root view, not a separate child: bind casts the root instead of
   * searching for a view with this ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final LinearLayout footnotesGravityWrapper;

  @NonNull
  public final TextView footnotesView;

  @NonNull
  public final TextView fromToTimeView;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout messageContainer;

  @NonNull
  public final OccupancyView occupancyView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout travelItemsContainer;

  @NonNull
  public final MaterialCardView travelRouteFromToContainerCard;

  /**
   * Reached only through getRoot, which returns it under its concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  private TravelPlanItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView bookingText, @NonNull RelativeLayout container,
      @NonNull TextView durationView, @NonNull FlexboxLayout flexBox,
      @NonNull LinearLayout footnotesGravityWrapper, @NonNull TextView footnotesView,
      @NonNull TextView fromToTimeView, @NonNull TextView message,
      @NonNull LinearLayout messageContainer, @NonNull OccupancyView occupancyView,
      @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout travelItemsContainer,
      @NonNull MaterialCardView travelRouteFromToContainerCard) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.bookingText = bookingText;
    this.container = container;
    this.durationView = durationView;
    this.flexBox = flexBox;
    this.footnotesGravityWrapper = footnotesGravityWrapper;
    this.footnotesView = footnotesView;
    this.fromToTimeView = fromToTimeView;
    this.message = message;
    this.messageContainer = messageContainer;
    this.occupancyView = occupancyView;
    this.scrollView = scrollView;
    this.travelItemsContainer = travelItemsContainer;
    this.travelRouteFromToContainerCard = travelRouteFromToContainerCard;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the layout params on the layout's root element
    // are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attachment is
    // always false here and is done by hand below, so calling with attachToParent true and a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.travel_plan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelPlanItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break out of this labeled block
    // therefore leaves id naming the first view that was not found, and the later checks never
    // run.
    missingId: {
      id = R.id.arrowIcon;
      // A null result takes the break path. A view that exists but has another type makes this
      // cast, and each later one, throw ClassCastException instead.
      ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.bookingText;
      TextView bookingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bookingText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.durationView;
      TextView durationView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.flexBox;
      FlexboxLayout flexBox = (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.footnotesGravityWrapper;
      LinearLayout footnotesGravityWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footnotesGravityWrapper == null) {
        break missingId;
      }

      id = R.id.footnotesView;
      TextView footnotesView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footnotesView == null) {
        break missingId;
      }

      id = R.id.fromToTimeView;
      TextView fromToTimeView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromToTimeView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageContainer;
      LinearLayout messageContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messageContainer == null) {
        break missingId;
      }

      id = R.id.occupancyView;
      OccupancyView occupancyView = (OccupancyView) ViewBindings.findChildViewById(rootView, id);
      if (occupancyView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.travel_items_container;
      LinearLayout travelItemsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (travelItemsContainer == null) {
        break missingId;
      }

      id = R.id.travelRouteFromToContainerCard;
      MaterialCardView travelRouteFromToContainerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (travelRouteFromToContainerCard == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded, so all constructor arguments are
      // non-null as their annotations require.
      return new TravelPlanItemBinding((RelativeLayout) rootView, arrowIcon, bookingText, container,
          durationView, flexBox, footnotesGravityWrapper, footnotesView, fromToTimeView, message,
          messageContainer, occupancyView, scrollView, travelItemsContainer,
          travelRouteFromToContainerCard);
    }
    // Turns the failed ID into its full resource name, in the form package:id/flexBox when flexBox
    // is missing, so the message points at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
