/*
 * Binds the search_toolbar_view layout: a LinearLayout root holding a Toolbar, a search EditText,
 * a clear button and a map button inside its own wrapper. inflate builds the tree and calls bind.
 * bind looks up each child in a fixed order and throws a NullPointerException naming the first one
 * missing. The root is exposed twice, as getRoot and as container.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class SearchToolbarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearButton;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView showMapBtn;

  @NonNull
  public final LinearLayout showMapBtnWrapper;

  private SearchToolbarViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearButton,
      @NonNull LinearLayout container, @NonNull Toolbar fragmentToolbar,
      @NonNull EditText searchField, @NonNull ImageView showMapBtn,
      @NonNull LinearLayout showMapBtnWrapper) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.container = container;
    this.fragmentToolbar = fragmentToolbar;
    this.searchField = searchField;
    this.showMapBtn = showMapBtn;
    this.showMapBtnWrapper = showMapBtnWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent only on request, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchToolbarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.clear_button;
      ImageView clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      // The root is cast only after clear_button has been found, so a missing clear button is
      // reported by name even when the root has the wrong type.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.fragmentToolbar;
      // This is the androidx Toolbar; a view under fragmentToolbar of another type throws
      // ClassCastException on assignment.
      Toolbar fragmentToolbar = rootView.findViewById(id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.search_field;
      EditText searchField = rootView.findViewById(id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.showMapBtn;
      ImageView showMapBtn = rootView.findViewById(id);
      if (showMapBtn == null) {
        break missingId;
      }

      id = R.id.showMapBtnWrapper;
      // The wrapper and the showMapBtn inside it are both required; a layout with the button but
      // no wrapper still fails here.
      LinearLayout showMapBtnWrapper = rootView.findViewById(id);
      if (showMapBtnWrapper == null) {
        break missingId;
      }

      // Casts the root again for rootView; it is the same object as container.
      return new SearchToolbarViewBinding((LinearLayout) rootView, clearButton, container,
          fragmentToolbar, searchField, showMapBtn, showMapBtnWrapper);
    }
    // Turns the failing id into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
