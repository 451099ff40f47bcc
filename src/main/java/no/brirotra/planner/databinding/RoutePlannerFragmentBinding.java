/*
 * Binds the route planner screen: a custom toolbar, a favorite button, a swipe-to-refresh
 * container, the routes RecyclerView and a service message TextView, all under a RelativeLayout
 * root. inflate builds the view tree and calls bind, which fills every field in one pass. The same
 * root object is exposed twice, through getRoot and through routePlannerFragment, so changes made
 * through either name affect one view.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.BrirotraToolbar;
import no.brirotra.planner.views.FavoriteButton;

public final class RoutePlannerFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FavoriteButton favoriteButton;

  /**
   * Same object as rootView. No lookup backs it, because bind casts the root directly.
   */
  @NonNull
  public final RelativeLayout routePlannerFragment;

  @NonNull
  public final RecyclerView routesList;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final BrirotraToolbar toolbar;

  private RoutePlannerFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FavoriteButton favoriteButton, @NonNull RelativeLayout routePlannerFragment,
      @NonNull RecyclerView routesList, @NonNull TextView serviceMessage,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull BrirotraToolbar toolbar) {
    this.rootView = rootView;
    this.favoriteButton = favoriteButton;
    this.routePlannerFragment = routePlannerFragment;
    this.routesList = routesList;
    this.serviceMessage = serviceMessage;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoutePlannerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoutePlannerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. When attachToParent is true, the view is added
    // afterwards with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.route_planner_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoutePlannerFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Children are resolved in this fixed order: favorite_button, routes_list, service_message,
    // swipeToRefresh, toolbar. Only the first missing id is reported, because the block is left at
    // that point.
    missingId: {
      id = R.id.favorite_button;
      FavoriteButton favoriteButton = (FavoriteButton) ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      // findChildViewById only searches descendants of the root. The root's own view therefore
      // comes from a cast, which throws ClassCastException for a root that is not a
      // RelativeLayout.
      RelativeLayout routePlannerFragment = (RelativeLayout) rootView;

      id = R.id.routes_list;
      RecyclerView routesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (routesList == null) {
        break missingId;
      }

      id = R.id.service_message;
      TextView serviceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      // Each cast trusts the view type behind the id. A view of another type under swipeToRefresh
      // throws ClassCastException rather than the missing-view exception.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      BrirotraToolbar toolbar = (BrirotraToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RoutePlannerFragmentBinding((RelativeLayout) rootView, favoriteButton,
          routePlannerFragment, routesList, serviceMessage, swipeToRefresh, toolbar);
    }
    // Example: if favorite_button and routes_list resolve but service_message does not, the
    // message names service_message, and swipeToRefresh and toolbar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
