/*
 * Binds the pinch_onboarding_register layout, rooted at a ScrollView, to public final fields for
 * two guidelines, a phone number EditText and three texts. inflate builds the tree and passes the
 * root to bind. bind looks up each child by ID in field order and builds the binding only when
 * none is missing; otherwise it throws with that view's resource name.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PinchOnboardingRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final EditText phoneNumberEditText;

  @NonNull
  public final TextView pinchRegisterBodyText;

  @NonNull
  public final TextView pinchRegisterTitleText;

  @NonNull
  public final TextView pinchYourNumberText;

  /**
   * Private; bind is the only caller.
   */
  private PinchOnboardingRegisterBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull EditText phoneNumberEditText, @NonNull TextView pinchRegisterBodyText,
      @NonNull TextView pinchRegisterTitleText, @NonNull TextView pinchYourNumberText) {
    this.rootView = rootView;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.phoneNumberEditText = phoneNumberEditText;
    this.pinchRegisterBodyText = pinchRegisterBodyText;
    this.pinchRegisterTitleText = pinchRegisterTitleText;
    this.pinchYourNumberText = pinchYourNumberText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachment turned off.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the new root itself; parent, if given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.pinch_onboarding_register, parent, false);
    // A null parent with this flag set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingRegisterBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookups run in field order; if both guidelines exist but the phone field does not, the
      // checks stop at the third and report phoneNumberEditText.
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

      id = R.id.phoneNumberEditText;
      // The assignment casts the result, so a view with this ID that is not an EditText throws
      // ClassCastException rather than the missing-view error.
      EditText phoneNumberEditText = rootView.findViewById(id);
      if (phoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.pinchRegisterBodyText;
      TextView pinchRegisterBodyText = rootView.findViewById(id);
      if (pinchRegisterBodyText == null) {
        break missingId;
      }

      id = R.id.pinchRegisterTitleText;
      TextView pinchRegisterTitleText = rootView.findViewById(id);
      if (pinchRegisterTitleText == null) {
        break missingId;
      }

      id = R.id.pinchYourNumberText;
      TextView pinchYourNumberText = rootView.findViewById(id);
      if (pinchYourNumberText == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws.
      return new PinchOnboardingRegisterBinding((ScrollView) rootView, guidelineLeft,
          guidelineRight, phoneNumberEditText, pinchRegisterBodyText, pinchRegisterTitleText,
          pinchYourNumberText);
    }
    // id holds the ID from the check that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
