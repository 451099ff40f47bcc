/*
 * Binds the path_stop_list_item layout, whose root is a ConstraintLayout, to typed fields for its
 * icons, guidelines, line segments, name, platform and time views. The inflate overloads create
 * the tree and pass its root to bind. bind resolves the children by ID in alphabetical order and
 * casts the root itself for the layout field. A missing child ends the lookup with a
 * NullPointerException naming that ID; otherwise every view goes to the private constructor and
 * into final fields.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.views.PlatformView;
import no.brirotra.planner.views.WrappingTextView;

public final class PathStopListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Typed as plain View, so a widget of any class with this ID passes bind. Callers get only View
   * methods on it unless they cast. The same holds for horizontalLine and the two vertical line
   * halves.
   */
  @NonNull
  public final View circleIcon;

  /**
   * A Guideline is a ConstraintLayout helper that other views constrain against. It is required
   * here like the visible children.
   */
  @NonNull
  public final Guideline horizontalGuideline;

  @NonNull
  public final View horizontalLine;

  /**
   * WrappingTextView is a type of this program. The generic lookup casts to it, so a view with
   * this ID of another class throws ClassCastException.
   */
  @NonNull
  public final WrappingTextView nameText;

  /**
   * The root itself, assigned from the cast in bind, not a separate child; getRoot() returns the
   * same object.
   */
  @NonNull
  public final ConstraintLayout pathStopListItemLayout;

  @NonNull
  public final PlatformView platform;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final Guideline verticalGuideline;

  @NonNull
  public final View verticalLineBottomHalf;

  @NonNull
  public final View verticalLineTopHalf;

  private PathStopListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull View circleIcon,
      @NonNull Guideline horizontalGuideline, @NonNull View horizontalLine,
      @NonNull WrappingTextView nameText, @NonNull ConstraintLayout pathStopListItemLayout,
      @NonNull PlatformView platform, @NonNull TextView timeText,
      @NonNull Guideline verticalGuideline, @NonNull View verticalLineBottomHalf,
      @NonNull View verticalLineTopHalf) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.circleIcon = circleIcon;
    this.horizontalGuideline = horizontalGuideline;
    this.horizontalLine = horizontalLine;
    this.nameText = nameText;
    this.pathStopListItemLayout = pathStopListItemLayout;
    this.platform = platform;
    this.timeText = timeText;
    this.verticalGuideline = verticalGuideline;
    this.verticalLineBottomHalf = verticalLineBottomHalf;
    this.verticalLineTopHalf = verticalLineTopHalf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathStopListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathStopListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params during inflation; it gets the view through addView below
    // when attachToParent is true, so a null parent is allowed only when that flag is false.
    View root = inflater.inflate(R.layout.path_stop_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathStopListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // id always holds the ID of the lookup in progress, so a break leaves behind the ID to report.
    missingId: {
      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.circle_icon;
      View circleIcon = ViewBindings.findChildViewById(rootView, id);
      if (circleIcon == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline;
      Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (horizontalGuideline == null) {
        break missingId;
      }

      id = R.id.horizontal_line;
      View horizontalLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.name_text;
      WrappingTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Cast from the root rather than found by ID. A root of another type throws
      // ClassCastException here, after the first five lookups have already passed.
      ConstraintLayout pathStopLayout = (ConstraintLayout) rootView;

      id = R.id.platform;
      PlatformView platform = ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      id = R.id.vertical_line_bottom_half;
      View verticalLineBottomHalf = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineBottomHalf == null) {
        break missingId;
      }

      id = R.id.vertical_line_top_half;
      View verticalLineTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (verticalLineTopHalf == null) {
        break missingId;
      }

      // Argument order must match the constructor. Four of the arguments are plain View and two
      // are Guideline, so a swap among them compiles but binds the wrong widget.
      return new PathStopListItemBinding((ConstraintLayout) rootView, arrowIcon, circleIcon,
          horizontalGuideline, horizontalLine, nameText, pathStopLayout, platform, timeText,
          verticalGuideline, verticalLineBottomHalf, verticalLineTopHalf);
    }
    // Reached only through a break; the resource name gives a readable ID in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
