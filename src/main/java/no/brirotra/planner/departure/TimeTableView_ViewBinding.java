/*
 * Connects a TimeTableView to child views found by id. The constructor looks up the scroll
 * container, six numbered column layouts and the day column, and stores them in the target's
 * fields; unbind sets them back to null. findRequiredViewAsType throws if an id is missing or the
 * view has the wrong type, so the layout must contain all eight views. unbind may run once; a
 * second call throws IllegalStateException.
 */
package no.brirotra.planner.departure;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;

public class TimeTableView_ViewBinding implements Unbinder {
    private TimeTableView target;

    @UiThread
    public TimeTableView_ViewBinding(TimeTableView target) {
        // Uses the target as the search root, so all ids must lie inside the TimeTableView's own
        // hierarchy.
        this(target, target);
    }

    @UiThread
    public TimeTableView_ViewBinding(TimeTableView target, View source) {
        this.target = target;

        // The quoted field description is used only in the exception message when the lookup
        // fails.
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ScrollView.class);
        target.column0 = Utils.findRequiredViewAsType(source, R.id.column0, "field 'column0'", LinearLayout.class);
        target.column1 = Utils.findRequiredViewAsType(source, R.id.column1, "field 'column1'", LinearLayout.class);
        target.column2 = Utils.findRequiredViewAsType(source, R.id.column2, "field 'column2'", LinearLayout.class);
        target.column3 = Utils.findRequiredViewAsType(source, R.id.column3, "field 'column3'", LinearLayout.class);
        target.column4 = Utils.findRequiredViewAsType(source, R.id.column4, "field 'column4'", LinearLayout.class);
        target.column5 = Utils.findRequiredViewAsType(source, R.id.column5, "field 'column5'", LinearLayout.class);
        target.dayColumn = Utils.findRequiredViewAsType(source, R.id.dayColumn, "field 'dayColumn'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TimeTableView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared first, so a repeated unbind fails at the null check above
        // instead of touching the target again.
        this.target = null;

        target.container = null;
        target.column0 = null;
        target.column1 = null;
        target.column2 = null;
        target.column3 = null;
        target.column4 = null;
        target.column5 = null;
        target.dayColumn = null;
    }
}
