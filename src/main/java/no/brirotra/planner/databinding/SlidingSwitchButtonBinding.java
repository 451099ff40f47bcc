/*
 * Exposes the children of the sliding_switch_button layout behind a LinearLayout root: a vertical
 * guideline, left and right labels, the switch image and a MotionLayout. inflate creates that tree
 * and hands it to bind. bind resolves the five children in declaration order and packs them into
 * one instance with final fields. Any absent child aborts binding with an exception naming its id.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Guideline;

import no.brirotra.planner.R;

public final class SlidingSwitchButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline centerVerticalGuideLine;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final ImageView switchButton;

  /**
   * Looked up as a child by id, so it is a distinct view from the LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final MotionLayout switchButtonLayout;

  private SlidingSwitchButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Guideline centerVerticalGuideLine, @NonNull TextView leftText,
      @NonNull TextView rightText, @NonNull ImageView switchButton,
      @NonNull MotionLayout switchButtonLayout) {
    this.rootView = rootView;
    this.centerVerticalGuideLine = centerVerticalGuideLine;
    this.leftText = leftText;
    this.rightText = rightText;
    this.switchButton = switchButton;
    this.switchButtonLayout = switchButtonLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlidingSwitchButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlidingSwitchButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root itself, which is what
    // bind expects. With attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.sliding_switch_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlidingSwitchButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.centerVerticalGuideLine;
      // A view with this id that is not a Guideline causes ClassCastException instead of the
      // missing-view error.
      Guideline centerVerticalGuideLine = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerVerticalGuideLine == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftText == null) {
        break missingId;
      }

      id = R.id.right_text;
      TextView rightText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.switchButton;
      ImageView switchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.switchButtonLayout;
      // This is the final lookup, so a missing switchButtonLayout is reported only after the other
      // four children have been found.
      MotionLayout switchButtonLayout = (MotionLayout) ViewBindings.findChildViewById(rootView, id);
      if (switchButtonLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top-level element to be a LinearLayout.
      return new SlidingSwitchButtonBinding((LinearLayout) rootView, centerVerticalGuideLine,
          leftText, rightText, switchButton, switchButtonLayout);
    }
    // Built from the last id tried. For example, if left_text is absent, id was set to
    // R.id.left_text just before the break, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
