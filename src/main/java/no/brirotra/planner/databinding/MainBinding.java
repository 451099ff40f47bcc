/*
 * Binds the main layout: a ConstraintLayout root holding a FragmentContainerView and a
 * BottomNavigationView. The root is also published as mainLayout. inflate builds the layout and
 * delegates to bind. bind looks up the two children and throws naming whichever is missing first.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.brirotra.planner.R;

public final class MainBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind takes both from the root view.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final BottomNavigationView navView;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout mainLayout,
      @NonNull FragmentContainerView navHostFragment, @NonNull BottomNavigationView navView) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; getRoot() must be placed by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout root; the optional addView requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Taken from the root itself with no lookup, so this step cannot break out and leaves id
      // untouched.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      // If nav_host_fragment is found but nav_view is not, id ends as R.id.nav_view and the
      // message names that view.
      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView =
          (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // Both the first and second arguments are the same root cast to ConstraintLayout, so a root
      // of another type throws ClassCastException.
      return new MainBinding((ConstraintLayout) rootView, mainLayout, navHostFragment, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
