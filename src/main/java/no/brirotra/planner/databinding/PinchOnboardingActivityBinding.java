/*
 * Binds the six required children of the pinch_onboarding_activity layout, whose root is a
 * ConstraintLayout, to public final fields. inflate builds the tree and passes its root to bind.
 * bind finds each child by ID and builds the binding only when all are present; otherwise it
 * throws with the missing view's resource name.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;
import no.brirotra.planner.views.ButtonItem;

public final class PinchOnboardingActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final TextView cancelButtonText;

  @NonNull
  public final ButtonItem continueButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FragmentToolbar toolbar;

  /**
   * Declared as a plain View, so callers get no type-specific methods without a cast of their own.
   */
  @NonNull
  public final View viewContainer;

  /**
   * Reached only from bind, after every child has passed its null check.
   */
  private PinchOnboardingActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsContainer, @NonNull TextView cancelButtonText,
      @NonNull ButtonItem continueButton, @NonNull FrameLayout fragmentContainer,
      @NonNull FragmentToolbar toolbar, @NonNull View viewContainer) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.cancelButtonText = cancelButtonText;
    this.continueButton = continueButton;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
    this.viewContainer = viewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinchOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a root with no parent that is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinchOnboardingActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root, which bind needs;
    // parent is still used for layout params.
    View root = inflater.inflate(R.layout.pinch_onboarding_activity, parent, false);
    // A true flag with a null parent fails at addView, so the two must be supplied together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinchOnboardingActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported when several views are absent: only the first
      // missing one, starting with buttonsContainer.
      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancelButtonText;
      TextView cancelButtonText = rootView.findViewById(id);
      if (cancelButtonText == null) {
        break missingId;
      }

      id = R.id.continueButton;
      ButtonItem continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      FragmentToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      // Any view type matches here, so this check fails only when no view with the ID exists.
      View viewContainer = rootView.findViewById(id);
      if (viewContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new PinchOnboardingActivityBinding((ConstraintLayout) rootView, buttonsContainer,
          cancelButtonText, continueButton, fragmentContainer, toolbar, viewContainer);
    }
    // id still holds the ID whose lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
