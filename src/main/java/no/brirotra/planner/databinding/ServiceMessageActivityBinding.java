/*
 * Maps the service_message_activity layout onto fields for its top bar, close button, icon and
 * messages container, rooted in a RelativeLayout. bind resolves each child in a fixed order. It
 * either constructs the binding or throws, naming the first absent id. Both inflate overloads just
 * produce the view tree and pass it to bind.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.brirotra.planner.R;

public final class ServiceMessageActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the binding.
   */
  @NonNull
  public final View blackBarTop;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout messagesContainerLayout;

  private ServiceMessageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View blackBarTop, @NonNull ImageView closeBtn, @NonNull ImageView icon,
      @NonNull LinearLayout messagesContainerLayout) {
    this.rootView = rootView;
    this.blackBarTop = blackBarTop;
    this.closeBtn = closeBtn;
    this.icon = icon;
    this.messagesContainerLayout = messagesContainerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.service_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceMessageActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blackBarTop;
      // No cast follows this lookup. Unlike the other fields, it can only fail by being absent,
      // never by having an unexpected type.
      View blackBarTop = ViewBindings.findChildViewById(rootView, id);
      if (blackBarTop == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      ImageView closeBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.messagesContainerLayout;
      LinearLayout messagesContainerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (messagesContainerLayout == null) {
        break missingId;
      }

      // Casting the root requires the layout's top-level view to be a RelativeLayout. A different
      // root type raises ClassCastException, but only after all four lookups have succeeded.
      return new ServiceMessageActivityBinding((RelativeLayout) rootView, blackBarTop, closeBtn,
          icon, messagesContainerLayout);
    }
    // id still holds the identifier whose lookup returned null. getResourceName converts it into a
    // readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
