/*
 * Binds the route planner search screen: a toolbar, a search EditText with a clear button, a
 * progress bar, a RecyclerView of stops and two included separator lines, all under a
 * RelativeLayout root. inflate produces the root and passes it to bind, which resolves every child
 * in a fixed order. Each separator is wrapped in its own LineSeparatorBinding, so their inner
 * views are reached through line1 and line2 rather than through this class.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class RouteplannerSearchFragmentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView clearButton;

  /**
   * line1 and line2 are separate LineSeparatorBinding instances over two distinct included views,
   * found under line_1 and line_2. Swapping the ids swaps which separator each field controls.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final LineSeparatorBinding line2;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView. It is taken from the root by a cast, not found by id.
   */
  @NonNull
  public final RelativeLayout routePlannerSearchFragment;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final RecyclerView stopsList;

  @NonNull
  public final FragmentToolbar toolbar;

  private RouteplannerSearchFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView clearButton, @NonNull LineSeparatorBinding line1,
      @NonNull LineSeparatorBinding line2, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout routePlannerSearchFragment, @NonNull EditText searchField,
      @NonNull RecyclerView stopsList, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.line1 = line1;
    this.line2 = line2;
    this.progressBar = progressBar;
    this.routePlannerSearchFragment = routePlannerSearchFragment;
    this.searchField = searchField;
    this.stopsList = stopsList;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteplannerSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteplannerSearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and attached below only on request. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.routeplanner_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteplannerSearchFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups go clearButton, line_1, line_2, progressBar, searchField, stopsList, toolbar.
      // Binding stops at the first id that returns null.
      id = R.id.clearButton;
      ImageView clearButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1;
      // The separator is fetched as a plain View because LineSeparatorBinding.bind takes any View.
      // It is wrapped on the next steps only after the null check passes.
      line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.line_2;
      View line2;
      line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line2 = LineSeparatorBinding.bind(line2);

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is not searched for by id, since findChildViewById looks only below it. A root
      // that is not a RelativeLayout throws ClassCastException.
      RelativeLayout routePlannerSearchFragment = (RelativeLayout) rootView;

      id = R.id.searchField;
      EditText searchField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.stopsList;
      RecyclerView stopsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (stopsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = (FragmentToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new RouteplannerSearchFragmentBinding((RelativeLayout) rootView, clearButton,
          binding_line1, binding_line2, progressBar, routePlannerSearchFragment, searchField,
          stopsList, toolbar);
    }
    // Example: if line_1 resolves but line_2 does not, id holds line_2. The exception names that
    // resource, and progressBar and every later id are left unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
