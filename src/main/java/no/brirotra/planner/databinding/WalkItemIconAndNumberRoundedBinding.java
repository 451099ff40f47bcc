/*
 * Gives typed access to the walk_item_icon_and_number_rounded layout: a LinearLayout root holding
 * a TextView and a CircleImageView. bind finds both children and returns a complete binding or
 * throws for the first one that is missing.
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
import androidx.viewbinding.ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

public final class WalkItemIconAndNumberRoundedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView walkDurationTextView;

  @NonNull
  public final CircleImageView walkIcon;

  /**
   * Private; reached only through bind, once both lookups succeed.
   */
  private WalkItemIconAndNumberRoundedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView walkDurationTextView, @NonNull CircleImageView walkIcon) {
    this.rootView = rootView;
    this.walkDurationTextView = walkDurationTextView;
    this.walkIcon = walkIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalkItemIconAndNumberRoundedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalkItemIconAndNumberRoundedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root is returned; when attachToParent is true the root
    // is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.walk_item_icon_and_number_rounded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalkItemIconAndNumberRoundedBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A null from either lookup breaks out with id still naming that view, and the throw below
    // reports it by resource name.
    missingId: {
      id = R.id.walkDurationTextView;
      TextView walkDurationTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (walkDurationTextView == null) {
        break missingId;
      }

      id = R.id.walkIcon;
      CircleImageView walkIcon = (CircleImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after both lookups, so a root of another type fails with
      // a ClassCastException rather than the missing-view error.
      return new WalkItemIconAndNumberRoundedBinding((LinearLayout) rootView, walkDurationTextView,
          walkIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
