/*
 * Binds the pathway_list_item layout, a ConstraintLayout root with ten required children. These
 * are an arrow ImageView, a Guideline, two TextViews, a CircleImageView and five plain Views named
 * as horizontal and vertical lines. Both inflate overloads end in bind, which resolves the ids in
 * a fixed order and throws a NullPointerException naming the first one it cannot find. Every field
 * is final and non-null once a binding is returned.
 */
package no.brirotra.planner.databinding;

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

import de.hdodenhof.circleimageview.CircleImageView;

import no.brirotra.planner.R;

public final class PathwayListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final Guideline guideline;

  /**
   * The line fields are typed only as View, so callers get general View calls such as
   * setVisibility and nothing widget-specific.
   */
  @NonNull
  public final View horizontalLineLeft;

  @NonNull
  public final View horizontalLineRight;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final CircleImageView vehicleIcon;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final View verticalLineHalfBottom;

  @NonNull
  public final View verticalLineHalfTop;

  private PathwayListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowRight, @NonNull Guideline guideline,
      @NonNull View horizontalLineLeft, @NonNull View horizontalLineRight,
      @NonNull TextView nameView, @NonNull TextView timeView,
      @NonNull CircleImageView vehicleIcon, @NonNull View verticalLine,
      @NonNull View verticalLineHalfBottom, @NonNull View verticalLineHalfTop) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.guideline = guideline;
    this.horizontalLineLeft = horizontalLineLeft;
    this.horizontalLineRight = horizontalLineRight;
    this.nameView = nameView;
    this.timeView = timeView;
    this.vehicleIcon = vehicleIcon;
    this.verticalLine = verticalLine;
    this.verticalLineHalfBottom = verticalLineHalfBottom;
    this.verticalLineHalfTop = verticalLineHalfTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PathwayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving the view detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PathwayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false returns the layout root for bind. When attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.pathway_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PathwayListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      // The ids mix camelCase and snake_case, as with horizontalLineLeft and
      // horizontal_line_right, so each must match the layout exactly.
      id = R.id.horizontalLineLeft;
      View horizontalLineLeft = rootView.findViewById(id);
      if (horizontalLineLeft == null) {
        break missingId;
      }

      id = R.id.horizontal_line_right;
      View horizontalLineRight = rootView.findViewById(id);
      if (horizontalLineRight == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = rootView.findViewById(id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.vehicle_icon;
      // Assigning the findViewById result to this type casts it, so a view of another class under
      // vehicle_icon fails with ClassCastException.
      CircleImageView vehicleIcon = rootView.findViewById(id);
      if (vehicleIcon == null) {
        break missingId;
      }

      id = R.id.verticalLine;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.verticalLineHalfBottom;
      View verticalLineHalfBottom = rootView.findViewById(id);
      if (verticalLineHalfBottom == null) {
        break missingId;
      }

      id = R.id.verticalLineHalfTop;
      View verticalLineHalfTop = rootView.findViewById(id);
      if (verticalLineHalfTop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new PathwayListItemBinding((ConstraintLayout) rootView, arrowRight, guideline,
          horizontalLineLeft, horizontalLineRight, nameView, timeView, vehicleIcon, verticalLine,
          verticalLineHalfBottom, verticalLineHalfTop);
    }
    // Reached only via break, so id is the first lookup that returned null. For example, if both
    // verticalLine and verticalLineHalfTop are missing, the message ends in id/verticalLine.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
