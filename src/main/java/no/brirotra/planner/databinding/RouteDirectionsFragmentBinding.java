/*
 * Exposes the views of the route_directions_fragment layout, whose RelativeLayout root doubles as
 * the container field. inflate builds the tree and passes it to bind. bind checks the included
 * line1 view first and wraps it in a LineSeparatorBinding, then finds message, progressBar,
 * recyclerView and a SearchToolbar. It throws as soon as one of them is missing.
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
import no.brirotra.planner.utils.view.SearchToolbar;

public final class RouteDirectionsFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * Stored as the nested separator binding, not the raw included view.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchToolbar toolbar;

  private RouteDirectionsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LineSeparatorBinding line1,
      @NonNull TextView message, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull SearchToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.message = message;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDirectionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDirectionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and attaches by hand; attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.route_directions_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDirectionsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root itself becomes container with no lookup. A root of any other type throws
      // ClassCastException before the first id check.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      // The separator's own binding runs here, before message is looked up, so its checks come
      // first in the sequence.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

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

      // The generic findViewById casts on assignment, so a view with this id that is not a
      // SearchToolbar throws ClassCastException instead of reaching the missing-view message.
      id = R.id.toolbar;
      SearchToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as container.
      return new RouteDirectionsFragmentBinding((RelativeLayout) rootView, container,
          binding_line1, message, progressBar, recyclerView, toolbar);
    }
    // Only the first missing id is reported; for example, with both message and toolbar absent,
    // the message names message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
