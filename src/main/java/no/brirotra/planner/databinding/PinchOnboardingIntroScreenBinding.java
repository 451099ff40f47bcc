/*
 * Binds the pinch_onboarding_intro_screen layout, rooted at a ScrollView, to public final fields
 * for two guidelines, two texts and an image. inflate builds the tree and passes its root to bind.
 * bind looks up each child by ID in a set order and either returns a complete binding or throws
 * naming the first view it could not find.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PinchOnboardingIntroScreenBinding implements ViewBinding {
  /**
   * Private root, typed as ScrollView and returned by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView pinchIntroScreenBodyText;

  @NonNull
  public final ImageView pinchIntroScreenImage;

  @NonNull
  public final TextView pinchIntroScreenTitleText;

  /**
   * Private, so instances come only from bind, with all five children found.
   */
  private PinchOnboardingIntroScreenBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView pinchIntroScreenBodyText, @NonNull ImageView pinchIntroScreenImage,
      @NonNull TextView pinchIntroScreenTitleText) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pinchIntroScreenBodyText = pinchIntroScreenBodyText;
    this.pinchIntroScreenImage = pinchIntroScreenImage;
    this.pinchIntroScreenTitleText = pinchIntroScreenTitleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingIntroScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root is created without container layout params and
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingIntroScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root rather than parent because attachToRoot is false; attaching is
    // done below when asked for.
    View root = inflater.inflate(R.layout.pinch_onboarding_intro_screen, parent, false);
    // parent must be non-null whenever this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingIntroScreenBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Example: with both guidelines present and the body text absent, the block exits at the
      // third check and the message names pinchIntroScreenBodyText.
      id = R.id.guidelineLeft;
      Guideline guidelineLeft = rootView.findViewById(id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = rootView.findViewById(id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = R.id.pinchIntroScreenBodyText;
      TextView pinchIntroScreenBodyText = rootView.findViewById(id);
      if (pinchIntroScreenBodyText == null) {
        break missingId;
      }

      id = R.id.pinchIntroScreenImage;
      ImageView pinchIntroScreenImage = rootView.findViewById(id);
      if (pinchIntroScreenImage == null) {
        break missingId;
      }

      id = R.id.pinchIntroScreenTitleText;
      TextView pinchIntroScreenTitleText = rootView.findViewById(id);
      if (pinchIntroScreenTitleText == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new PinchOnboardingIntroScreenBinding((ScrollView) rootView, guidelineLeft,
          guidelineRight, pinchIntroScreenBodyText, pinchIntroScreenImage,
          pinchIntroScreenTitleText);
    }
    // getResourceName maps the stored int ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
