/*
 * Binds the header list item layout: a LinearLayout root with a ButtonItem refresh button and a
 * title TextView, which bind finds by id after inflate builds the tree.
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

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class ButtonHeaderListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ButtonItem refreshButton;

  @NonNull
  public final TextView title;

  private ButtonHeaderListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonItem refreshButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.refreshButton = refreshButton;
    this.title = title;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent instead of the inflated root, so
    // the view is added by hand and bind still gets the root.
    View root = inflater.inflate(R.layout.button_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonHeaderListItemBinding bind(@NonNull View rootView) {
    // Breaking out of the block leaves id set to the first missing view.
    int id;
    missingId: {
      id = R.id.refresh_button;
      // refresh_button is checked before title, so missing views are reported in that order.
      ButtonItem refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The LinearLayout cast of the root happens last, after both lookups succeed.
      return new ButtonHeaderListItemBinding((LinearLayout) rootView, refreshButton, title);
    }
    // For example, a layout without a title gives the message Missing required view with ID:
    // package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
