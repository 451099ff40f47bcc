/*
 * Gives typed access to the views of the travel plan map layout, whose root is a
 * CoordinatorLayout. inflate creates the layout and passes it to bind, which finds the separator
 * include, the two toggle buttons and the toolbar by id. The first one not found ends the lookup
 * and is reported by resource name in a NullPointerException.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;
import no.brirotra.planner.views.ButtonItem;

public final class TravelPlanMapBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final ButtonItem toggleBikeRentalStationsButton;

  @NonNull
  public final ButtonItem toggleMapTypeButton;

  @NonNull
  public final FragmentToolbar toolbar;

  private TravelPlanMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LineSeparatorBinding line1, @NonNull ButtonItem toggleBikeRentalStationsButton,
      @NonNull ButtonItem toggleMapTypeButton, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.line1 = line1;
    this.toggleBikeRentalStationsButton = toggleBikeRentalStationsButton;
    this.toggleMapTypeButton = toggleMapTypeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelPlanMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelPlanMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.travel_plan_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelPlanMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that a break leaves it naming the missing view.
    missingId: {
      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      // The separator is an included layout, bound through its own generated binding.
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.toggleBikeRentalStationsButton;
      ButtonItem toggleBikeRentalStationsButton = rootView.findViewById(id);
      if (toggleBikeRentalStationsButton == null) {
        break missingId;
      }

      id = R.id.toggleMapTypeButton;
      ButtonItem toggleMapTypeButton = rootView.findViewById(id);
      if (toggleMapTypeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when the layout root is not a
      // CoordinatorLayout, and it runs only after every child was found.
      return new TravelPlanMapBinding((CoordinatorLayout) rootView, binding_line1,
          toggleBikeRentalStationsButton, toggleMapTypeButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
