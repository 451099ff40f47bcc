/*
 * Connects StopGroupDetailsFragment's four annotated view fields to views in its inflated layout.
 * The constructor fills them when ButterKnife.bind is called. unbind clears them again and may run
 * only once per binding.
 */
package no.brirotra.planner.stopgroups.details;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class StopGroupDetailsFragment_ViewBinding implements Unbinder {
    private StopGroupDetailsFragment target;

    public StopGroupDetailsFragment_ViewBinding(StopGroupDetailsFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type, so a mismatched layout fails when the view is bound.
        target.container = Utils.findRequiredViewAsType(source, R.id.stop_group_details_container, "field 'container'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", FragmentToolbar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        StopGroupDetailsFragment target = this.target;
        // A second unbind call throws, because target is set to null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.toolbar = null;
        target.recyclerView = null;
        target.progressBar = null;
    }
}
