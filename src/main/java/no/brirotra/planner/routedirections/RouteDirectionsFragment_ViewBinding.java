/*
 * Finds the route-direction fragment's toolbar, list, progress bar and message view by id with
 * ButterKnife and assigns them to its fields; unbind clears them again. The fragment's null checks
 * on progressBar and serviceMessage rely on this clearing to tell when the views are gone.
 */
package no.brirotra.planner.routedirections;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.SearchToolbar;

public class RouteDirectionsFragment_ViewBinding implements Unbinder {
  private RouteDirectionsFragment target;

  /**
   * Each lookup is required: a missing view or one of the wrong type makes binding fail, and the
   * quoted field name appears in the error.
   */
  public RouteDirectionsFragment_ViewBinding(RouteDirectionsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.searchToolbar, "field 'toolbar'", SearchToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.routeDirectionsListview, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.serviceMessage = Utils.findRequiredViewAsType(source, R.id.serviceMessage, "field 'serviceMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteDirectionsFragment target = this.target;
    // Unbinding is allowed only once; a second call throws because the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, view calls made later on the fragment must handle null fields, as
    // showProgress and showServiceMessage do.
    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.serviceMessage = null;
  }
}
