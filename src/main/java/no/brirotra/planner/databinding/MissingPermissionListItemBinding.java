/*
 * Binds the missing-permission list item. It looks up no children: its one public field is the
 * LinearLayout root itself, so bind only checks and casts the view it is given.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class MissingPermissionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout turnOnPositionLayout;

  private MissingPermissionListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout turnOnPositionLayout) {
    this.rootView = rootView;
    this.turnOnPositionLayout = turnOnPositionLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MissingPermissionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissingPermissionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the view is added below, and only on request.
    View root = inflater.inflate(R.layout.missing_permission_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MissingPermissionListItemBinding bind(@NonNull View rootView) {
    // Without this check, the casts below would let null through and a binding holding null
    // references would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object as getRoot(). A root of any other class makes the cast throw
    // ClassCastException.
    LinearLayout turnOnPositionLayout = (LinearLayout) rootView;

    return new MissingPermissionListItemBinding((LinearLayout) rootView, turnOnPositionLayout);
  }
}
