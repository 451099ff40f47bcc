/*
 * Binds the scooter bottom sheet. It holds a header container with drag and close controls, title
 * texts, a scooter icon, battery icon and text, payment text and a download-app ButtonItem, all
 * inside a ConstraintLayout root. inflate builds the tree and calls bind, and bind resolves ten
 * child ids in order before constructing the object. The root is reachable both through getRoot
 * and through scooterBottomSheetLayout, which are one and the same view.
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

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class ScooterBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * batteryIcon and batteryInfo are separate views. Callers update the image and the text
   * independently.
   */
  @NonNull
  public final ImageView batteryIcon;

  @NonNull
  public final TextView batteryInfo;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final ButtonItem downloadAppButton;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView paymentInfo;

  /**
   * Same object as rootView. It is assigned by casting the root, with no id lookup.
   */
  @NonNull
  public final ConstraintLayout scooterBottomSheetLayout;

  @NonNull
  public final ImageView scooterIcon;

  @NonNull
  public final TextView scooterTitle;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only after bind has found every child. That is why the fields
   * can all be marked non-null.
   */
  private ScooterBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView batteryIcon, @NonNull TextView batteryInfo,
      @NonNull TextView closeButton, @NonNull ButtonItem downloadAppButton,
      @NonNull ImageView dragIcon, @NonNull LinearLayout headerContainer,
      @NonNull TextView paymentInfo, @NonNull ConstraintLayout scooterBottomSheetLayout,
      @NonNull ImageView scooterIcon, @NonNull TextView scooterTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.batteryIcon = batteryIcon;
    this.batteryInfo = batteryInfo;
    this.closeButton = closeButton;
    this.downloadAppButton = downloadAppButton;
    this.dragIcon = dragIcon;
    this.headerContainer = headerContainer;
    this.paymentInfo = paymentInfo;
    this.scooterBottomSheetLayout = scooterBottomSheetLayout;
    this.scooterIcon = scooterIcon;
    this.scooterTitle = scooterTitle;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScooterBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The sheet is inflated detached and attached only when asked. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.scooter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScooterBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Order of lookups: batteryIcon, batteryInfo, closeButton, downloadAppButton, dragIcon,
      // headerContainer, paymentInfo, scooter_icon, scooter_title, title. Binding stops at the
      // first id that returns null.
      id = R.id.batteryIcon;
      ImageView batteryIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (batteryIcon == null) {
        break missingId;
      }

      id = R.id.batteryInfo;
      TextView batteryInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (batteryInfo == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.downloadAppButton;
      // The view under downloadAppButton must be a ButtonItem. A different type throws
      // ClassCastException rather than the missing-view exception.
      ButtonItem downloadAppButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (downloadAppButton == null) {
        break missingId;
      }

      id = R.id.dragIcon;
      ImageView dragIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.paymentInfo;
      TextView paymentInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (paymentInfo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById only searches below it.
      // A root of another type throws ClassCastException.
      ConstraintLayout scooterBottomSheetLayout = (ConstraintLayout) rootView;

      // These two ids use snake_case, scooter_icon and scooter_title, while the other ids are
      // camelCase. The layout must carry exactly these names or the lookup returns null.
      id = R.id.scooter_icon;
      ImageView scooterIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (scooterIcon == null) {
        break missingId;
      }

      id = R.id.scooter_title;
      TextView scooterTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scooterTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ScooterBottomSheetBinding((ConstraintLayout) rootView, batteryIcon, batteryInfo,
          closeButton, downloadAppButton, dragIcon, headerContainer, paymentInfo,
          scooterBottomSheetLayout, scooterIcon, scooterTitle, title);
    }
    // Example: if every id through paymentInfo resolves but scooter_icon does not, id holds
    // scooter_icon. The exception names that resource, and scooter_title and title are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
