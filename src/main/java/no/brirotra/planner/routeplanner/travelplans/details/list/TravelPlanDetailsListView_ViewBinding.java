/*
 * Assigns a travel plan details list view's container and button fields from a source view, and
 * nulls them again in unbind. The one-argument constructor uses the view itself as source.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public class TravelPlanDetailsListView_ViewBinding implements Unbinder {
  private TravelPlanDetailsListView target;

  public TravelPlanDetailsListView_ViewBinding(TravelPlanDetailsListView target) {
    this(target, target);
  }

  public TravelPlanDetailsListView_ViewBinding(TravelPlanDetailsListView target, View source) {
    this.target = target;

    // The customBackground id is taken as a LinearLayout here, while ExpandListItem's binding
    // takes the same id as a RelativeLayout.
    target.container = a.c(source, R.id.customBackground, "field 'container'", LinearLayout.class);
    target.reportErrorButton =
        a.c(source, R.id.report_error_button, "field 'reportErrorButton'", TextView.class);
    target.showMapButton = a.c(source, R.id.showMapButton, "field 'showMapButton'", ButtonItem.class);
    target.shareButton = a.c(source, R.id.shareButton, "field 'shareButton'", ButtonItem.class);
  }

  @Override
  public void unbind() {
    TravelPlanDetailsListView target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a repeated unbind throws instead of running twice.
    this.target = null;

    target.container = null;
    target.reportErrorButton = null;
    target.showMapButton = null;
    target.shareButton = null;
  }
}
