/*
 * Fills the fragment's four annotated view fields from the inflated layout and clears them again
 * on unbind. The constructor runs when ButterKnife.bind is called in onCreateView. A layout
 * missing any of the four ids makes the lookup fail, naming the quoted field.
 */
package no.brirotra.planner.stopgroups;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.SearchToolbar;

public class StopGroupsFragment_ViewBinding implements Unbinder {
  private StopGroupsFragment target;

  public StopGroupsFragment_ViewBinding(StopGroupsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", SearchToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.serviceMessage = Utils.findRequiredViewAsType(source, R.id.serviceMessage, "field 'serviceMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    StopGroupsFragment target = this.target;
    // Unbinding twice is an error. The target is dropped first, so this binding no longer refers
    // to the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.serviceMessage = null;
  }
}
