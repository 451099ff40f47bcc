/*
 * Wraps the route direction list layout. It holds the root ConstraintLayout, a RecyclerView and a
 * nested binding for an included error layout. Both inflate overloads end in bind, and a caller
 * can also pass an already inflated view straight to bind. bind resolves each child once, and
 * after that callers read the public fields directly with no further lookups.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;

public final class RouteDirectionListFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Wraps the view found under the errorLayout id. Its own children are reached through that
   * nested binding, not through this class.
   */
  @NonNull
  public final SearchResultErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private RouteDirectionListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchResultErrorLayoutBinding errorLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteDirectionListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteDirectionListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching happens on the next lines, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.route_direction_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteDirectionListFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.errorLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when no
      // descendant carries the id.
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      SearchResultErrorLayoutBinding binding_errorLayout = SearchResultErrorLayoutBinding.bind(errorLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other type fails with a
      // ClassCastException even after both children were found.
      return new RouteDirectionListFragmentBinding((ConstraintLayout) rootView, binding_errorLayout,
          recyclerView);
    }
    // Reached only through a break. id still holds the first id that was not found. For example,
    // if errorLayout resolves but recyclerView does not, the exception names the recyclerView
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
