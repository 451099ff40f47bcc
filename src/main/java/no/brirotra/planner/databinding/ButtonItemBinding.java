/*
 * Binds the button item layout: two icons, a progress bar, a card LinearLayout and a title
 * TextView below a ConstraintLayout root. bind fetches each child by id in field order and throws
 * for the first one missing; the root itself doubles as buttonItemHitbox.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class ButtonItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonIcon;

  @NonNull
  public final ImageView buttonIconEnd;

  /**
   * The same object as the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout buttonItemHitbox;

  @NonNull
  public final ProgressBar buttonProgress;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final TextView title;

  private ButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView buttonIcon,
      @NonNull ImageView buttonIconEnd, @NonNull ConstraintLayout buttonItemHitbox,
      @NonNull ProgressBar buttonProgress, @NonNull LinearLayout cardView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonIcon = buttonIcon;
    this.buttonIconEnd = buttonIconEnd;
    this.buttonItemHitbox = buttonItemHitbox;
    this.buttonProgress = buttonProgress;
    this.cardView = cardView;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the root's XML layout attributes become
    // layout params.
    View root = inflater.inflate(R.layout.button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.button_icon;
      // Both icon ids are required; a layout with only the start icon fails on button_icon_end.
      ImageView buttonIcon = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon == null) {
        break missingId;
      }

      id = R.id.button_icon_end;
      ImageView buttonIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconEnd == null) {
        break missingId;
      }

      // Taken from the root between lookups, so the cast can throw ClassCastException after both
      // icons were found but before the progress bar and later views are checked.
      ConstraintLayout buttonItemHitbox = (ConstraintLayout) rootView;

      id = R.id.button_progress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.cardView;
      LinearLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here; it is the same view as buttonItemHitbox, so both
      // fields and getRoot refer to one object.
      return new ButtonItemBinding((ConstraintLayout) rootView, buttonIcon, buttonIconEnd,
          buttonItemHitbox, buttonProgress, cardView, title);
    }
    // For example, if button_progress is missing after both icons were found, id still holds it
    // and the message ends in :id/button_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
