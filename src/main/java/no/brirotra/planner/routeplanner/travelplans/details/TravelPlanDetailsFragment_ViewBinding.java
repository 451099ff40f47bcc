/*
 * Connects a TravelPlanDetailsFragment to views found under a given source view. It fills the
 * fragment's list, from/to time, duration, toolbar and progress bar fields, and unbind nulls them
 * again. There is no one-argument constructor, so the caller must always supply the view to
 * search. Any missing or wrongly typed id makes construction throw, and calling unbind twice
 * throws IllegalStateException.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.details.list.TravelPlanDetailsListView;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class TravelPlanDetailsFragment_ViewBinding implements Unbinder {
  private TravelPlanDetailsFragment target;

  @UiThread
  public TravelPlanDetailsFragment_ViewBinding(TravelPlanDetailsFragment target, View source) {
    this.target = target;

    // The layout id travelListView differs from the field name; the view must be a
    // TravelPlanDetailsListView or the lookup throws.
    target.travelPlanDetailsListView =
        Utils.findRequiredViewAsType(
            source, R.id.travelListView, "field 'travelPlanDetailsListView'", TravelPlanDetailsListView.class);
    target.fromToTimeView =
        Utils.findRequiredViewAsType(source, R.id.fromToTime, "field 'fromToTimeView'",
            TextView.class);
    target.durationView =
        Utils.findRequiredViewAsType(source, R.id.duration, "field 'durationView'",
            TextView.class);

    // The toolbar is a FragmentToolbar, which has its own view binding for its inner buttons and
    // title views.
    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.toolbar_fragment, "field 'toolbar'",
            FragmentToolbar.class);
    target.progressBar =
        Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'",
            ProgressBar.class);
  }

  @Override
  public void unbind() {
    TravelPlanDetailsFragment target = this.target;
    // Guards against a second unbind after the fragment's fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.travelPlanDetailsListView = null;
    target.fromToTimeView = null;
    target.durationView = null;
    target.toolbar = null;
    target.progressBar = null;
  }
}
