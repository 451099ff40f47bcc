/*
 * Copies the note, timetable and progress views from an inflated layout into a TimeTableFragment's
 * fields by id, failing through Utils when one is missing or of another type. unbind nulls the
 * three fields again and can run only once, because a second call throws IllegalStateException.
 */
package no.brirotra.planner.departure;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;

public class TimeTableFragment_ViewBinding implements Unbinder {
  private TimeTableFragment target;

  public TimeTableFragment_ViewBinding(TimeTableFragment target, View source) {
    this.target = target;

    target.noteView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteView'", NotesView.class);
    target.timeTableView = Utils.findRequiredViewAsType(source, R.id.timeTableView, "field 'timeTableView'", TimeTableView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    TimeTableFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noteView = null;
    target.timeTableView = null;
    target.progressBar = null;
  }
}
