/*
 * Binds the map tooltip layout: a close icon, an arrow, a content ConstraintLayout and a text
 * view, all under a ConstraintLayout root. bind resolves the four children by id in order and
 * fails on the first one missing. The container field is not looked up at all: it is the root
 * itself. Callers reach every part of the tooltip through the returned object, which holds no
 * state beyond these references.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;

public final class MapToolTipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeToolTips;

  @NonNull
  public final ImageView toolTipsArrow;

  @NonNull
  public final ConstraintLayout toolTipsContainer;

  @NonNull
  public final ConstraintLayout toolTipsContent;

  @NonNull
  public final TextView toolTipsText;

  private MapToolTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeToolTips, @NonNull ImageView toolTipsArrow,
      @NonNull ConstraintLayout toolTipsContainer, @NonNull ConstraintLayout toolTipsContent,
      @NonNull TextView toolTipsText) {
    this.rootView = rootView;
    this.closeToolTips = closeToolTips;
    this.toolTipsArrow = toolTipsArrow;
    this.toolTipsContainer = toolTipsContainer;
    this.toolTipsContent = toolTipsContent;
    this.toolTipsText = toolTipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapToolTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapToolTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for its layout params but not attached here. Attaching
    // happens only when asked, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.map_tool_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapToolTipsViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each break leaves this block with id set to the child just looked up, so the code after the
    // block can report it.
    missingId: {
      id = R.id.closeToolTips;
      ImageView closeToolTips = ViewBindings.findChildViewById(rootView, id);
      if (closeToolTips == null) {
        break missingId;
      }

      id = R.id.toolTipsArrow;
      ImageView toolTipsArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolTipsArrow == null) {
        break missingId;
      }

      // toolTipsContainer is the root cast to ConstraintLayout, so it and getRoot() return the
      // same object. No id is set because this step never breaks out of the block; id still holds
      // toolTipsArrow, which was found.
      ConstraintLayout toolTipsContainer = (ConstraintLayout) rootView;

      id = R.id.toolTipsContent;
      ConstraintLayout toolTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (toolTipsContent == null) {
        break missingId;
      }

      id = R.id.toolTipsText;
      TextView toolTipsText = ViewBindings.findChildViewById(rootView, id);
      if (toolTipsText == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once, through toolTipsContainer, as
      // the container field.
      return new MapToolTipsViewBinding((ConstraintLayout) rootView, closeToolTips, toolTipsArrow,
          toolTipsContainer, toolTipsContent, toolTipsText);
    }
    // Only reached by a break, so id is always the missing child's id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
