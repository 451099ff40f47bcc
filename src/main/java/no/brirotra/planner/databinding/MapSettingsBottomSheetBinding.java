/*
 * Declares the data-binding base type for the map_settings_bottom_sheet layout, with public final
 * references to the sheet's container, checkboxes, radio buttons, scroll view, close text and
 * flexbox rows. A concrete subclass fills these references in through the protected constructor.
 * Every inflate and bind overload funnels into ViewDataBinding's static helpers with
 * R.layout.map_settings_bottom_sheet. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent(). Unlike the view-binding classes alongside it, this type
 * performs no id lookups itself; the views arrive already resolved in the constructor arguments.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

import no.brirotra.planner.R;

public abstract class MapSettingsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout bottomSheet;

  @NonNull
  public final AppCompatCheckBox checkboxCityBike;

  @NonNull
  public final AppCompatCheckBox checkboxParking;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final NestedScrollView moreOptionsScrollView;

  @NonNull
  public final AppCompatRadioButton radioMapTypeDefault;

  @NonNull
  public final AppCompatRadioButton radioMapTypeSatellite;

  @NonNull
  public final FlexboxLayout showInMapFlexBox;

  @NonNull
  public final FlexboxLayout showScootersFlexBox;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields to track.
   * MapSettingsBottomSheetBindingImpl passes 0.
   */
  protected MapSettingsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout bottomSheet, AppCompatCheckBox checkboxCityBike,
      AppCompatCheckBox checkboxParking, TextView closeButton, NestedScrollView moreOptionsScrollView,
      AppCompatRadioButton radioMapTypeDefault, AppCompatRadioButton radioMapTypeSatellite,
      FlexboxLayout showInMapFlexBox, FlexboxLayout showScootersFlexBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.checkboxCityBike = checkboxCityBike;
    this.checkboxParking = checkboxParking;
    this.closeButton = closeButton;
    this.moreOptionsScrollView = moreOptionsScrollView;
    this.radioMapTypeDefault = radioMapTypeDefault;
    this.radioMapTypeSatellite = radioMapTypeSatellite;
    this.showInMapFlexBox = showInMapFlexBox;
    this.showScootersFlexBox = showScootersFlexBox;
  }

  @NonNull
  public static MapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Picks the default component here and delegates to the deprecated overload, which does the
    // inflating. As with LayoutInflater, attachToRoot true needs a non-null root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MapSettingsBottomSheetBinding>inflateInternal(inflater, R.layout.map_settings_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static MapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same two-step delegation as above, for callers without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapSettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the sheet's root layout parameters are not
    // resolved against a container.
    return ViewDataBinding.<MapSettingsBottomSheetBinding>inflateInternal(inflater, R.layout.map_settings_bottom_sheet, null, false, component);
  }

  public static MapSettingsBottomSheetBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MapSettingsBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the ViewDataBinding helper returns the general binding type.
    return (MapSettingsBottomSheetBinding)bind(component, view, R.layout.map_settings_bottom_sheet);
  }
}
