/*
 * Exposes the views of the route_direction_stops_nearby layout, whose RelativeLayout root also
 * serves as the container field. inflate builds the tree and defers to bind. bind finds each
 * required child by id, wraps the included line1 view in its own LineSeparatorBinding, and throws
 * a NullPointerException naming the first id it cannot find. A finished instance has every field
 * set.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class RouteDirectionStopsNearbyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Held as a nested binding rather than a raw View, so callers reach the separator's children
   * through LineSeparatorBinding's own fields.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final FragmentToolbar toolbar;

  private RouteDirectionStopsNearbyBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LineSeparatorBinding line1,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull TextView serviceMessage, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.serviceMessage = serviceMessage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDirectionStopsNearbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDirectionStopsNearbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only when asked, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.route_direction_stops_nearby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDirectionStopsNearbyBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The container is the root itself, cast without any lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      // The view found under line1 goes to LineSeparatorBinding.bind, so any checks that binding
      // makes on its own children run at this point, between the line1 and progressBar lookups.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.serviceMessage;
      TextView serviceMessage = rootView.findViewById(id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView and container get the same object, so both fields name one view.
      return new RouteDirectionStopsNearbyBinding((RelativeLayout) rootView, container,
          binding_line1, progressBar, recyclerView, serviceMessage, toolbar);
    }
    // Resolves the id left by the break to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
