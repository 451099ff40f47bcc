/*
 * Gives typed access to the travel_step_expand_item layout. inflate creates the tree, and bind
 * collects its views, returning a complete binding or throwing. The root RelativeLayout also
 * serves as the container field, and the other four fields come from lookups that must all
 * succeed.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.DottedLine;

public final class TravelStepExpandItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView showAll;

  @NonNull
  public final TextView topTime;

  @NonNull
  public final View verticalLineBottom;

  @NonNull
  public final DottedLine verticalLineBottomDotted;

  /**
   * Private; only bind constructs it, after all four lookups return non-null.
   */
  private TravelStepExpandItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView showAll, @NonNull TextView topTime,
      @NonNull View verticalLineBottom, @NonNull DottedLine verticalLineBottomDotted) {
    this.rootView = rootView;
    this.container = container;
    this.showAll = showAll;
    this.topTime = topTime;
    this.verticalLineBottom = verticalLineBottom;
    this.verticalLineBottomDotted = verticalLineBottomDotted;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TravelStepExpandItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TravelStepExpandItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; when
    // attachToParent is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.travel_step_expand_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TravelStepExpandItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // A break leaves the block with id naming the first absent view, which the code after the
    // block reports; the return inside is the only way to skip the throw.
    missingId: {
      // container is the root itself, taken by a cast before any lookup, so a root of another type
      // fails here with a ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      // id is assigned before each lookup so it names the view being sought if that lookup returns
      // null.
      id = R.id.showAll;
      TextView showAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showAll == null) {
        break missingId;
      }

      id = R.id.top_time;
      TextView topTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTime == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom;
      View verticalLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom_dotted;
      DottedLine verticalLineBottomDotted = (DottedLine) ViewBindings.findChildViewById(rootView, id);
      if (verticalLineBottomDotted == null) {
        break missingId;
      }

      return new TravelStepExpandItemBinding((RelativeLayout) rootView, container, showAll, topTime,
          verticalLineBottom, verticalLineBottomDotted);
    }
    // For example, if showAll were absent, id would still be R.id.showAll when the block is left,
    // and the message would carry that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
