/*
 * Binds the parking_bottom_sheet layout, whose root is a ConstraintLayout, to typed fields for its
 * header, icons and text views. The inflate overloads create the tree and hand its root to bind.
 * bind resolves each child by ID in a fixed order and stops at the first one that is absent. It
 * reports that ID in a NullPointerException; otherwise it passes all the views to the private
 * constructor, which stores them in final fields.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class ParkingBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Holds the root itself, cast in bind, so it and getRoot() are the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout parkingBottomSheetLayout;

  @NonNull
  public final ImageView parkingIcon;

  @NonNull
  public final TextView parkingInfo;

  @NonNull
  public final TextView title;

  private ParkingBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull ImageView dragIcon,
      @NonNull LinearLayout headerContainer, @NonNull ConstraintLayout parkingBottomSheetLayout,
      @NonNull ImageView parkingIcon, @NonNull TextView parkingInfo, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dragIcon = dragIcon;
    this.headerContainer = headerContainer;
    this.parkingBottomSheetLayout = parkingBottomSheetLayout;
    this.parkingIcon = parkingIcon;
    this.parkingInfo = parkingInfo;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the view is added to it below, and
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.parking_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingBottomSheetBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block to report its ID.
    int id;
    // Each lookup first stores its ID in id, so the exception below names the view that was not
    // found.
    missingId: {
      id = R.id.close_button;
      // findChildViewById gives null when no view under the root has this ID. The order of these
      // checks decides which ID is reported when several are absent: if close_button and title are
      // both missing, only close_button is named.
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.drag_icon;
      ImageView dragIcon = ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException before the
      // remaining lookups run.
      ConstraintLayout parkingBottomSheetInformationLayout = (ConstraintLayout) rootView;

      id = R.id.parking_icon;
      ImageView parkingIcon = ViewBindings.findChildViewById(rootView, id);
      if (parkingIcon == null) {
        break missingId;
      }

      id = R.id.parking_info;
      TextView parkingInfo = ViewBindings.findChildViewById(rootView, id);
      if (parkingInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ParkingBottomSheetBinding((ConstraintLayout) rootView, closeButton, dragIcon,
          headerContainer, parkingBottomSheetInformationLayout, parkingIcon, parkingInfo, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, so the binding is never returned partly filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
