/*
 * Binds the pathway_fragment layout, a RelativeLayout root with an included separator, a note
 * TextView, a ProgressBar and a RecyclerView. Inflation routes through bind, which checks the ids
 * in order and throws a NullPointerException naming the first missing one. The separator view is
 * wrapped in its own LineSeparatorBinding.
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

public final class PathwayFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Exposes the separator as a nested binding, not as a raw view.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  private PathwayFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LineSeparatorBinding line1, @NonNull TextView noteView,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.line1 = line1;
    this.noteView = noteView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathwayFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root for bind. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.pathway_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.line1;
      // Taken as a plain View and wrapped at once, ahead of the other checks. If a later view is
      // missing, this nested binding is dropped along with the exception.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.noteView;
      TextView noteView = rootView.findViewById(id);
      if (noteView == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new PathwayFragmentBinding((RelativeLayout) rootView, binding_line1, noteView,
          progressBar, recyclerView);
    }
    // id holds the lookup that came back null. For example, it is R.id.recyclerView when only the
    // list is missing, giving a message ending in id/recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
