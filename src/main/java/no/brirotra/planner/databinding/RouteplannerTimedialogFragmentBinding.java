/*
 * Binds the route planner time dialog. It holds the arrival and departure radio buttons with their
 * RadioGroup, a NumberPicker and a TimePicker, a LinearLayout named datetimePicker, the now and
 * choose ButtonItems, a close control made of a text, an image and a hitbox layout, a title and a
 * nested binding for an included top line view. inflate creates the ConstraintLayout tree and
 * hands it to bind, which searches thirteen child ids in a fixed order and builds the object only
 * if all are found. After construction every field refers to a view inside the same tree as
 * getRoot.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class RouteplannerTimedialogFragmentBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * arrivalButton and departureButton are AppCompatRadioButton fields, separate from the radios
   * group field. Callers reach the group and each button independently.
   */
  @NonNull
  public final AppCompatRadioButton arrivalButton;

  @NonNull
  public final ButtonItem chooseButton;

  @NonNull
  public final NumberPicker datePicker;

  @NonNull
  public final LinearLayout datetimePicker;

  @NonNull
  public final AppCompatRadioButton departureButton;

  /**
   * The field is named after the include id itself. It wraps the included top line view in a
   * DrawerTopLineBinding so its children are reached through that binding.
   */
  @NonNull
  public final DrawerTopLineBinding include;

  @NonNull
  public final TextView moreOptionsCloseButton;

  @NonNull
  public final LinearLayout moreOptionsCloseButtonHitbox;

  @NonNull
  public final ImageView moreOptionsCloseButtonImage;

  @NonNull
  public final ButtonItem nowButton;

  @NonNull
  public final RadioGroup radios;

  /**
   * Same object as rootView, exposed a second time under this name. bind casts the root rather
   * than searching for it.
   */
  @NonNull
  public final ConstraintLayout routeplannerTimeDatePickerFragment;

  @NonNull
  public final TimePicker timePicker;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind. That keeps the guarantee that every argument was
   * found and non-null before the fields are set.
   */
  private RouteplannerTimedialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatRadioButton arrivalButton, @NonNull ButtonItem chooseButton,
      @NonNull NumberPicker datePicker, @NonNull LinearLayout datetimePicker,
      @NonNull AppCompatRadioButton departureButton, @NonNull DrawerTopLineBinding include,
      @NonNull TextView moreOptionsCloseButton,
      @NonNull LinearLayout moreOptionsCloseButtonHitbox,
      @NonNull ImageView moreOptionsCloseButtonImage, @NonNull ButtonItem nowButton,
      @NonNull RadioGroup radios, @NonNull ConstraintLayout routeplannerTimeDatePickerFragment,
      @NonNull TimePicker timePicker, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.arrivalButton = arrivalButton;
    this.chooseButton = chooseButton;
    this.datePicker = datePicker;
    this.datetimePicker = datetimePicker;
    this.departureButton = departureButton;
    this.include = include;
    this.moreOptionsCloseButton = moreOptionsCloseButton;
    this.moreOptionsCloseButtonHitbox = moreOptionsCloseButtonHitbox;
    this.moreOptionsCloseButtonImage = moreOptionsCloseButtonImage;
    this.nowButton = nowButton;
    this.radios = radios;
    this.routeplannerTimeDatePickerFragment = routeplannerTimeDatePickerFragment;
    this.timePicker = timePicker;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouteplannerTimedialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouteplannerTimedialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached here. The optional attach comes after, and it calls addView on
    // parent, which must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.routeplanner_timedialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouteplannerTimedialogFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookup order is arrivalButton, chooseButton, datePicker, datetimePicker, departureButton,
      // include, the three moreOptionsCloseButton ids, nowButton, radios, timePicker, titleText.
      // The first null ends binding there.
      id = R.id.arrivalButton;
      AppCompatRadioButton arrivalButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (arrivalButton == null) {
        break missingId;
      }

      id = R.id.chooseButton;
      ButtonItem chooseButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.datePicker;
      NumberPicker datePicker = (NumberPicker) ViewBindings.findChildViewById(rootView, id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.datetimePicker;
      LinearLayout datetimePicker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (datetimePicker == null) {
        break missingId;
      }

      id = R.id.departureButton;
      AppCompatRadioButton departureButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (departureButton == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as a plain View because DrawerTopLineBinding.bind accepts any View. It is wrapped
      // only after the null check.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      DrawerTopLineBinding binding_include = DrawerTopLineBinding.bind(include);

      id = R.id.moreOptionsCloseButton;
      TextView moreOptionsCloseButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsCloseButton == null) {
        break missingId;
      }

      id = R.id.moreOptionsCloseButtonHitbox;
      // Each cast trusts the layout's view type for that id. For example, a non-LinearLayout under
      // moreOptionsCloseButtonHitbox throws ClassCastException instead of the missing-view error.
      LinearLayout moreOptionsCloseButtonHitbox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsCloseButtonHitbox == null) {
        break missingId;
      }

      id = R.id.moreOptionsCloseButtonImage;
      ImageView moreOptionsCloseButtonImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreOptionsCloseButtonImage == null) {
        break missingId;
      }

      id = R.id.nowButton;
      ButtonItem nowButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (nowButton == null) {
        break missingId;
      }

      id = R.id.radios;
      RadioGroup radios = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (radios == null) {
        break missingId;
      }

      // findChildViewById searches only descendants, so the root's own reference comes from this
      // cast. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout routeplannerTimeDatePickerFragment = (ConstraintLayout) rootView;

      id = R.id.timePicker;
      TimePicker timePicker = (TimePicker) ViewBindings.findChildViewById(rootView, id);
      if (timePicker == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RouteplannerTimedialogFragmentBinding((ConstraintLayout) rootView, arrivalButton,
          chooseButton, datePicker, datetimePicker, departureButton, binding_include,
          moreOptionsCloseButton, moreOptionsCloseButtonHitbox, moreOptionsCloseButtonImage,
          nowButton, radios, routeplannerTimeDatePickerFragment, timePicker, titleText);
    }
    // Example: if every id up to radios resolves but timePicker does not, id holds timePicker. The
    // message names that resource, and titleText is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
