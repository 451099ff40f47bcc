/*
 * Binds the travel plan list layout, whose root is a ScrollView, to typed fields for its buttons
 * and containers. inflate builds the view tree and passes it to bind. bind looks up each required
 * child in a fixed order and throws, naming the first missing ID. One child, showMapButton, is
 * stored as its own binding object instead of as a raw view.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;
import no.brirotra.planner.views.FavoriteButton;

public final class TravelPlanListViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FavoriteButton favoriteButton;

  @NonNull
  public final ButtonItem reportErrorButton;

  @NonNull
  public final ButtonItem shareButton;

  @NonNull
  public final LinearLayout shortTransfer;

  /**
   * Holds the binding object built from the showMapButton view, not the view itself, so the views
   * inside it are reached through that binding.
   */
  @NonNull
  public final ButtonShowTravelInMapLayoutBinding showMapButton;

  private TravelPlanListViewBinding(@NonNull ScrollView rootView, @NonNull LinearLayout container,
      @NonNull FavoriteButton favoriteButton, @NonNull ButtonItem reportErrorButton,
      @NonNull ButtonItem shareButton, @NonNull LinearLayout shortTransfer,
      @NonNull ButtonShowTravelInMapLayoutBinding showMapButton) {
    this.rootView = rootView;
    this.container = container;
    this.favoriteButton = favoriteButton;
    this.reportErrorButton = reportErrorButton;
    this.shareButton = shareButton;
    this.shortTransfer = shortTransfer;
    this.showMapButton = showMapButton;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params and is never attached by the inflater. Attachment
    // happens below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.travel_plan_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelPlanListViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so taking the break path leaves the ID of the first
    // missing view for the error message.
    missingId: {
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      FavoriteButton favoriteButton = (FavoriteButton) ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.reportErrorButton;
      ButtonItem reportErrorButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (reportErrorButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ButtonItem shareButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shortTransfer;
      LinearLayout shortTransfer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shortTransfer == null) {
        break missingId;
      }

      id = R.id.showMapButton;
      // Looked up as a plain View because it is handed straight to the nested binding's bind
      // rather than stored.
      View showMapButton = ViewBindings.findChildViewById(rootView, id);
      if (showMapButton == null) {
        break missingId;
      }
      ButtonShowTravelInMapLayoutBinding binding_showMapButton = ButtonShowTravelInMapLayoutBinding.bind(showMapButton);

      // The root cast throws ClassCastException if the view given to bind is not a ScrollView.
      return new TravelPlanListViewBinding((ScrollView) rootView, container, favoriteButton,
          reportErrorButton, shareButton, shortTransfer, binding_showMapButton);
    }
    // Builds the exception text from the resource name of the ID whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
