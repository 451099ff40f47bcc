/*
 * Gives typed access to the views of the pinch_thanks_for_participating_fragment layout, whose
 * root must be a ScrollView. Callers either use one of the inflate methods, which build the view
 * tree and then pass it to bind, or call bind on a tree they already have. bind looks up each
 * required child by id and throws as soon as one is absent, so an instance that exists holds a
 * non-null reference for every child field. The references are final and never change after
 * construction.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class PinchThanksForParticipatingFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers get the layout's
   * root without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView pinchNotParticipateBodyText;

  @NonNull
  public final LottieAnimationView pinchNotParticipateImage;

  @NonNull
  public final TextView pinchThankYouText;

  @NonNull
  public final FragmentToolbar toolbar;

  /**
   * Private, so instances come only from bind, after every view passed here has been found.
   */
  private PinchThanksForParticipatingFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Guideline guidelineHorizontal, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight, @NonNull TextView pinchNotParticipateBodyText,
      @NonNull LottieAnimationView pinchNotParticipateImage,
      @NonNull TextView pinchThankYouText, @NonNull FragmentToolbar toolbar) {
    this.rootView = rootView;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pinchNotParticipateBodyText = pinchNotParticipateBodyText;
    this.pinchNotParticipateImage = pinchNotParticipateImage;
    this.pinchThankYouText = pinchThankYouText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchThanksForParticipatingFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes get no parent to build layout params
    // from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchThanksForParticipatingFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, so the view
    // returned is the layout's own root rather than the parent; the parent still supplies layout
    // params. If attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pinch_thanks_for_participating_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchThanksForParticipatingFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, and id is reassigned before each one, so at a break it names the
    // view that failed. If both guidelineLeft and toolbar are missing, the search stops at
    // guidelineLeft and only that id reaches the message.
    missingId: {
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

      id = R.id.pinchNotParticipateBodyText;
      TextView pinchNotParticipateBodyText = rootView.findViewById(id);
      if (pinchNotParticipateBodyText == null) {
        break missingId;
      }

      id = R.id.pinchNotParticipateImage;
      LottieAnimationView pinchNotParticipateImage = rootView.findViewById(id);
      if (pinchNotParticipateImage == null) {
        break missingId;
      }

      id = R.id.pinchThankYouText;
      TextView pinchThankYouText = rootView.findViewById(id);
      if (pinchThankYouText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView; that happens only
      // after every child has been found.
      return new PinchThanksForParticipatingFragmentBinding((ScrollView) rootView,
          guidelineHorizontal, guidelineLeft, guidelineRight, pinchNotParticipateBodyText,
          pinchNotParticipateImage, pinchThankYouText, toolbar);
    }
    // Converts the numeric id to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
