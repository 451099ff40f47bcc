/*
 * Binds the map toolbar layout and exposes its back, favorite and search controls as MapButton
 * fields on a ConstraintLayout root. inflate creates the view tree and hands it to bind. bind
 * resolves the three buttons by id in the order back, favorite, search, and either returns a
 * complete binding or throws for the first one absent.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.map.MapButton;

public final class MapToolbarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapButton backButton;

  @NonNull
  public final MapButton favoriteButton;

  @NonNull
  public final MapButton mapSearchButton;

  private MapToolbarViewBinding(@NonNull ConstraintLayout rootView, @NonNull MapButton backButton,
      @NonNull MapButton favoriteButton, @NonNull MapButton mapSearchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.favoriteButton = favoriteButton;
    this.mapSearchButton = mapSearchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params. The root is added to parent
    // separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.map_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapToolbarViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The block ends either in the constructor call or in a break, which sends control to the
    // exception below with id naming the child that was not found.
    missingId: {
      id = R.id.backButton;
      // If a view with this id exists but is not a MapButton, the implicit cast in this assignment
      // throws ClassCastException before the null check runs.
      MapButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      MapButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.mapSearchButton;
      MapButton mapSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (mapSearchButton == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new MapToolbarViewBinding((ConstraintLayout) rootView, backButton, favoriteButton,
          mapSearchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
