/*
 * Wraps the intermediate_stop layout so callers reach its stop name text, its route time text and
 * its thin line view through typed final fields instead of repeated ID lookups. Either inflate the
 * layout through an inflate overload, which hands the new root to bind, or call bind on a view
 * already inflated from that layout. bind fails fast if any of the three children is absent.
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

import no.brirotra.planner.R;

public final class IntermediateStopBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView intermediateStopName;

  @NonNull
  public final TextView intermediateStopRouteTime;

  @NonNull
  public final View smallHorizontalLine;

  private IntermediateStopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView intermediateStopName, @NonNull TextView intermediateStopRouteTime,
      @NonNull View smallHorizontalLine) {
    this.rootView = rootView;
    this.intermediateStopName = intermediateStopName;
    this.intermediateStopRouteTime = intermediateStopRouteTime;
    this.smallHorizontalLine = smallHorizontalLine;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntermediateStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the tree stays detached, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntermediateStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the inflater use parent for layout params
    // while bind still receives this layout's own root rather than parent. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.intermediate_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntermediateStopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last ID looked up, so a break leaves it naming the missing view. For example,
    // if intermediateStopName is found but intermediateStopRouteTime is not, id still holds
    // R.id.intermediateStopRouteTime.
    missingId: {
      id = R.id.intermediateStopName;
      TextView intermediateStopName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopName == null) {
        break missingId;
      }

      id = R.id.intermediateStopRouteTime;
      TextView intermediateStopRouteTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopRouteTime == null) {
        break missingId;
      }

      id = R.id.smallHorizontalLine;
      View smallHorizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (smallHorizontalLine == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new IntermediateStopBinding((RelativeLayout) rootView, intermediateStopName,
          intermediateStopRouteTime, smallHorizontalLine);
    }
    // Reached only through a break, so the exception carries the resource name of a lookup that
    // actually failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
