/*
 * Gives typed access to the views of the travel_step layout. Both inflate overloads build the view
 * tree and pass its root to bind, the one place where the views are found. bind either returns a
 * binding with every field set or throws, so a constructed instance never holds a null reference.
 * The private constructor only stores the references, so instances come from inflate or bind
 * alone. The root is a RelativeLayout, and the container field is that same root object rather
 * than a separate child.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.DottedLine;
import no.brirotra.planner.utils.view.LineVehicleNumberView;
import no.brirotra.planner.utils.view.ZigzagLineView;
import no.brirotra.planner.views.PlatformView;

/**
 * Each field is final and set once by the constructor, so a binding stays tied to the one view
 * tree it was built from; a different tree needs a new instance from bind.
 */
public final class TravelStepBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same object that container holds.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomTime;

  /**
   * Same object as rootView: bind gets it by casting the root, not by searching the children.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Declared as a plain View, like interchangeLineBottom, verticalLineBottom and verticalLineTop,
   * because bind stores the lookup result without a cast; callers who need a subtype must cast it
   * themselves.
   */
  @NonNull
  public final View horizontalLineTop;

  @NonNull
  public final LinearLayout interchangeLine;

  @NonNull
  public final View interchangeLineBottom;

  @NonNull
  public final TextView intermediateStopsButton;

  @NonNull
  public final LinearLayout intermediateStopsListContainer;

  @NonNull
  public final ConstraintLayout intermediateStopsView;

  @NonNull
  public final ZigzagLineView intermediateStopsZigzagLine;

  @NonNull
  public final RelativeLayout lineInfoContainer;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final LineVehicleNumberView lineVehicleView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final ImageView occupancyIcon;

  @NonNull
  public final TextView passedText;

  @NonNull
  public final LinearLayout serviceMessage;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final TextView stopExtraText;

  @NonNull
  public final TextView stopName;

  @NonNull
  public final LinearLayout timeContainer;

  @NonNull
  public final TextView topTime;

  @NonNull
  public final PlatformView trainPlatform;

  @NonNull
  public final View verticalLineBottom;

  @NonNull
  public final DottedLine verticalLineBottomDotted;

  @NonNull
  public final DottedLine verticalLineMiddleDotted;

  @NonNull
  public final View verticalLineTop;

  @NonNull
  public final DottedLine verticalLineTopDotted;

  @NonNull
  public final ImageView walkIcon;

  @NonNull
  public final ImageView walkInfoArrowIcon;

  @NonNull
  public final TextView walkTimeDescription;

  @NonNull
  public final FlexboxLayout walkingDistanceHitBox;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Private and called only from bind after every lookup has succeeded. The argument list in bind
   * must follow this parameter order exactly: many parameters share a type, such as the TextViews
   * and DottedLines, so a swapped pair would still compile and silently bind the wrong views.
   */
  private TravelStepBinding(@NonNull RelativeLayout rootView, @NonNull TextView bottomTime,
      @NonNull RelativeLayout container, @NonNull View horizontalLineTop,
      @NonNull LinearLayout interchangeLine, @NonNull View interchangeLineBottom,
      @NonNull TextView intermediateStopsButton,
      @NonNull LinearLayout intermediateStopsListContainer,
      @NonNull ConstraintLayout intermediateStopsView,
      @NonNull ZigzagLineView intermediateStopsZigzagLine,
      @NonNull RelativeLayout lineInfoContainer, @NonNull TextView lineName,
      @NonNull LineVehicleNumberView lineVehicleView, @NonNull TextView noteView,
      @NonNull ImageView occupancyIcon, @NonNull TextView passedText,
      @NonNull LinearLayout serviceMessage, @NonNull TextView stepDescription,
      @NonNull TextView stopExtraText, @NonNull TextView stopName,
      @NonNull LinearLayout timeContainer, @NonNull TextView topTime,
      @NonNull PlatformView trainPlatform, @NonNull View verticalLineBottom,
      @NonNull DottedLine verticalLineBottomDotted, @NonNull DottedLine verticalLineMiddleDotted,
      @NonNull View verticalLineTop, @NonNull DottedLine verticalLineTopDotted,
      @NonNull ImageView walkIcon, @NonNull ImageView walkInfoArrowIcon,
      @NonNull TextView walkTimeDescription, @NonNull FlexboxLayout walkingDistanceHitBox,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.bottomTime = bottomTime;
    this.container = container;
    this.horizontalLineTop = horizontalLineTop;
    this.interchangeLine = interchangeLine;
    this.interchangeLineBottom = interchangeLineBottom;
    this.intermediateStopsButton = intermediateStopsButton;
    this.intermediateStopsListContainer = intermediateStopsListContainer;
    this.intermediateStopsView = intermediateStopsView;
    this.intermediateStopsZigzagLine = intermediateStopsZigzagLine;
    this.lineInfoContainer = lineInfoContainer;
    this.lineName = lineName;
    this.lineVehicleView = lineVehicleView;
    this.noteView = noteView;
    this.occupancyIcon = occupancyIcon;
    this.passedText = passedText;
    this.serviceMessage = serviceMessage;
    this.stepDescription = stepDescription;
    this.stopExtraText = stopExtraText;
    this.stopName = stopName;
    this.timeContainer = timeContainer;
    this.topTime = topTime;
    this.trainPlatform = trainPlatform;
    this.verticalLineBottom = verticalLineBottom;
    this.verticalLineBottomDotted = verticalLineBottomDotted;
    this.verticalLineMiddleDotted = verticalLineMiddleDotted;
    this.verticalLineTop = verticalLineTop;
    this.verticalLineTopDotted = verticalLineTopDotted;
    this.walkIcon = walkIcon;
    this.walkInfoArrowIcon = walkInfoArrowIcon;
    this.walkTimeDescription = walkTimeDescription;
    this.walkingDistanceHitBox = walkingDistanceHitBox;
    this.wrapper = wrapper;
  }

  /**
   * Narrows the return type to RelativeLayout, which holds because bind casts the root to that
   * type before constructing the binding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached inflation with no parent; the caller must add getRoot() to a hierarchy
   * itself.
   */
  @NonNull
  public static TravelStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because parent.addView is called directly;
   * a null parent with true fails with a NullPointerException.
   */
  @NonNull
  public static TravelStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so LayoutInflater returns the layout root itself rather than
    // the parent, which is what bind needs; the parent is still passed so layout parameters can be
    // derived from it.
    View root = inflater.inflate(R.layout.travel_step, parent, false);
    // Attachment is done by hand after inflation, so the view handed to bind is the layout root in
    // both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first one that is absent. For
   * example, if the layout lacked stop_name, id would hold R.id.stop_name when the break runs, and
   * the exception would name that resource. A view that is found but has a different class fails
   * at its cast with a ClassCastException instead.
   */
  @NonNull
  public static TravelStepBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    // Any break leaves this block with id still set to the view that was not found; only the
    // return inside the block skips the throw below.
    missingId: {
      // Each step assigns id before its lookup, so the value seen after a break belongs to the
      // lookup that failed; moving an assignment after its lookup would make the message name the
      // wrong view.
      id = R.id.bottom_time;
      TextView bottomTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTime == null) {
        break missingId;
      }

      // The root has no lookup of its own; this cast also means a root that is not a
      // RelativeLayout fails here with a ClassCastException rather than the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.horizontal_line_top;
      View horizontalLineTop = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLineTop == null) {
        break missingId;
      }

      id = R.id.interchange_line;
      LinearLayout interchangeLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (interchangeLine == null) {
        break missingId;
      }

      id = R.id.interchange_line_bottom;
      View interchangeLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (interchangeLineBottom == null) {
        break missingId;
      }

      id = R.id.intermediate_stops_button;
      TextView intermediateStopsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopsButton == null) {
        break missingId;
      }

      id = R.id.intermediate_stops_list_container;
      LinearLayout intermediateStopsListContainer =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopsListContainer == null) {
        break missingId;
      }

      id = R.id.intermediate_stops_view;
      ConstraintLayout intermediateStopsView =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopsView == null) {
        break missingId;
      }

      id = R.id.intermediate_stops_zigzag_line;
      ZigzagLineView intermediateStopsZigzagLine =
          (ZigzagLineView) ViewBindings.findChildViewById(rootView, id);
      if (intermediateStopsZigzagLine == null) {
        break missingId;
      }

      id = R.id.line_info_container;
      RelativeLayout lineInfoContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (lineInfoContainer == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_vehicle_view;
      LineVehicleNumberView lineVehicleView =
          (LineVehicleNumberView) ViewBindings.findChildViewById(rootView, id);
      if (lineVehicleView == null) {
        break missingId;
      }

      id = R.id.note_view;
      TextView noteView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.occupancy_icon;
      ImageView occupancyIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (occupancyIcon == null) {
        break missingId;
      }

      id = R.id.passed_text;
      TextView passedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (passedText == null) {
        break missingId;
      }

      id = R.id.service_message;
      LinearLayout serviceMessage = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.step_description;
      TextView stepDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.stop_extra_text;
      TextView stopExtraText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopExtraText == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      id = R.id.time_container;
      LinearLayout timeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.top_time;
      TextView topTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topTime == null) {
        break missingId;
      }

      id = R.id.train_platform;
      PlatformView trainPlatform = (PlatformView) ViewBindings.findChildViewById(rootView, id);
      if (trainPlatform == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom;
      View verticalLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineBottom == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom_dotted;
      DottedLine verticalLineBottomDotted = (DottedLine) ViewBindings.findChildViewById(rootView, id);
      if (verticalLineBottomDotted == null) {
        break missingId;
      }

      id = R.id.vertical_line_middle_dotted;
      DottedLine verticalLineMiddleDotted = (DottedLine) ViewBindings.findChildViewById(rootView, id);
      if (verticalLineMiddleDotted == null) {
        break missingId;
      }

      id = R.id.vertical_line_top;
      View verticalLineTop = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineTop == null) {
        break missingId;
      }

      id = R.id.vertical_line_top_dotted;
      DottedLine verticalLineTopDotted = (DottedLine) ViewBindings.findChildViewById(rootView, id);
      if (verticalLineTopDotted == null) {
        break missingId;
      }

      id = R.id.walk_icon;
      ImageView walkIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkIcon == null) {
        break missingId;
      }

      id = R.id.walk_info_arrow_icon;
      ImageView walkInfoArrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (walkInfoArrowIcon == null) {
        break missingId;
      }

      id = R.id.walk_time_description;
      TextView walkTimeDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (walkTimeDescription == null) {
        break missingId;
      }

      id = R.id.walking_distance_hit_box;
      FlexboxLayout walkingDistanceHitBox =
          (FlexboxLayout) ViewBindings.findChildViewById(rootView, id);
      if (walkingDistanceHitBox == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null, so every field of the new binding is
      // set; the root is cast again to match the constructor's RelativeLayout parameter.
      return new TravelStepBinding((RelativeLayout) rootView, bottomTime, container,
          horizontalLineTop, interchangeLine, interchangeLineBottom, intermediateStopsButton,
          intermediateStopsListContainer, intermediateStopsView, intermediateStopsZigzagLine,
          lineInfoContainer, lineName, lineVehicleView, noteView, occupancyIcon, passedText,
          serviceMessage, stepDescription, stopExtraText, stopName, timeContainer, topTime,
          trainPlatform, verticalLineBottom, verticalLineBottomDotted, verticalLineMiddleDotted,
          verticalLineTop, verticalLineTopDotted, walkIcon, walkInfoArrowIcon, walkTimeDescription,
          walkingDistanceHitBox, wrapper);
    }
    // getResourceName turns the numeric id back into its full package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is partly bound: the caller gets either a complete binding or this exception for the
    // first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
