/*
 * Binds the departure_details_map_fragment layout, a CoordinatorLayout root with an included
 * separator, a ProgressBar and two ButtonItem toggles. Both inflate overloads route through bind,
 * which resolves the ids in order. bind throws a NullPointerException naming the first missing id,
 * so every field of a returned binding is non-null.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class DepartureDetailsMapFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Nested binding built from the included separator view, rather than the view itself.
   */
  @NonNull
  public final LineSeparatorBinding line1;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ButtonItem toggleBikeRentalStationsButton;

  @NonNull
  public final ButtonItem toggleMapTypeButton;

  private DepartureDetailsMapFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LineSeparatorBinding line1, @NonNull ProgressBar progressBar,
      @NonNull ButtonItem toggleBikeRentalStationsButton,
      @NonNull ButtonItem toggleMapTypeButton) {
    this.rootView = rootView;
    this.line1 = line1;
    this.progressBar = progressBar;
    this.toggleBikeRentalStationsButton = toggleBikeRentalStationsButton;
    this.toggleMapTypeButton = toggleMapTypeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureDetailsMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartureDetailsMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the layout root as the return value. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.departure_details_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureDetailsMapFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.line1;
      // Fetched as a plain View and wrapped at once, before the progress bar and buttons are
      // checked. If one of those is missing, the wrapper is thrown away along with the failed
      // call.
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toggle_bike_rental_stations_button;
      ButtonItem toggleBikeRentalStationsButton = rootView.findViewById(id);
      if (toggleBikeRentalStationsButton == null) {
        break missingId;
      }

      id = R.id.toggle_map_type_button;
      ButtonItem toggleMapTypeButton = rootView.findViewById(id);
      if (toggleMapTypeButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a CoordinatorLayout.
      return new DepartureDetailsMapFragmentBinding((CoordinatorLayout) rootView, binding_line1,
          progressBar, toggleBikeRentalStationsButton, toggleMapTypeButton);
    }
    // id still holds the failing lookup, for example R.id.toggle_map_type_button when only that
    // button is missing. getResourceName turns it into its package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
