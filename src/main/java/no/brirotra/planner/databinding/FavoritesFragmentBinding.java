/*
 * Gives typed access to the favorites_fragment layout: list, progress indicator, empty-state
 * container, message, toolbar and an included separator. inflate builds the tree and calls bind,
 * which casts the root to RelativeLayout and looks up the children by id. The separator is handed
 * to LineSeparatorBinding.bind, so it is exposed as a nested binding rather than a plain view. The
 * first missing id stops bind with a NullPointerException naming it.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class FavoritesFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  /**
   * A nested binding for the separator subtree, built in bind from the view found under line1,
   * rather than a raw View.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final TextView message;

  @NonNull
  public final LinearLayout noFavoritesContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FragmentToolbar toolbar;

  /**
   * Reached only from bind, once every lookup and the nested bind have succeeded.
   */
  private FavoritesFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LineSeparatorBinding line1,
      @NonNull TextView message, @NonNull LinearLayout noFavoritesContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.message = message;
    this.noFavoritesContainer = noFavoritesContainer;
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
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoritesFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the fragment root. Attaching happens below only
    // when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.favorites_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoritesFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    missingId: {
      // The root itself serves as container, so this cast fails with ClassCastException for a
      // non-RelativeLayout root before any lookup.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      // Looked up as a plain View because it is only wrapped, not used directly. The typed access
      // comes from the nested binding.
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }
      // Runs right after the null check, so any exception from the nested bind leaves this method
      // before the later lookups. It surfaces in place of a missing-id report for this layout.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_favorites_container;
      LinearLayout noFavoritesContainer = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic result is cast to FragmentToolbar on assignment, so a different class under
      // this id throws ClassCastException.
      FragmentToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FavoritesFragmentBinding((RelativeLayout) rootView, container, binding_line1,
          message, noFavoritesContainer, progressBar, recyclerView, toolbar);
    }
    // id is the one whose lookup broke out. Only that first gap is reported, even if later views
    // are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
