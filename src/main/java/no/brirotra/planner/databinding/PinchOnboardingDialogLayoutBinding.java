/*
 * Binds the pinch_onboarding_dialog_layout tree, whose root is a ScrollView, to public final
 * fields. inflate creates the tree and hands its root to bind. bind looks up four children by ID
 * and stops at the first absent one; otherwise it wraps them together with the root.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class PinchOnboardingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonItem acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView pinchOnboardingDialogBody;

  @NonNull
  public final TextView pinchOnboardingDialogHeader;

  /**
   * Same object as rootView: bind fills it by casting the root, not by a lookup.
   */
  @NonNull
  public final ScrollView pinchOnboardingLayout;

  /**
   * Only bind calls this, so every argument has passed its null check.
   */
  private PinchOnboardingDialogLayoutBinding(@NonNull ScrollView rootView,
      @NonNull ButtonItem acceptButton, @NonNull TextView cancelButton,
      @NonNull TextView pinchOnboardingDialogBody,
      @NonNull TextView pinchOnboardingDialogHeader, @NonNull ScrollView pinchOnboardingLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.pinchOnboardingDialogBody = pinchOnboardingDialogBody;
    this.pinchOnboardingDialogHeader = pinchOnboardingDialogHeader;
    this.pinchOnboardingLayout = pinchOnboardingLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps inflate's return value the layout root rather than parent.
    View root = inflater.inflate(R.layout.pinch_onboarding_dialog_layout, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingDialogLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // The four lookups run in this order, and id names whichever one breaks out first.
      id = R.id.acceptButton;
      ButtonItem acceptButton = rootView.findViewById(id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.pinchOnboardingDialogBody;
      TextView pinchOnboardingDialogBody = rootView.findViewById(id);
      if (pinchOnboardingDialogBody == null) {
        break missingId;
      }

      id = R.id.pinchOnboardingDialogHeader;
      TextView pinchOnboardingDialogHeader = rootView.findViewById(id);
      if (pinchOnboardingDialogHeader == null) {
        break missingId;
      }

      // The root itself stands for the layout's own ID, so no findViewById or null check is
      // needed; a root that is not a ScrollView throws ClassCastException here.
      ScrollView pinchOnboardingLayout = (ScrollView) rootView;

      return new PinchOnboardingDialogLayoutBinding((ScrollView) rootView, acceptButton,
          cancelButton, pinchOnboardingDialogBody, pinchOnboardingDialogHeader,
          pinchOnboardingLayout);
    }
    // Reached only through a break, so id is the failed lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
