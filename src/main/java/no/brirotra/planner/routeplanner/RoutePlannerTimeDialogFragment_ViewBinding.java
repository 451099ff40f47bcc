/*
 * Fills a time dialog fragment's view fields from a root view and clears them again on unbind. The
 * constructor assigns each field from source using its layout id and a field label. unbind nulls
 * the same fields and can run only once.
 */
package no.brirotra.planner.routeplanner;

import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TimePicker;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public class RoutePlannerTimeDialogFragment_ViewBinding implements Unbinder {

  private RoutePlannerTimeDialogFragment target;

  public RoutePlannerTimeDialogFragment_ViewBinding(
      RoutePlannerTimeDialogFragment target, View source) {
    this.target = target;

    target.datePicker = a.c(source, R.id.datePicker, "field 'datePicker'", NumberPicker.class);
    target.timePicker = a.c(source, R.id.timePicker, "field 'timePicker'", TimePicker.class);
    target.nowButton = a.c(source, R.id.nowButton, "field 'nowButton'", Button.class);
    target.chooseButton = a.c(source, R.id.chooseButton, "field 'chooseButton'", ButtonItem.class);
    // cancelButton takes the close-button hitbox id and no class argument, unlike the other
    // fields. Its name doesn't match its id.
    target.cancelButton = a.b(source, R.id.more_options_close_button_hitbox, "field 'cancelButton'");
    target.arrivalButton = a.c(source, R.id.arrivalButton, "field 'arrivalButton'", RadioButton.class);
    // departButton's id is departureButton, so search by the id, not the field name, when renaming
    // either.
    target.departButton = a.c(source, R.id.departureButton, "field 'departButton'", RadioButton.class);
  }

  @Override
  public void unbind() {
    RoutePlannerTimeDialogFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this.target before the fields makes a second unbind reach the throw above.
    this.target = null;

    target.datePicker = null;
    target.timePicker = null;
    target.nowButton = null;
    target.chooseButton = null;
    target.cancelButton = null;
    target.arrivalButton = null;
    target.departButton = null;
  }

}
