/*
 * Gives typed access to the views of the travel plan search layout, whose root is a
 * ConstraintLayout. Callers either inflate through one of the inflate overloads or pass an
 * existing tree to bind. bind resolves each required view in a fixed order, wraps the line
 * separator in its own nested binding, and passes everything to the private constructor. If any
 * lookup comes back empty, it throws with the resource name of the first missing ID, so a partly
 * filled instance is never returned.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import no.brirotra.planner.R;
import no.brirotra.planner.views.DateTimeSelectorView;

public final class TravelPlanSearchBinding {
  /**
   * Typed as plain View because bind stores this view without any cast.
   */
  @NonNull
  public final View cardShadowPadding;

  /**
   * This is the same object as the root: bind casts the root rather than searching for a child
   * with this ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView from;

  @NonNull
  public final TextView fromPicker;

  /**
   * A nested binding built from the view with ID line, not that view itself.
   */
  @NonNull
  public final LineSeparatorBinding line;

  @NonNull
  public final TextView moreOptionsButton;

  @NonNull
  public final ImageView optionsImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView searchInfo;

  @NonNull
  public final ImageView swapBtn;

  @NonNull
  public final TextView to;

  @NonNull
  public final TextView toPicker;

  @NonNull
  public final MaterialCardView travelOptionsCard;

  @NonNull
  public final RelativeLayout travelRouteFromToContainer;

  @NonNull
  public final MaterialCardView travelRouteFromToContainerCard;

  @NonNull
  public final DateTimeSelectorView travelTimePicker;

  @NonNull
  public final MaterialCardView travelTimePickerCard;

  /**
   * Private; callers reach it through getRoot, which returns the same ConstraintLayout also held
   * in container.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private TravelPlanSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardShadowPadding, @NonNull ConstraintLayout container, @NonNull TextView from,
      @NonNull TextView fromPicker, @NonNull LineSeparatorBinding line,
      @NonNull TextView moreOptionsButton, @NonNull ImageView optionsImage,
      @NonNull ProgressBar progressBar, @NonNull TextView searchInfo, @NonNull ImageView swapBtn,
      @NonNull TextView to, @NonNull TextView toPicker,
      @NonNull MaterialCardView travelOptionsCard,
      @NonNull RelativeLayout travelRouteFromToContainer,
      @NonNull MaterialCardView travelRouteFromToContainerCard,
      @NonNull DateTimeSelectorView travelTimePicker,
      @NonNull MaterialCardView travelTimePickerCard) {
    this.rootView = rootView;
    this.cardShadowPadding = cardShadowPadding;
    this.container = container;
    this.from = from;
    this.fromPicker = fromPicker;
    this.line = line;
    this.moreOptionsButton = moreOptionsButton;
    this.optionsImage = optionsImage;
    this.progressBar = progressBar;
    this.searchInfo = searchInfo;
    this.swapBtn = swapBtn;
    this.to = to;
    this.toPicker = toPicker;
    this.travelOptionsCard = travelOptionsCard;
    this.travelRouteFromToContainer = travelRouteFromToContainer;
    this.travelRouteFromToContainerCard = travelRouteFromToContainerCard;
    this.travelTimePicker = travelTimePicker;
    this.travelTimePickerCard = travelTimePickerCard;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root element's layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachment is done by hand below. With
    // attachToParent true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.travel_plan_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelPlanSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it naming the failed view. The first miss
    // wins: if both from and to are absent, the message names from, because it is checked first.
    missingId: {
      id = R.id.card_shadow_padding;
      View cardShadowPadding = ViewBindings.findChildViewById(rootView, id);
      if (cardShadowPadding == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.from;
      TextView from = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (from == null) {
        break missingId;
      }

      id = R.id.fromPicker;
      TextView fromPicker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fromPicker == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view. Anything
      // that call throws propagates from here rather than through the missingId path.
      LineSeparatorBinding binding_line = LineSeparatorBinding.bind(line);

      id = R.id.moreOptionsButton;
      TextView moreOptionsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsButton == null) {
        break missingId;
      }

      id = R.id.optionsImage;
      ImageView optionsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (optionsImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.search_info;
      TextView searchInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchInfo == null) {
        break missingId;
      }

      id = R.id.swapBtn;
      ImageView swapBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (swapBtn == null) {
        break missingId;
      }

      id = R.id.to;
      TextView to = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (to == null) {
        break missingId;
      }

      id = R.id.toPicker;
      TextView toPicker = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toPicker == null) {
        break missingId;
      }

      id = R.id.travelOptionsCard;
      MaterialCardView travelOptionsCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (travelOptionsCard == null) {
        break missingId;
      }

      id = R.id.travelRouteFromToContainer;
      RelativeLayout travelRouteFromToContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (travelRouteFromToContainer == null) {
        break missingId;
      }

      id = R.id.travelRouteFromToContainerCard;
      MaterialCardView travelRouteFromToContainerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (travelRouteFromToContainerCard == null) {
        break missingId;
      }

      id = R.id.travelTimePicker;
      DateTimeSelectorView travelTimePicker = (DateTimeSelectorView) ViewBindings.findChildViewById(rootView, id);
      if (travelTimePicker == null) {
        break missingId;
      }

      id = R.id.travelTimePickerCard;
      MaterialCardView travelTimePickerCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (travelTimePickerCard == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point. The root is passed twice, once as rootView and
      // once as container, so both fields refer to one object.
      return new TravelPlanSearchBinding((ConstraintLayout) rootView, cardShadowPadding, container,
          from, fromPicker, binding_line, moreOptionsButton, optionsImage, progressBar, searchInfo,
          swapBtn, to, toPicker, travelOptionsCard, travelRouteFromToContainer,
          travelRouteFromToContainerCard, travelTimePicker, travelTimePickerCard);
    }
    // Resolves the failed ID to its full resource name, in the form package:id/swapBtn when
    // swapBtn is missing, so the message identifies the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
