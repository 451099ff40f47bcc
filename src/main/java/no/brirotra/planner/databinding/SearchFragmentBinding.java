/*
 * Wraps an inflated search_fragment layout, exposing its sliding switch, progress bar, back
 * button, search bar view and view pager as typed final fields. inflate creates the view tree and
 * delegates to bind. bind resolves the five children in declaration order and returns one
 * instance, so every field is non-null once construction succeeds. Any absent child stops binding
 * at that point with a NullPointerException that carries the child's resource name.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import no.brirotra.planner.R;
import no.brirotra.planner.search.presentation.SearchBarView;
import no.brirotra.planner.search.presentation.SlidingSwitchButton;

public final class SearchFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlidingSwitchButton animatedSearchSwitch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageButton searchBackButton;

  @NonNull
  public final SearchBarView searchBarView;

  @NonNull
  public final ViewPager2 viewPager;

  private SearchFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlidingSwitchButton animatedSearchSwitch, @NonNull ProgressBar progressBar,
      @NonNull ImageButton searchBackButton, @NonNull SearchBarView searchBarView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.animatedSearchSwitch = animatedSearchSwitch;
    this.progressBar = progressBar;
    this.searchBackButton = searchBackButton;
    this.searchBarView = searchBarView;
    this.viewPager = viewPager;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is always created unattached. Passing parent only supplies layout
    // parameters, and the optional attachment happens in the next step.
    View root = inflater.inflate(R.layout.search_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animatedSearchSwitch;
      // The cast assumes the view under this id is a SlidingSwitchButton. A view of another type
      // makes bind fail with ClassCastException rather than the missing-view error.
      SlidingSwitchButton animatedSearchSwitch = (SlidingSwitchButton) ViewBindings.findChildViewById(rootView, id);
      if (animatedSearchSwitch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchBackButton;
      ImageButton searchBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchBackButton == null) {
        break missingId;
      }

      id = R.id.searchBarView;
      SearchBarView searchBarView = (SearchBarView) ViewBindings.findChildViewById(rootView, id);
      if (searchBarView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so bind also requires the top-level view of the
      // layout to be of that type.
      return new SearchFragmentBinding((ConstraintLayout) rootView, animatedSearchSwitch,
          progressBar, searchBackButton, searchBarView, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message
    // identifies which of the five lookups failed. Lookups after the failing one are never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
