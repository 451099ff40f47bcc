package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

/**
 * A view binding class for the corresponding layout file.
 */
public final class StopGroupDetailsFragmentBinding {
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
  public final ProgressBar progressBar;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final RecyclerView recyclerView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final FragmentToolbar toolbar;

  private StopGroupDetailsFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull LineSeparatorBinding line1,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
      @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.line1 = line1;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so that bind receives the layout's own RelativeLayout root
    // and not the parent.
    View root = inflater.inflate(R.layout.stop_group_details_fragment, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupDetailsFragmentBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so a break reports exactly which view was absent.
    int id;
    missingId: {
      // container is the root itself, taken without a lookup. A root that is not a RelativeLayout
      // fails here, before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.line1;
      View line1;
      // line1 is an included layout. It is found as a plain View and then wrapped, so
      // LineSeparatorBinding.bind can throw for its own missing children.
      line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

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
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The same root is passed both as rootView and, through container, as a field, so both refer
      // to one view.
      return new StopGroupDetailsFragmentBinding((RelativeLayout) rootView, container, binding_line1,
          progressBar, recyclerView, toolbar);
    }
    // Lookups run in a fixed order, so only the first missing id is reported even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
