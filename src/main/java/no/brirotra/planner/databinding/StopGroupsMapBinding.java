package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;
import no.brirotra.planner.views.ButtonItem;

/**
 * A view binding class for the corresponding layout file.
 */
public final class StopGroupsMapBinding {
  /**
   * The root view of the layout file.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  private final CoordinatorLayout rootView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final LineSeparatorBinding line1;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ProgressDialogBinding progressView;

  /**
   * Displaying ButtonItem for toggling visibility of BikeRentalStations.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ButtonItem toggleBikeRentalStationsButton;

  /**
   * Displaying ButtonItem for toggling the map type.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ButtonItem toggleMapTypeButton;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final FragmentToolbar toolbar;

  private StopGroupsMapBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LineSeparatorBinding line1, @NonNull ProgressDialogBinding progressView,
      @NonNull ButtonItem toggleBikeRentalStationsButton, @NonNull ButtonItem toggleMapTypeButton,
      @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.line1 = line1;
    this.progressView = progressView;
    this.toggleBikeRentalStationsButton = toggleBikeRentalStationsButton;
    this.toggleMapTypeButton = toggleMapTypeButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the CoordinatorLayout root.
    View root = inflater.inflate(R.layout.stop_groups_map, parent, false);
    // Passing true with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupsMapBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so the exception names the failing view.
    int id;
    missingId: {
      id = R.id.line1;
      View line1;
      // line1 and progress_view are includes. Each is found as a View and then wrapped by its own
      // binding.
      line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }
      LineSeparatorBinding binding_line1 = LineSeparatorBinding.bind(line1);

      id = R.id.progress_view;
      View progressView;
      progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }
      // ProgressDialogBinding.bind checks the progress layout's own children and can throw before
      // the buttons below are looked up.
      ProgressDialogBinding binding_progressView = ProgressDialogBinding.bind(progressView);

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

      // The root is cast to CoordinatorLayout, so any other root element throws a
      // ClassCastException.
      return new StopGroupsMapBinding((CoordinatorLayout) rootView, binding_line1,
          binding_progressView, toggleBikeRentalStationsButton, toggleMapTypeButton, toolbar);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
