/*
 * Assigns an expandable list item's view fields from a source view and clears them in unbind. The
 * one-argument constructor passes the item itself as source, so ExpandListItem must be a View.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.DottedLine;

public class ExpandListItem_ViewBinding implements Unbinder {

  private ExpandListItem target;

  public ExpandListItem_ViewBinding(ExpandListItem target) {
    this(target, target);
  }

  public ExpandListItem_ViewBinding(ExpandListItem target, View source) {
    this.target = target;

    target.routeTime = a.c(source, R.id.routeTime, "field 'routeTime'", TextView.class);
    target.verticalLineBottomDotted =
        a.c(source, R.id.verticalLineBottomDotted, "field 'verticalLineBottomDotted'",
            DottedLine.class);
    target.verticalLineBottom =
        a.b(source, R.id.verticalLineBottom, "field 'verticalLineBottom'");
    target.showAll = a.c(source, R.id.showAll, "field 'showAll'", TextView.class);
    // container uses the customBackground id, typed here as RelativeLayout.
    target.container = a.c(source, R.id.customBackground, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ExpandListItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any later unbind throw IllegalStateException.
    this.target = null;

    target.routeTime = null;
    target.verticalLineBottomDotted = null;
    target.verticalLineBottom = null;
    target.showAll = null;
    target.container = null;
  }
}
