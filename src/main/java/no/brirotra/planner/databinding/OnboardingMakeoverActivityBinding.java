/*
 * Gives typed access to the views of the onboarding_makeover_activity layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass its root to bind. bind
 * looks up each required child by ID, then either returns a binding that holds all of them or
 * throws a NullPointerException naming the first ID it could not find. The private constructor
 * sets every field once, so a binding keeps referring to the tree it was bound to.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class OnboardingMakeoverActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button dismissButton;

  @NonNull
  public final TextView linkText;

  /**
   * Not a child found by ID: bind fills this with the root view itself, so it is the same object
   * that getRoot() returns.
   */
  @NonNull
  public final ConstraintLayout onboardingLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView titleText;

  private OnboardingMakeoverActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appIcon, @NonNull TextView descriptionText, @NonNull Button dismissButton,
      @NonNull TextView linkText, @NonNull ConstraintLayout onboardingLayout,
      @NonNull ScrollView scrollView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.descriptionText = descriptionText;
    this.dismissButton = dismissButton;
    this.linkText = linkText;
    this.onboardingLayout = onboardingLayout;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingMakeoverActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingMakeoverActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build the root's layout params
    // from the parent without adding it. When attachToParent is true, parent must be non-null
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.onboarding_makeover_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingMakeoverActivityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // id is reassigned before every lookup, so after a break it holds exactly the ID that failed.
    // A lookup added without first setting id would report the previous view's ID instead.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dismiss_button;
      Button dismissButton = ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.link_text;
      TextView linkText = ViewBindings.findChildViewById(rootView, id);
      if (linkText == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root of any other type throws ClassCastException
      // here, not the missing-view exception.
      ConstraintLayout onboardingInfoLayout = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new OnboardingMakeoverActivityBinding((ConstraintLayout) rootView, appIcon,
          descriptionText, dismissButton, linkText, onboardingInfoLayout, scrollView, titleText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message. The block
    // label and this local share a name, which Java allows because labels have their own
    // namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
