/*
 * Gives typed access to the fragment_toolbar_view layout: titles, a toolbar, a button row and its
 * map and update buttons. inflate creates the tree and calls bind, which looks up the children by
 * id, takes the root itself as container, and passes all of them to the private constructor. A
 * missing child ends bind with a NullPointerException naming the first absent id.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;

public final class FragmentToolbarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonRow;

  /**
   * Same object as the root: bind casts rootView into this field instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Toolbar fragmentToolbar;

  @NonNull
  public final TextView mainTextTitle;

  @NonNull
  public final ImageView mainTitle;

  @NonNull
  public final ImageView showMapBtn;

  @NonNull
  public final LinearLayout showMapBtnWrapper;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final ImageView updateBtn;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private FragmentToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonRow, @NonNull ConstraintLayout container,
      @NonNull Toolbar fragmentToolbar, @NonNull TextView mainTextTitle,
      @NonNull ImageView mainTitle, @NonNull ImageView showMapBtn,
      @NonNull LinearLayout showMapBtnWrapper, @NonNull TextView textTitle,
      @NonNull ImageView updateBtn) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.container = container;
    this.fragmentToolbar = fragmentToolbar;
    this.mainTextTitle = mainTextTitle;
    this.mainTitle = mainTitle;
    this.showMapBtn = showMapBtn;
    this.showMapBtnWrapper = showMapBtnWrapper;
    this.textTitle = textTitle;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false. Attaching is done by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toolbar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolbarViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    missingId: {
      // This lookup runs before the root cast. A missing button_row is therefore reported even if
      // the root is the wrong type, while a present one lets the cast below throw
      // ClassCastException instead.
      id = R.id.button_row;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.fragment_toolbar;
      // Cast to the AndroidX Toolbar on assignment, so a view of another Toolbar class under this
      // id fails with ClassCastException.
      Toolbar fragmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentToolbar == null) {
        break missingId;
      }

      id = R.id.main_text_title;
      TextView mainTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTextTitle == null) {
        break missingId;
      }

      id = R.id.main_title;
      ImageView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      // showMapBtn and showMapBtnWrapper are looked up separately, so both ids must be present for
      // bind to succeed.
      id = R.id.show_map_btn;
      ImageView showMapBtn = ViewBindings.findChildViewById(rootView, id);
      if (showMapBtn == null) {
        break missingId;
      }

      id = R.id.show_map_btn_wrapper;
      LinearLayout showMapBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (showMapBtnWrapper == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.update_btn;
      ImageView updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // rootView is cast again here; by this point the container cast above has already shown it
      // is a ConstraintLayout.
      return new FragmentToolbarViewBinding((ConstraintLayout) rootView, buttonRow, container,
          fragmentToolbar, mainTextTitle, mainTitle, showMapBtn, showMapBtnWrapper, textTitle,
          updateBtn);
    }
    // Only the first failed lookup reaches here, and its id is turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
