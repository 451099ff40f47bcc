/*
 * Binds the stop-group header layout: a ConstraintLayout root with a LinearLayout of buttons and
 * four TextViews. inflate creates the tree and passes it to bind, which fetches each child by id
 * and throws on the first one not found. Unlike the other header bindings here, no field aliases
 * the root.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

public final class BottomSheetStopGroupHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView fromButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView toButton;

  private BottomSheetStopGroupHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView closeButton,
      @NonNull TextView fromButton, @NonNull TextView title, @NonNull TextView toButton) {
    // Private; instances come only from bind, after every view has been found.
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.closeButton = closeButton;
    this.fromButton = fromButton;
    this.title = title;
    this.toButton = toButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetStopGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetStopGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, then adds the view to parent itself when asked; parent must not be null
    // in that case.
    View root = inflater.inflate(R.layout.bottom_sheet_stop_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetStopGroupHeaderBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      // Order matters only for the error: buttons_layout, closeButton, fromButton, title,
      // toButton, and the first missing one is named.
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fromButton;
      TextView fromButton = ViewBindings.findChildViewById(rootView, id);
      if (fromButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toButton;
      TextView toButton = ViewBindings.findChildViewById(rootView, id);
      if (toButton == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrong root type throws
      // ClassCastException only when every child was found.
      return new BottomSheetStopGroupHeaderBinding((ConstraintLayout) rootView, buttonsLayout,
          closeButton, fromButton, title, toButton);
    }
    // For example, a layout lacking fromButton yields a message ending in :id/fromButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
