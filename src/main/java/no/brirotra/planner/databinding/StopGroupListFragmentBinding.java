/*
 * Binds the stop_group_list_fragment layout, exposing its recycler view and, for the included
 * error layout, a nested SearchResultErrorLayoutBinding rather than a raw view. bind finds the
 * error layout's root, binds it with the nested class, then finds the recycler view, and only then
 * builds the instance.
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

public final class StopGroupListFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A full binding over the error layout's child tree, so its fields reach errorText and
   * noHitsIcon directly.
   */
  @NonNull
  public final SearchResultErrorLayoutBinding errorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private StopGroupListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchResultErrorLayoutBinding errorLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stop_group_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorLayout;
      View errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }
      // The nested bind runs before recyclerView is checked and throws its own exception if
      // errorText or noHitsIcon is absent. A failure there names an id from the error layout, not
      // from this one.
      SearchResultErrorLayoutBinding binding_errorLayout = SearchResultErrorLayoutBinding.bind(errorLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new StopGroupListFragmentBinding((ConstraintLayout) rootView, binding_errorLayout,
          recyclerView);
    }
    // Reached only for errorLayout or recycler_view, since failures inside the nested bind are
    // thrown from that method instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
