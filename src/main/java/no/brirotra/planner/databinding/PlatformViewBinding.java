/*
 * Binds the platform_view layout, a ConstraintLayout root containing two text views and a nested
 * ConstraintLayout. inflate creates the tree and calls bind. bind looks up all three children by
 * ID and either builds the binding or throws a NullPointerException naming the first one missing.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class PlatformViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView platformCircleText;

  /**
   * Unlike the layout fields in the other bindings, this is a nested ConstraintLayout found by ID,
   * not the root. It is a different object from getRoot().
   */
  @NonNull
  public final ConstraintLayout platformNumberWrapper;

  @NonNull
  public final TextView platformText;

  private PlatformViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView platformCircleText,
      @NonNull ConstraintLayout platformNumberWrapper, @NonNull TextView platformText) {
    this.rootView = rootView;
    this.platformCircleText = platformCircleText;
    this.platformNumberWrapper = platformNumberWrapper;
    this.platformText = platformText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlatformViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlatformViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. It receives the view below when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.platform_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlatformViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // id is set before each lookup, so the exception after this block reports the ID of the view
    // that was absent.
    missingId: {
      id = R.id.platform_circle_text;
      TextView platformCircleText = ViewBindings.findChildViewById(rootView, id);
      if (platformCircleText == null) {
        break missingId;
      }

      id = R.id.platform_number_wrapper;
      // The generic lookup casts to ConstraintLayout; a view with this ID of another class throws
      // ClassCastException rather than returning null.
      ConstraintLayout platformNumberWrapper = ViewBindings.findChildViewById(rootView, id);
      if (platformNumberWrapper == null) {
        break missingId;
      }

      id = R.id.platform_text;
      TextView platformText = ViewBindings.findChildViewById(rootView, id);
      if (platformText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException. That happens
      // only after all three children have been found.
      return new PlatformViewBinding((ConstraintLayout) rootView, platformCircleText,
          platformNumberWrapper, platformText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
