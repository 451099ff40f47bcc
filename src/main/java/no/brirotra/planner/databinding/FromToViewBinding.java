/*
 * Gives typed access to the from_to_view layout: two name labels, a favorite button, an image and
 * their container. inflate builds the tree and passes it to bind, which looks up all five children
 * by id and casts the root to LinearLayout. The first lookup that finds nothing stops bind with a
 * NullPointerException naming that id.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;

public final class FromToViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Unlike the container fields of some other bindings, this one is a child found by id under the
   * LinearLayout root, not the root itself.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final TextView toName;

  @NonNull
  public final ImageView top;

  /**
   * Private and used only by bind, so every field is non-null once an instance exists.
   */
  private FromToViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout container,
      @NonNull ImageView favoriteButton, @NonNull TextView fromName, @NonNull TextView toName,
      @NonNull ImageView top) {
    this.rootView = rootView;
    this.container = container;
    this.favoriteButton = favoriteButton;
    this.fromName = fromName;
    this.toName = toName;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FromToViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FromToViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root. The addView below runs only
    // when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.from_to_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FromToViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    missingId: {
      // The container is searched for like any other child, so a missing container id fails here
      // first.
      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.from_name;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      id = R.id.top;
      ImageView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups pass. A wrong root type therefore shows
      // up as ClassCastException only when every child exists.
      return new FromToViewBinding((LinearLayout) rootView, container, favoriteButton, fromName,
          toName, top);
    }
    // Reports the id of the first lookup that broke out, by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
