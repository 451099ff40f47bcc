/*
 * Declares the data-binding class for settings_pinch_fragment. Unlike the plain view bindings, it
 * extends ViewDataBinding and carries a PinchManagerViewModel variable. It is abstract, so what
 * inflate and bind return is a subclass that implements setViewModel. The overloads without a
 * component argument fetch DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * overloads, which pass the layout id to ViewDataBinding. Child views reach this class through the
 * constructor rather than through lookups made here.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.pinch.ui.PinchManagerViewModel;
import no.brirotra.planner.utils.view.FragmentToolbar;

public abstract class SettingsPinchFragmentBinding extends ViewDataBinding {
  @Bindable
  protected PinchManagerViewModel mViewModel;

  @NonNull
  public final TextView consentsText;

  @NonNull
  public final SwitchCompat enableAnalyticsSwitch;

  @NonNull
  public final SwitchCompat enableSurveysSwitch;

  @NonNull
  public final TextView linkToPinchDashboardText;

  @NonNull
  public final TextView linkToTermsText;

  @NonNull
  public final TextView pinchSettingsSurveyBody;

  @NonNull
  public final TextView pinchSettingsSurveyHeading;

  @NonNull
  public final TextView pinchSettingsTrackingBody;

  @NonNull
  public final TextView pinchSettingsTrackingHeading;

  @NonNull
  public final CardView settingsItemSurveys;

  @NonNull
  public final CardView settingsItemTracking;

  @NonNull
  public final FragmentToolbar toolbar;

  /**
   * The first three arguments pass unchanged to ViewDataBinding; each view argument is stored as
   * given, without checks.
   */
  protected SettingsPinchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView consentsText, SwitchCompat enableAnalyticsSwitch, SwitchCompat enableSurveysSwitch,
      TextView linkToPinchDashboardText, TextView linkToTermsText,
      TextView pinchSettingsSurveyBody, TextView pinchSettingsSurveyHeading,
      TextView pinchSettingsTrackingBody, TextView pinchSettingsTrackingHeading,
      CardView settingsItemSurveys, CardView settingsItemTracking, FragmentToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.consentsText = consentsText;
    this.enableAnalyticsSwitch = enableAnalyticsSwitch;
    this.enableSurveysSwitch = enableSurveysSwitch;
    this.linkToPinchDashboardText = linkToPinchDashboardText;
    this.linkToTermsText = linkToTermsText;
    this.pinchSettingsSurveyBody = pinchSettingsSurveyBody;
    this.pinchSettingsSurveyHeading = pinchSettingsSurveyHeading;
    this.pinchSettingsTrackingBody = pinchSettingsTrackingBody;
    this.pinchSettingsTrackingHeading = pinchSettingsTrackingHeading;
    this.settingsItemSurveys = settingsItemSurveys;
    this.settingsItemTracking = settingsItemTracking;
    this.toolbar = toolbar;
  }

  /**
   * Left to the subclass, which decides how a new view model reaches the layout.
   */
  public abstract void setViewModel(@Nullable PinchManagerViewModel viewModel);

  @Nullable
  public PinchManagerViewModel getViewModel() {
    // Returns whatever mViewModel holds, which is null until something assigns it.
    return mViewModel;
  }

  @NonNull
  public static SettingsPinchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and a null parent, giving an unattached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsPinchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates settings_pinch_fragment with no parent and attachToRoot false, through
    // ViewDataBinding's own inflation path.
    return ViewDataBinding.<SettingsPinchFragmentBinding>inflateInternal(inflater, R.layout.settings_pinch_fragment, null, false, component);
  }

  @NonNull
  public static SettingsPinchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same default component as the single-argument overload, but honours the given parent and
    // attach flag.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsPinchFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Parent and attachToParent go straight to inflateInternal, which handles attaching instead of
    // an addView call here.
    return ViewDataBinding.<SettingsPinchFragmentBinding>inflateInternal(inflater, R.layout.settings_pinch_fragment, parent, attachToParent, component);
  }

  public static SettingsPinchFragmentBinding bind(@NonNull View view) {
    // Binds an existing view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsPinchFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding's static bind returns its base type, and the cast narrows it to this class
    // for the layout id given.
    return (SettingsPinchFragmentBinding)bind(component, view, R.layout.settings_pinch_fragment);
  }
}
