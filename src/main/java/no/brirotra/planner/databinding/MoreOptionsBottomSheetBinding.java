/*
 * Data-binding class for the more-options bottom sheet. Unlike the plain view bindings, it extends
 * ViewDataBinding and is abstract, and its static entry points hand the layout id
 * more_options_bottom_sheet to ViewDataBinding's bind and inflateInternal, which return the
 * instance; each result is cast back to this type. It holds final references to the sheet's
 * coordinator, save and reset buttons, changeover seek bar and its text, eight mode checkboxes,
 * close controls, error text and scroll view. The three walking-pace options are held as nested
 * WalkingPaceButtonBinding objects rather than as views.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public abstract class MoreOptionsBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout bottomSheet;

  @NonNull
  public final ButtonItem bottomSheetSaveButton;

  @NonNull
  public final TextView changeoverMinutesCurrentlySelected;

  @NonNull
  public final SeekBar changeoverMinutesSeekBar;

  @NonNull
  public final AppCompatCheckBox checkboxAirportbus;

  @NonNull
  public final AppCompatCheckBox checkboxBoat;

  @NonNull
  public final AppCompatCheckBox checkboxBus;

  @NonNull
  public final AppCompatCheckBox checkboxExpressbus;

  @NonNull
  public final AppCompatCheckBox checkboxFerry;

  @NonNull
  public final AppCompatCheckBox checkboxOthers;

  @NonNull
  public final AppCompatCheckBox checkboxTrain;

  @NonNull
  public final AppCompatCheckBox checkboxTram;

  @NonNull
  public final TextView moreOptionsCloseButton;

  @NonNull
  public final LinearLayout moreOptionsCloseButtonHitbox;

  @NonNull
  public final ImageView moreOptionsCloseButtonImage;

  @NonNull
  public final TextView moreOptionsErrorMessage;

  @NonNull
  public final NestedScrollView moreOptionsScrollView;

  @NonNull
  public final ButtonItem resetButton;

  /**
   * These three fields hold bindings, not views, so the views behind each walking-pace option are
   * reached through that binding's own members.
   */
  @NonNull
  public final WalkingPaceButtonBinding walkingPaceButtonFast;

  @NonNull
  public final WalkingPaceButtonBinding walkingPaceButtonNormal;

  @NonNull
  public final WalkingPaceButtonBinding walkingPaceButtonSlow;

  /**
   * The constructor is protected, so only a subclass can create an instance. The first three
   * arguments are passed unchanged to ViewDataBinding; the rest become the public fields.
   */
  protected MoreOptionsBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout bottomSheet, ButtonItem bottomSheetSaveButton,
      TextView changeoverMinutesCurrentlySelected, SeekBar changeoverMinutesSeekBar,
      AppCompatCheckBox checkboxAirportbus, AppCompatCheckBox checkboxBoat,
      AppCompatCheckBox checkboxBus, AppCompatCheckBox checkboxExpressbus,
      AppCompatCheckBox checkboxFerry, AppCompatCheckBox checkboxOthers,
      AppCompatCheckBox checkboxTrain, AppCompatCheckBox checkboxTram,
      TextView moreOptionsCloseButton, LinearLayout moreOptionsCloseButtonHitbox,
      ImageView moreOptionsCloseButtonImage, TextView moreOptionsErrorMessage,
      NestedScrollView moreOptionsScrollView, ButtonItem resetButton,
      WalkingPaceButtonBinding walkingPaceButtonFast,
      WalkingPaceButtonBinding walkingPaceButtonNormal,
      WalkingPaceButtonBinding walkingPaceButtonSlow) {
    // Java requires the superclass constructor to run before any field of this class is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheet = bottomSheet;
    this.bottomSheetSaveButton = bottomSheetSaveButton;
    this.changeoverMinutesCurrentlySelected = changeoverMinutesCurrentlySelected;
    this.changeoverMinutesSeekBar = changeoverMinutesSeekBar;
    this.checkboxAirportbus = checkboxAirportbus;
    this.checkboxBoat = checkboxBoat;
    this.checkboxBus = checkboxBus;
    this.checkboxExpressbus = checkboxExpressbus;
    this.checkboxFerry = checkboxFerry;
    this.checkboxOthers = checkboxOthers;
    this.checkboxTrain = checkboxTrain;
    this.checkboxTram = checkboxTram;
    this.moreOptionsCloseButton = moreOptionsCloseButton;
    this.moreOptionsCloseButtonHitbox = moreOptionsCloseButtonHitbox;
    this.moreOptionsCloseButtonImage = moreOptionsCloseButtonImage;
    this.moreOptionsErrorMessage = moreOptionsErrorMessage;
    this.moreOptionsScrollView = moreOptionsScrollView;
    this.resetButton = resetButton;
    this.walkingPaceButtonFast = walkingPaceButtonFast;
    this.walkingPaceButtonNormal = walkingPaceButtonNormal;
    this.walkingPaceButtonSlow = walkingPaceButtonSlow;
  }

  /**
   * Each non-deprecated entry point routes to a deprecated overload with the default component.
   */
  @NonNull
  public static MoreOptionsBottomSheetBinding bind(@NonNull View view) {
    // getDefaultComponent returns whatever component was set through
    // DataBindingUtil.setDefaultComponent, or null if none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The root and attachToRoot are passed through unchanged, and attaching is left to the
    // deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MoreOptionsBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's static bind returns a ViewDataBinding for the given layout id, so this
    // cast narrows it. Passing this layout's id is what ties the call to
    // more_options_bottom_sheet.
    return (MoreOptionsBottomSheetBinding)bind(component, view, R.layout.more_options_bottom_sheet);
  }

  @NonNull
  @Deprecated
  public static MoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Unlike the view-binding classes, which add the root themselves, here attachToRoot goes
    // straight to inflateInternal together with root.
    return (MoreOptionsBottomSheetBinding)inflateInternal(inflater, R.layout.more_options_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MoreOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument overload with a null root and attachToRoot false, so the
    // inflated view is returned unattached.
    return (MoreOptionsBottomSheetBinding)inflateInternal(inflater, R.layout.more_options_bottom_sheet, null, false, component);
  }
}
