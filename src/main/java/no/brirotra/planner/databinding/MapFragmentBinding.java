/*
 * Holds typed references to the views of the map_fragment layout, so callers reach them without
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order. On the first child it cannot find, it throws a
 * NullPointerException naming that id's resource name; if all are found, it builds the binding
 * with every reference set. The tooltip area is wrapped in its own MapToolTipsViewBinding, so its
 * children are reached through toolTips rather than directly.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import no.brirotra.planner.R;
import no.brirotra.planner.map.MapButton;
import no.brirotra.planner.map.bottomsheets.presentation.MapToolbarView;

public final class MapFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView bottomSheetFragment;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final FragmentContainerView mapContainerView;

  @NonNull
  public final ConstraintLayout mapFragmentLayout;

  @NonNull
  public final ImageView mapGradient;

  @NonNull
  public final MapButton mapSettingsButton;

  @NonNull
  public final MapToolbarView mapToolbarView;

  @NonNull
  public final MapButton myLocationButton;

  /**
   * A nested binding built from the included tooltip view inside bind, not a plain view reference.
   */
  @NonNull
  public final MapToolTipsViewBinding toolTips;

  @NonNull
  public final MapButton turnOnPositionButton;

  private MapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView bottomSheetFragment,
      @NonNull ConstraintLayout buttonsContainer, @NonNull Guideline guideline,
      @NonNull FragmentContainerView mapContainerView, @NonNull ConstraintLayout mapFragmentLayout,
      @NonNull ImageView mapGradient, @NonNull MapButton mapSettingsButton,
      @NonNull MapToolbarView mapToolbarView, @NonNull MapButton myLocationButton,
      @NonNull MapToolTipsViewBinding toolTips, @NonNull MapButton turnOnPositionButton) {
    this.rootView = rootView;
    this.bottomSheetFragment = bottomSheetFragment;
    this.buttonsContainer = buttonsContainer;
    this.guideline = guideline;
    this.mapContainerView = mapContainerView;
    this.mapFragmentLayout = mapFragmentLayout;
    this.mapGradient = mapGradient;
    this.mapSettingsButton = mapSettingsButton;
    this.mapToolbarView = mapToolbarView;
    this.myLocationButton = myLocationButton;
    this.toolTips = toolTips;
    this.turnOnPositionButton = turnOnPositionButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the XML root's layout parameters are not resolved against any container
    // and the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind receives the
    // layout's own root rather than the parent that LayoutInflater returns when it attaches.
    // Passing parent still lets layout parameters be generated for that parent.
    View root = inflater.inflate(R.layout.map_fragment, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Labeled block: every failed lookup breaks out to the exception below with id still holding
    // the id that failed. Only a complete set of views reaches the return.
    missingId: {
      id = R.id.bottomSheetFragment;
      FragmentContainerView bottomSheetFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetFragment == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mapContainerView;
      FragmentContainerView mapContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (mapContainerView == null) {
        break missingId;
      }

      // The root itself serves as mapFragmentLayout, so no lookup is needed and this step cannot
      // break out. A root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout mapFragmentLayout = (ConstraintLayout) rootView;

      id = R.id.mapGradient;
      ImageView mapGradient = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapGradient == null) {
        break missingId;
      }

      id = R.id.mapSettingsButton;
      MapButton mapSettingsButton = (MapButton) ViewBindings.findChildViewById(rootView, id);
      if (mapSettingsButton == null) {
        break missingId;
      }

      id = R.id.mapToolbarView;
      MapToolbarView mapToolbarView = (MapToolbarView) ViewBindings.findChildViewById(rootView, id);
      if (mapToolbarView == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      MapButton myLocationButton = (MapButton) ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.toolTips;
      // Kept as a plain View because the next step wraps it in its own binding.
      View toolTips = ViewBindings.findChildViewById(rootView, id);
      if (toolTips == null) {
        break missingId;
      }
      MapToolTipsViewBinding binding_toolTips = MapToolTipsViewBinding.bind(toolTips);

      id = R.id.turnOnPositionButton;
      MapButton turnOnPositionButton = (MapButton) ViewBindings.findChildViewById(rootView, id);
      if (turnOnPositionButton == null) {
        break missingId;
      }

      return new MapFragmentBinding((ConstraintLayout) rootView, bottomSheetFragment, buttonsContainer,
          guideline, mapContainerView, mapFragmentLayout, mapGradient, mapSettingsButton,
          mapToolbarView, myLocationButton, binding_toolTips, turnOnPositionButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing guideline yields a message ending in the guideline's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
