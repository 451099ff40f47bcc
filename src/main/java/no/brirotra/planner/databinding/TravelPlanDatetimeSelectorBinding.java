/*
 * Base data binding for the travel_plan_datetime_selector layout: it exposes the icon and three
 * TextViews and holds the travelNowState variable. Its setter is left to a subclass, which also
 * updates the views. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id. Each uses the default component from DataBindingUtil
 * unless a deprecated overload is given one, and returns the result as this type.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import no.brirotra.planner.R;

public abstract class TravelPlanDatetimeSelectorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView timeIcon;

  @NonNull
  public final TextView travelDatetime;

  @NonNull
  public final TextView travelLabel;

  @NonNull
  public final TextView travelNowTv;

  /**
   * Last value given to setTravelNowState. It is null until set, and getTravelNowState returns it
   * unchanged.
   */
  protected Boolean mTravelNowState;

  /**
   * Protected, so only subclasses create instances. _localFieldCount goes to ViewDataBinding as
   * the number of observed fields.
   */
  protected TravelPlanDatetimeSelectorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView timeIcon, TextView travelDatetime, TextView travelLabel,
      TextView travelNowTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.timeIcon = timeIcon;
    this.travelDatetime = travelDatetime;
    this.travelLabel = travelLabel;
    this.travelNowTv = travelNowTv;
  }

  /**
   * The shown implementation stores the value, marks it dirty and requests a rebind that
   * recomputes view visibility.
   */
  public abstract void setTravelNowState(@Nullable Boolean travelNowState);

  @Nullable
  public Boolean getTravelNowState() {
    return mTravelNowState;
  }

  @NonNull
  public static TravelPlanDatetimeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Non-deprecated entry point with no parent. It forwards the default component to the
    // deprecated overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that takes an explicit component; the non-deprecated overloads pass the
   * default component.
   */
  @NonNull
  @Deprecated
  public static TravelPlanDatetimeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and attachToRoot false, so the root is neither attached nor given
    // layout params from a container.
    return ViewDataBinding.<TravelPlanDatetimeSelectorBinding>inflateInternal(inflater, R.layout.travel_plan_datetime_selector, null, false, component);
  }

  /**
   * Passes parent and attachToParent through to the data-binding inflater with the default
   * component.
   */
  @NonNull
  public static TravelPlanDatetimeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelPlanDatetimeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    return ViewDataBinding.<TravelPlanDatetimeSelectorBinding>inflateInternal(inflater, R.layout.travel_plan_datetime_selector, parent, attachToParent, component);
  }

  @NonNull
  public static TravelPlanDatetimeSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TravelPlanDatetimeSelectorBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns a general ViewDataBinding for this layout id; the cast narrows
    // it to this type.
    return (TravelPlanDatetimeSelectorBinding)bind(component, view, R.layout.travel_plan_datetime_selector);
  }
}
