/*
 * Binds the passing_time_selectable_view layout, a LinearLayout root wrapping a single
 * PassingTimeView. inflate creates the tree and calls bind. bind takes the root as the layout and
 * looks up the one required child, throwing a NullPointerException with its resource name if it is
 * absent.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.PassingTimeView;

public final class PassingTimeSelectableViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the root in bind, so it is the same LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout passingTimeLayout;

  @NonNull
  public final PassingTimeView passingTimeView;

  private PassingTimeSelectableViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout passingTimeLayout, @NonNull PassingTimeView passingTimeView) {
    this.rootView = rootView;
    this.passingTimeLayout = passingTimeLayout;
    this.passingTimeView = passingTimeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassingTimeSelectableViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassingTimeSelectableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the parent only shapes the layout params. The addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.passing_time_selectable_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassingTimeSelectableViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    missingId: {
      // This cast comes before id is first assigned. That compiles because the only break follows
      // the assignment below, so id is always set when it is read after the block.
      LinearLayout passingTimeLayout = (LinearLayout) rootView;

      id = R.id.passing_time_view;
      // The lookup is generic and cast to the target type. A view with this ID but another class
      // throws ClassCastException here rather than yielding null.
      PassingTimeView passingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (passingTimeView == null) {
        break missingId;
      }

      return new PassingTimeSelectableViewBinding((LinearLayout) rootView, passingTimeLayout,
          passingTimeView);
    }
    // Converts the failing ID to its resource name so the exception shows a readable name instead
    // of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
