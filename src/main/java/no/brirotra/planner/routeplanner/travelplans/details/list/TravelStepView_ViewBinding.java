/*
 * Assigns a travel step view's many view fields from a source view and nulls each of them in
 * unbind. The fields cover times, stop text, connecting lines, line info, intermediate stops,
 * interchange and platform. The constructor and unbind list the same fields in the same order, so
 * a field added to one must be added to the other. The target field doubles as a guard: once
 * unbind sets it to null, a second unbind throws.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.c.a;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.DottedLine;
import no.brirotra.planner.utils.view.LineVehicleNumberView;
import no.brirotra.planner.utils.view.ZigzagLineView;
import no.brirotra.planner.views.TrainPlatform;

public class TravelStepView_ViewBinding implements Unbinder {

  private TravelStepView target;

  public TravelStepView_ViewBinding(TravelStepView target) {
    // TravelStepView is passed as both target and source, so it must itself be a View.
    this(target, target);
  }

  public TravelStepView_ViewBinding(TravelStepView target, View source) {
    this.target = target;

    // Each assignment passes the source, the layout id, and a label naming the target field. Most
    // assignments also pass the class of that field.
    target.routeTime = a.c(source, R.id.routeTime, "field 'routeTime'", TextView.class);
    target.realTime = a.c(source, R.id.realTime, "field 'realTime'", TextView.class);
    // The passed field is assigned from the passedText id; the field and id names differ.
    target.passed = a.c(source, R.id.passedText, "field 'passed'", TextView.class);
    target.stopName = a.c(source, R.id.stopName, "field 'stopName'", TextView.class);
    target.stopExtraText = a.c(source, R.id.stopExtraText, "field 'stopExtraText'", TextView.class);
    // horizontalLineTop, verticalLineTop, verticalLineBottom and interchangeLineBottom are
    // assigned without a class argument, unlike the rest.
    target.horizontalLineTop = a.b(source, R.id.horizontalLineTop, "field 'horizontalLineTop'");
    target.verticalLineTop = a.b(source, R.id.verticalLineTop, "field 'verticalLineTop'");
    target.stepDescription = a.c(source, R.id.stepDescription, "field 'stepDescription'", TextView.class);
    target.walkTimeDescription = a.c(source, R.id.walkTimeDescription, "field 'walkTimeDescription'", TextView.class);
    target.verticalLineBottom = a.b(source, R.id.verticalLineBottom, "field 'verticalLineBottom'");
    target.verticalLineBottomDotted =
        a.c(source, R.id.verticalLineBottomDotted, "field 'verticalLineBottomDotted'", DottedLine.class);
    // container and wrapper are both RelativeLayout. container takes the customBackground id,
    // which the other item bindings also use for their container.
    target.container = a.c(source, R.id.customBackground, "field 'container'", RelativeLayout.class);
    target.wrapper = a.c(source, R.id.wrapper, "field 'wrapper'", RelativeLayout.class);
    target.verticalLineMiddleDotted =
        a.c(source, R.id.verticalLineMiddleDotted, "field 'verticalLineMiddleDotted'", DottedLine.class);
    target.lineVehicleView =
        a.c(source, R.id.lineVehicleView, "field 'lineVehicleView'", LineVehicleNumberView.class);
    target.lineName = a.c(source, R.id.lineName, "field 'lineName'", TextView.class);
    target.lineInfoContainer =
        a.c(source, R.id.lineInfoContainer, "field 'lineInfoContainer'", RelativeLayout.class);
    target.verticalLineTopDotted =
        a.c(source, R.id.verticalLineTopDotted, "field 'verticalLineTopDotted'", DottedLine.class);
    target.walkIcon = a.c(source, R.id.walkIcon, "field 'walkIcon'", ImageView.class);
    target.noteView = a.c(source, R.id.noteView, "field 'noteView'", TextView.class);
    target.serviceMessage = a.c(source, R.id.serviceMessage, "field 'serviceMessage'", LinearLayout.class);
    target.occupancyIcon = a.c(source, R.id.occupancyIcon, "field 'occupancyIcon'", ImageView.class);
    // The four intermediate-stops fields cover the view, a button, the list container and a zigzag
    // line, each with its own id.
    target.intermediateStopsView =
        a.c(source, R.id.intermediateStopsView, "field 'intermediateStopsView'", ConstraintLayout.class);
    target.intermediateStopsButton =
        a.c(source, R.id.intermediateStopsButton, "field 'intermediateStopsButton'", TextView.class);
    target.intermediateStopsListContainer =
        a.c(source, R.id.intermediateStopsListContainer, "field 'intermediateStopsListContainer'",
            LinearLayout.class);
    target.intermediateStopsZigzagLine =
        a.c(source, R.id.intermediateStopsZigzagLine, "field 'intermediateStopsZigzagLine'",
            ZigzagLineView.class);
    target.interchangeLine = a.c(source, R.id.interchangeLine, "field 'interchangeLine'", LinearLayout.class);
    target.interchangeLineBottom = a.b(source, R.id.interchangeLineBottom, "field 'interchangeLineBottom'");
    // platformView is assigned from the trainPlatform id, so the field and id names differ.
    target.platformView = a.c(source, R.id.trainPlatform, "field 'platformView'", TrainPlatform.class);
  }

  @Override
  public void unbind() {
    TravelStepView target = this.target;
    // Reached on a second unbind, since the first one sets this.target to null below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls all 29 fields the constructor assigned, so the view keeps no references set by this
    // binding.
    target.routeTime = null;
    target.realTime = null;
    target.passed = null;
    target.stopName = null;
    target.stopExtraText = null;
    target.horizontalLineTop = null;
    target.verticalLineTop = null;
    target.stepDescription = null;
    target.walkTimeDescription = null;
    target.verticalLineBottom = null;
    target.verticalLineBottomDotted = null;
    target.container = null;
    target.wrapper = null;
    target.verticalLineMiddleDotted = null;
    target.lineVehicleView = null;
    target.lineName = null;
    target.lineInfoContainer = null;
    target.verticalLineTopDotted = null;
    target.walkIcon = null;
    target.noteView = null;
    target.serviceMessage = null;
    target.occupancyIcon = null;
    target.intermediateStopsView = null;
    target.intermediateStopsButton = null;
    target.intermediateStopsListContainer = null;
    target.intermediateStopsZigzagLine = null;
    target.interchangeLine = null;
    target.interchangeLineBottom = null;
    // After this line the binding holds no target, and the target holds none of these views.
    target.platformView = null;
  }
}
