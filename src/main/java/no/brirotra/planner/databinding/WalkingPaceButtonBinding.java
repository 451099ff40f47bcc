/*
 * Declares the data-binding class for walking_pace_button: two view fields plus three variables
 * whose setters are abstract and whose getters read protected fields. The static inflate and bind
 * methods go through ViewDataBinding. Each overload that takes no component supplies
 * DataBindingUtil.getDefaultComponent() and delegates to the overload that takes one.
 */
package no.brirotra.planner.databinding;

import android.graphics.drawable.Drawable;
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

public abstract class WalkingPaceButtonBinding extends ViewDataBinding {
  /**
   * These protected fields hold the variable values and start as null, so each getter returns null
   * until its field is assigned.
   */
  protected Boolean mIsSelected;

  protected String mButtonLabel;

  protected Drawable mButtonImage;

  @NonNull
  public final ImageView walkSpeedImage;

  @NonNull
  public final TextView walkSpeedText;

  /**
   * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding, and the two
   * view references are stored as given.
   */
  protected WalkingPaceButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView walkSpeedImage, TextView walkSpeedText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.walkSpeedImage = walkSpeedImage;
    this.walkSpeedText = walkSpeedText;
  }

  public abstract void setIsSelected(@Nullable Boolean isSelected);

  @Nullable
  public Boolean getIsSelected() {
    return mIsSelected;
  }

  public abstract void setButtonLabel(@Nullable String buttonLabel);

  @Nullable
  public String getButtonLabel() {
    return mButtonLabel;
  }

  public abstract void setButtonImage(@Nullable Drawable buttonImage);

  @Nullable
  public Drawable getButtonImage() {
    return mButtonImage;
  }

  @NonNull
  public static WalkingPaceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the view is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Unlike the view-binding classes, this passes attachToRoot straight through to inflateInternal
   * instead of calling addView separately.
   */
  @NonNull
  public static WalkingPaceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WalkingPaceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<WalkingPaceButtonBinding>inflateInternal(inflater, R.layout.walking_pace_button, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static WalkingPaceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WalkingPaceButtonBinding>inflateInternal(inflater, R.layout.walking_pace_button, null, false, component);
  }

  public static WalkingPaceButtonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WalkingPaceButtonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The shared bind is given the layout id of walking_pace_button, and its result is cast to
    // this class.
    return (WalkingPaceButtonBinding)bind(component, view, R.layout.walking_pace_button);
  }
}
