/*
 * Binds a search bar layout: an EditText for the query and an ImageView clear button, both under a
 * LinearLayout root. inflate creates the view and hands it to bind, which looks up both children
 * and builds the object only if both exist. The root is exposed twice, through getRoot and
 * searchBarLayout, as one view.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.brirotra.planner.R;

public final class SearchBarViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearSearchBarButton;

  /**
   * Same object as rootView. bind obtains it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout searchBarLayout;

  @NonNull
  public final EditText searchBarText;

  private SearchBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearSearchBarButton, @NonNull LinearLayout searchBarLayout,
      @NonNull EditText searchBarText) {
    this.rootView = rootView;
    this.clearSearchBarButton = clearSearchBarButton;
    this.searchBarLayout = searchBarLayout;
    this.searchBarText = searchBarText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The bar is inflated detached, and added to parent afterwards only when attachToParent is
    // true. In that case parent must be non-null.
    View root = inflater.inflate(R.layout.search_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBarViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // clearSearchBarButton is searched first and searchBarText second. The first one missing
      // stops binding.
      id = R.id.clearSearchBarButton;
      ImageView clearSearchBarButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearSearchBarButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, before searchBarText is
      // looked up.
      LinearLayout searchBarLayout = (LinearLayout) rootView;

      id = R.id.searchBarText;
      EditText searchBarText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchBarText == null) {
        break missingId;
      }

      return new SearchBarViewBinding((LinearLayout) rootView, clearSearchBarButton, searchBarLayout, searchBarText);
    }
    // Example: if clearSearchBarButton resolves but searchBarText does not, id holds
    // searchBarText. The exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
