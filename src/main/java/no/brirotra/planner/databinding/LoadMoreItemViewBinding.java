/*
 * Binds load_more_item_view, giving typed access to a ButtonItem, a ProgressBar and a TextView
 * inside a ConstraintLayout root. inflate builds the layout and passes its root to bind. bind
 * looks each child up in turn and either returns a binding holding all three or throws naming the
 * first one not found.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class LoadMoreItemViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonItem loadMoreButton;

  @NonNull
  public final ProgressBar loadMoreProgressBar;

  @NonNull
  public final TextView loadMoreText;

  private LoadMoreItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonItem loadMoreButton, @NonNull ProgressBar loadMoreProgressBar,
      @NonNull TextView loadMoreText) {
    this.rootView = rootView;
    this.loadMoreButton = loadMoreButton;
    this.loadMoreProgressBar = loadMoreProgressBar;
    this.loadMoreText = loadMoreText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the caller must attach getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means bind always receives this layout's root, not parent. The later addView
    // call needs parent to be non-null.
    View root = inflater.inflate(R.layout.load_more_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order of lookups decides which view is reported: if both loadMoreProgressBar and
    // loadMoreText are missing, only R.id.loadMoreProgressBar appears in the message.
    missingId: {
      id = R.id.loadMoreButton;
      // Throws ClassCastException if a view with this ID exists but is not a ButtonItem.
      ButtonItem loadMoreButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreButton == null) {
        break missingId;
      }

      id = R.id.loadMoreProgressBar;
      ProgressBar loadMoreProgressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgressBar == null) {
        break missingId;
      }

      id = R.id.loadMoreText;
      TextView loadMoreText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadMoreText == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root.
      return new LoadMoreItemViewBinding((ConstraintLayout) rootView, loadMoreButton,
          loadMoreProgressBar, loadMoreText);
    }
    // Only reached by a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
