/*
 * Binds the fragment's four @BindView fields to views looked up by id in the inflated layout, and
 * clears them again on unbind. Every lookup is required: findRequiredViewAsType throws when the id
 * is missing or the view has a different type.
 */
package no.brirotra.planner.routedirections.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class RouteDirectionDetailsFragment_ViewBinding implements Unbinder {
  private RouteDirectionDetailsFragment target;

  public RouteDirectionDetailsFragment_ViewBinding(RouteDirectionDetailsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FragmentToolbar.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.serviceMessageView = Utils.findRequiredViewAsType(source, R.id.service_message_view, "field 'serviceMessageView'", TextView.class);
  }

  @Override
  public void unbind() {
    RouteDirectionDetailsFragment target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.serviceMessageView = null;
  }
}
