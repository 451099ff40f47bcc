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

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.SearchToolbar;

/**
 * A view binding class for the corresponding layout file.
 */
public final class StopGroupsFragmentBinding {
  /**
   * The root view of the layout file.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  private final RelativeLayout rootView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final RelativeLayout container;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final LineSeparatorBinding line1;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView message;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ProgressBar progressBar;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final RecyclerView recyclerView;

  /**
   * Toolbar with search capabilities
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final SearchToolbar toolbar;

  private StopGroupsFragmentBinding(@NonNull RelativeLayout rootView,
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

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so that root stays the RelativeLayout that bind expects.
    View root = inflater.inflate(R.layout.stop_groups_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupsFragmentBinding bind(@NonNull View rootView) {
    // After a break, id names the view whose lookup failed.
    int id;
    missingId: {
      // The root doubles as container. Changing the root element type in the layout breaks this
      // cast before any lookup runs.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      View line1;
      // The include is looked up as a generic View, because its type comes from the included
      // layout.
      line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      // Wrapping the include checks the separator's own views, and a missing one throws from that
      // bind instead of this one.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar must be a SearchToolbar. A different class under this id in the layout fails
      // the assignment with a ClassCastException.
      SearchToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view, so none of the fields is null.
      return new StopGroupsFragmentBinding((RelativeLayout) rootView, container, binding_line1,
          message, progressBar, recyclerView, toolbar);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
