/*
 * Binds the views of the pinch_not_participate_after_all_dialog layout to typed final fields, so
 * callers reach them without doing their own lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up each required child by ID in a fixed order and
 * constructs the binding only once all nine are found. A missing view ends construction with an
 * exception that names that view's resource.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public final class PinchNotParticipateAfterAllDialogBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot, which returns it as a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentToolbar dialogToolbar;

  @NonNull
  public final Guideline guidelineHorizontal;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView pinchNotParticipateBodyText;

  @NonNull
  public final ImageView pinchNotParticipateImage;

  @NonNull
  public final TextView pinchNotParticipateTitleText;

  @NonNull
  public final TextView pinchReadMoreText;

  @NonNull
  public final TextView pinchSubText;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * argument for null.
   */
  private PinchNotParticipateAfterAllDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentToolbar dialogToolbar, @NonNull Guideline guidelineHorizontal,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull TextView pinchNotParticipateBodyText, @NonNull ImageView pinchNotParticipateImage,
      @NonNull TextView pinchNotParticipateTitleText, @NonNull TextView pinchReadMoreText,
      @NonNull TextView pinchSubText) {
    this.rootView = rootView;
    this.dialogToolbar = dialogToolbar;
    this.guidelineHorizontal = guidelineHorizontal;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.pinchNotParticipateBodyText = pinchNotParticipateBodyText;
    this.pinchNotParticipateImage = pinchNotParticipateImage;
    this.pinchNotParticipateTitleText = pinchNotParticipateTitleText;
    this.pinchReadMoreText = pinchReadMoreText;
    this.pinchSubText = pinchSubText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchNotParticipateAfterAllDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchNotParticipateAfterAllDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate still uses parent to build layout params but returns the
    // inflated root itself; attaching here would make inflate return parent instead.
    View root = inflater.inflate(R.layout.pinch_not_participate_after_all_dialog, parent, false);
    // Callers passing true must also pass a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches the fresh root, so the binding holds the same view objects that now sit in
    // parent, if attached.
    return bind(root);
  }

  @NonNull
  public static PinchNotParticipateAfterAllDialogBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The labelled block acts as a single exit: each break jumps past the return and leaves id set
    // to the lookup that failed.
    missingId: {
      // Checks run in field order; for example, if the toolbar exists but guidelineLeft does not,
      // id is R.id.guidelineLeft when the block exits, and only that name is reported.
      id = R.id.dialog_toolbar;
      FragmentToolbar dialogToolbar = rootView.findViewById(id);
      if (dialogToolbar == null) {
        break missingId;
      }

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
      ImageView pinchNotParticipateImage = rootView.findViewById(id);
      if (pinchNotParticipateImage == null) {
        break missingId;
      }

      id = R.id.pinchNotParticipateTitleText;
      TextView pinchNotParticipateTitleText = rootView.findViewById(id);
      if (pinchNotParticipateTitleText == null) {
        break missingId;
      }

      id = R.id.pinchReadMoreText;
      TextView pinchReadMoreText = rootView.findViewById(id);
      if (pinchReadMoreText == null) {
        break missingId;
      }

      id = R.id.pinchSubText;
      TextView pinchSubText = rootView.findViewById(id);
      if (pinchSubText == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here instead of the missing-view error.
      return new PinchNotParticipateAfterAllDialogBinding((ConstraintLayout) rootView, dialogToolbar,
          guidelineHorizontal, guidelineLeft, guidelineRight, pinchNotParticipateBodyText,
          pinchNotParticipateImage, pinchNotParticipateTitleText, pinchReadMoreText,
          pinchSubText);
    }
    // getResourceName turns the int ID back into its readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
