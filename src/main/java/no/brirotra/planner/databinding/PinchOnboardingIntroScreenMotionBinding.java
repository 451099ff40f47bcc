/*
 * Binds the pinch_onboarding_intro_screen_motion layout, rooted at a ScrollView, to six public
 * final view fields. inflate creates the tree and hands the root to bind. bind finds the two
 * guidelines, the texts, the image and the privacy link by ID, in order. The binding exists only
 * once all six are found, and the first missing one is reported by resource name.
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

public final class PinchOnboardingIntroScreenMotionBinding implements ViewBinding {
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
   * Sixth required child; its lookup runs last, so it is reported only if the other five are all
   * present.
   */
  @NonNull
  public final TextView pinchMotionOnboardingPrivacyLink;

  /**
   * Only bind constructs instances, after every lookup has returned non-null.
   */
  private PinchOnboardingIntroScreenMotionBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView pinchIntroScreenBodyText, @NonNull ImageView pinchIntroScreenImage,
      @NonNull TextView pinchIntroScreenTitleText,
      @NonNull TextView pinchMotionOnboardingPrivacyLink) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pinchIntroScreenBodyText = pinchIntroScreenBodyText;
    this.pinchIntroScreenImage = pinchIntroScreenImage;
    this.pinchIntroScreenTitleText = pinchIntroScreenTitleText;
    this.pinchMotionOnboardingPrivacyLink = pinchMotionOnboardingPrivacyLink;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingIntroScreenMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingIntroScreenMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the new root rather than parent, and that root is
    // what bind must receive.
    View root = inflater.inflate(R.layout.pinch_onboarding_intro_screen_motion, parent, false);
    // Requires a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same views that were just added to parent, if any.
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingIntroScreenMotionBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Each step stores the ID before searching, so a break leaves the failing ID in id.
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

      id = R.id.pinchMotionOnboardingPrivacyLink;
      TextView pinchMotionOnboardingPrivacyLink = rootView.findViewById(id);
      if (pinchMotionOnboardingPrivacyLink == null) {
        break missingId;
      }

      // Throws ClassCastException instead if the root is not a ScrollView.
      return new PinchOnboardingIntroScreenMotionBinding((ScrollView) rootView, guidelineLeft,
          guidelineRight, pinchIntroScreenBodyText, pinchIntroScreenImage,
          pinchIntroScreenTitleText, pinchMotionOnboardingPrivacyLink);
    }
    // The readable resource name of the first missing view goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
