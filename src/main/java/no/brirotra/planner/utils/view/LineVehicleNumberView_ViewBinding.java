/*
 * Sets the icon and number fields of a LineVehicleNumberView from a source view when constructed,
 * and unbind sets them back to null.
 */
package no.brirotra.planner.utils.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.a;

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

public class LineVehicleNumberView_ViewBinding implements Unbinder {
  private LineVehicleNumberView target;

  public LineVehicleNumberView_ViewBinding(LineVehicleNumberView target) {
    // The view serves as its own source, so both fields come from its own children.
    this(target, target);
  }

  public LineVehicleNumberView_ViewBinding(LineVehicleNumberView target, View source) {
    this.target = target;

    target.lineVehicleIcon = a.c(source, R.id.line_vehicle_icon, "field 'lineVehicleIcon'", CircleImageView.class);
    target.lineNumberTextView = a.c(source, R.id.line_number_text_view, "field 'lineNumberTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    LineVehicleNumberView target = this.target;
    // Because target is cleared next, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineVehicleIcon = null;
    target.lineNumberTextView = null;
  }
}
