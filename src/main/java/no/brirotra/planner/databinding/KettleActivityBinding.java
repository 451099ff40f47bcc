/*
 * Gives typed access to the kettle_activity layout, whose single checked child is a
 * FragmentContainerView, with the ConstraintLayout root returned by getRoot. inflate builds the
 * layout and passes its root to bind, and bind throws if the container is missing from the given
 * tree.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import no.brirotra.planner.R;

public final class KettleActivityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView kettleOnboardingFragmentContainer;

  private KettleActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView kettleOnboardingFragmentContainer) {
    this.rootView = rootView;
    this.kettleOnboardingFragmentContainer = kettleOnboardingFragmentContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KettleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot() to a window or group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KettleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the returned view this layout's root even when parent is given. Attaching
    // happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.kettle_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KettleActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup jump to the error path with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.kettle_onboarding_fragment_container;
      FragmentContainerView kettleOnboardingFragmentContainer =
          (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (kettleOnboardingFragmentContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast throws ClassCastException if bind is handed a root of another
      // type.
      return new KettleActivityBinding((ConstraintLayout) rootView,
          kettleOnboardingFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
