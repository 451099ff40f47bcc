/*
 * Gives typed access to the views of the city_bike_bottom_sheet layout. Both inflate methods build
 * the view tree and then call bind, and callers that already hold an inflated root call bind
 * directly. bind looks up nine child views by id, takes the root itself as a ConstraintLayout, and
 * passes everything to the private constructor. If any lookup comes back empty, bind throws a
 * NullPointerException naming that id, so an instance exists only when every view was found.
 */
package no.brirotra.planner.databinding;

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
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class CityBikeBottomSheetBinding implements ViewBinding {
  /**
   * The root as cast in bind. getRoot returns it, and it is the same object as
   * cityBikeBottomSheetLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableBikes;

  @NonNull
  public final TextView availableSpaces;

  @NonNull
  public final ImageView bikeIcon;

  @NonNull
  public final TextView bikeRackTitle;

  /**
   * Not looked up by id: bind assigns the cast root here, so this field and getRoot() are one
   * view.
   */
  @NonNull
  public final ConstraintLayout cityBikeBottomSheetLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final ButtonItem goToCityBikeButton;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this private constructor, and only after every lookup returned non-null, so no
   * field is ever null.
   */
  private CityBikeBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableBikes, @NonNull TextView availableSpaces,
      @NonNull ImageView bikeIcon, @NonNull TextView bikeRackTitle,
      @NonNull ConstraintLayout cityBikeBottomSheetLayout, @NonNull TextView closeButton,
      @NonNull ImageView dragIcon, @NonNull ButtonItem goToCityBikeButton,
      @NonNull LinearLayout headerContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.availableBikes = availableBikes;
    this.availableSpaces = availableSpaces;
    this.bikeIcon = bikeIcon;
    this.bikeRackTitle = bikeRackTitle;
    this.cityBikeBottomSheetLayout = cityBikeBottomSheetLayout;
    this.closeButton = closeButton;
    this.dragIcon = dragIcon;
    this.goToCityBikeButton = goToCityBikeButton;
    this.headerContainer = headerContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CityBikeBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root comes back detached and the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CityBikeBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent, which
    // bind needs. A given parent still supplies layout parameters, and any attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.city_bike_bottom_sheet, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CityBikeBottomSheetBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    // Lookups run in field order and each one sets id first, so only the first missing view is
    // reported. If bike_icon and title are both absent, the message names bike_icon.
    missingId: {
      id = R.id.available_bikes;
      TextView availableBikes = ViewBindings.findChildViewById(rootView, id);
      if (availableBikes == null) {
        break missingId;
      }

      id = R.id.available_spaces;
      TextView availableSpaces = ViewBindings.findChildViewById(rootView, id);
      if (availableSpaces == null) {
        break missingId;
      }

      id = R.id.bike_icon;
      ImageView bikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (bikeIcon == null) {
        break missingId;
      }

      id = R.id.bike_rack_title;
      TextView bikeRackTitle = ViewBindings.findChildViewById(rootView, id);
      if (bikeRackTitle == null) {
        break missingId;
      }

      // Requires rootView to be a ConstraintLayout; any other type throws ClassCastException here,
      // before the remaining lookups run.
      ConstraintLayout cityBikeBottomSheetLayout = (ConstraintLayout) rootView;

      id = R.id.close_button;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.go_to_city_bike_button;
      // findChildViewById is generic, so a view with this id that is not a ButtonItem fails the
      // cast with ClassCastException instead of taking the missing-id path.
      ButtonItem goToCityBikeButton = ViewBindings.findChildViewById(rootView, id);
      if (goToCityBikeButton == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CityBikeBottomSheetBinding((ConstraintLayout) rootView, availableBikes,
          availableSpaces, bikeIcon, bikeRackTitle, cityBikeBottomSheetLayout, closeButton, dragIcon,
          goToCityBikeButton, headerContainer, title);
    }
    // Reached only through a break, with id still holding the failed lookup's id. getResourceName
    // turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
