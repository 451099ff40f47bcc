/*
 * Gives typed access to the views of the travel plan list layout. inflate creates the layout and
 * hands its root to bind. bind looks up each required child by id, wraps the two separator
 * includes in their own bindings, and stores the results in public fields. The first view not
 * found stops the lookup and raises an exception naming that id. getRoot returns the same
 * RelativeLayout that the container field holds.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class TravelPlanListBinding implements ViewBinding {
  /**
   * Same object as container: bind casts the root view and passes it for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final LineSeparatorBinding line2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final FragmentToolbar toolbar;

  private TravelPlanListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull LineSeparatorBinding line1, @NonNull LineSeparatorBinding line2,
      @NonNull RecyclerView recyclerView, @NonNull TextView serviceMessage,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.serviceMessage = serviceMessage;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with parent used only for layout params. When
    // attachToParent is true the root is added by hand, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.travel_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelPlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves id naming the first
    // view that was not found, and the code after the block turns it into an error.
    missingId: {
      // The root is itself the container, so this cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      // line1 and line2 are included layouts, each bound through its own generated binding.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line2 = LineSeparatorBinding.bind(line2);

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

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = rootView.findViewById(id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      return new TravelPlanListBinding((RelativeLayout) rootView, container, binding_line1,
          binding_line2, recyclerView, serviceMessage, swipeToRefresh, toolbar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
