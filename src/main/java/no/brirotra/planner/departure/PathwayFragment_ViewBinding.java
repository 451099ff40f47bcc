/*
 * Copies four views of an inflated layout into a PathwayFragment's fields and clears them again.
 * The constructor looks each one up by id in the source view through ButterKnife's Utils, which
 * fails when a required view is missing. unbind nulls the same fields and may run only once, since
 * a second call throws IllegalStateException.
 */
package no.brirotra.planner.departure;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import no.brirotra.planner.R;

public class PathwayFragment_ViewBinding implements Unbinder {
  private PathwayFragment target;

  public PathwayFragment_ViewBinding(PathwayFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.noteView = Utils.findRequiredViewAsType(source, R.id.noteView, "field 'noteView'", TextView.class);
    // The separator is looked up by the id line1 and stays a plain View, with no type check.
    target.separatorView = Utils.findRequiredView(source, R.id.line1, "field 'separatorView'");
  }

  @Override
  public void unbind() {
    PathwayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
    target.noteView = null;
    target.separatorView = null;
  }
}
