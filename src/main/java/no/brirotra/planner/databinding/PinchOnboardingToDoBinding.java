/*
 * Binds the pinch_onboarding_to_do layout, rooted at a ScrollView, to eight public final fields:
 * three guidelines, three texts, a divider and an image. inflate builds the tree and hands its
 * root to bind, which looks up every child by ID in declared order. The binding is constructed
 * only when all eight lookups succeed. The first failed lookup ends bind with an exception
 * carrying that view's resource name.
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

public final class PinchOnboardingToDoBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView pinchWantToKnowMoreText;

  @NonNull
  public final TextView pinchWhatMustBeDoneBodyText;

  /**
   * Plain View, so a view of any type with this ID satisfies the binding.
   */
  @NonNull
  public final View pinchWhatMustBeDoneDivider;

  @NonNull
  public final ImageView pinchWhatMustBeDoneImage;

  @NonNull
  public final TextView pinchWhatMustBeDoneTitle;

  /**
   * Called only from bind, so each field is non-null once set.
   */
  private PinchOnboardingToDoBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView pinchWantToKnowMoreText,
      @NonNull TextView pinchWhatMustBeDoneBodyText, @NonNull View pinchWhatMustBeDoneDivider,
      @NonNull ImageView pinchWhatMustBeDoneImage, @NonNull TextView pinchWhatMustBeDoneTitle) {
    this.rootView = rootView;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pinchWantToKnowMoreText = pinchWantToKnowMoreText;
    this.pinchWhatMustBeDoneBodyText = pinchWhatMustBeDoneBodyText;
    this.pinchWhatMustBeDoneDivider = pinchWhatMustBeDoneDivider;
    this.pinchWhatMustBeDoneImage = pinchWhatMustBeDoneImage;
    this.pinchWhatMustBeDoneTitle = pinchWhatMustBeDoneTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingToDoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingToDoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; attachment, if wanted, follows
    // below.
    View root = inflater.inflate(R.layout.pinch_onboarding_to_do, parent, false);
    // parent has to be non-null whenever this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the root that was just inflated, whether or not it now sits inside parent.
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingToDoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // First of eight checks; for instance, if only the divider is absent, the five checks before
      // it pass and id is R.id.pinchWhatMustBeDoneDivider when the block exits.
      id = R.id.guidelineHorizontal;
      Guideline guidelineHorizontal = rootView.findViewById(id);
      if (guidelineHorizontal == null) {
        break missingId;
      }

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

      id = R.id.pinchWantToKnowMoreText;
      TextView pinchWantToKnowMoreText = rootView.findViewById(id);
      if (pinchWantToKnowMoreText == null) {
        break missingId;
      }

      id = R.id.pinchWhatMustBeDoneBodyText;
      TextView pinchWhatMustBeDoneBodyText = rootView.findViewById(id);
      if (pinchWhatMustBeDoneBodyText == null) {
        break missingId;
      }

      id = R.id.pinchWhatMustBeDoneDivider;
      // Typed as View, this lookup cannot fail on type, only on absence.
      View pinchWhatMustBeDoneDivider = rootView.findViewById(id);
      if (pinchWhatMustBeDoneDivider == null) {
        break missingId;
      }

      id = R.id.pinchWhatMustBeDoneImage;
      ImageView pinchWhatMustBeDoneImage = rootView.findViewById(id);
      if (pinchWhatMustBeDoneImage == null) {
        break missingId;
      }

      id = R.id.pinchWhatMustBeDoneTitle;
      TextView pinchWhatMustBeDoneTitle = rootView.findViewById(id);
      if (pinchWhatMustBeDoneTitle == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here.
      return new PinchOnboardingToDoBinding((ScrollView) rootView, guidelineHorizontal,
          guidelineLeft, guidelineRight, pinchWantToKnowMoreText, pinchWhatMustBeDoneBodyText,
          pinchWhatMustBeDoneDivider, pinchWhatMustBeDoneImage, pinchWhatMustBeDoneTitle);
    }
    // getResourceName turns the int ID into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
