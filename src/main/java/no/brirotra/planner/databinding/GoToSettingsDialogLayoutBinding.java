/*
 * Gives typed access to the go_to_settings_dialog_layout: a header, a body text and two buttons.
 * inflate creates the tree and calls bind, which finds the four children by id, casts the root to
 * LinearLayout and builds the instance. A missing child makes bind throw a NullPointerException
 * naming that id.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class GoToSettingsDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, unlike positiveButton, which is a ButtonItem, so the two buttons are handled
   * through different view types.
   */
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView pinchOnboardingDialogBody;

  @NonNull
  public final TextView pinchOnboardingDialogHeader;

  /**
   * bind assigns the generic lookup result to ButtonItem, so a view of another class under this id
   * throws ClassCastException.
   */
  @NonNull
  public final ButtonItem positiveButton;

  /**
   * Only bind calls this, after all four lookups succeeded.
   */
  private GoToSettingsDialogLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView negativeButton, @NonNull TextView pinchOnboardingDialogBody,
      @NonNull TextView pinchOnboardingDialogHeader, @NonNull ButtonItem positiveButton) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.pinchOnboardingDialogBody = pinchOnboardingDialogBody;
    this.pinchOnboardingDialogHeader = pinchOnboardingDialogHeader;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoToSettingsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoToSettingsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the dialog root itself. The attaching step below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.go_to_settings_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoToSettingsDialogLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    missingId: {
      // The first of four lookups. With negative_button and positive_button both missing, the
      // report names negative_button.
      id = R.id.negative_button;
      TextView negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.pinch_onboarding_dialog_body;
      TextView pinchOnboardingDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (pinchOnboardingDialogBody == null) {
        break missingId;
      }

      id = R.id.pinch_onboarding_dialog_header;
      TextView pinchOnboardingDialogHeader = ViewBindings.findChildViewById(rootView, id);
      if (pinchOnboardingDialogHeader == null) {
        break missingId;
      }

      id = R.id.positive_button;
      ButtonItem positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // children were found.
      return new GoToSettingsDialogLayoutBinding((LinearLayout) rootView, negativeButton,
          pinchOnboardingDialogBody, pinchOnboardingDialogHeader, positiveButton);
    }
    // id still holds the failed lookup; getResourceName makes it readable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
