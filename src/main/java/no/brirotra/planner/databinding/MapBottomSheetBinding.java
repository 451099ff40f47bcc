/*
 * Binds the map_bottom_sheet layout, whose ConstraintLayout root is also published as
 * bottomSheetLayout. It exposes the drag handle, the header views, the error views with a retry
 * button, a progress bar, a list and two message texts. inflate builds the tree and hands its root
 * to bind. bind looks up the nine children in a fixed order and either builds the binding from all
 * of them or throws naming the first one absent.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;
import no.brirotra.planner.views.ButtonItem;

public final class MapBottomSheetBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root view itself, taken by cast in bind rather than looked up.
   */
  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final ImageView dragIcon;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final TextView notesView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ButtonItem retryButton;

  @NonNull
  public final TextView serviceMessage;

  /**
   * Private, so the only instances come from bind after every child reference has been checked for
   * null.
   */
  private MapBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomSheetLayout, @NonNull ImageView dragIcon,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText,
      @NonNull FrameLayout headerContainer, @NonNull LinearLayout headerLayout,
      @NonNull TextView notesView, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ButtonItem retryButton,
      @NonNull TextView serviceMessage) {
    this.rootView = rootView;
    this.bottomSheetLayout = bottomSheetLayout;
    this.dragIcon = dragIcon;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.headerContainer = headerContainer;
    this.headerLayout = headerLayout;
    this.notesView = notesView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.retryButton = retryButton;
    this.serviceMessage = serviceMessage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent's layout params while bind gets
    // the sheet's root. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.map_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break always leaves id naming the view that
    // failed. For example, if dragIcon and errorLayout are found but errorText is not, the message
    // carries R.id.errorText's resource name and the later lookups are never made.
    missingId: {
      // No lookup here: the root is reused, so this step cannot fail and does not change id.
      ConstraintLayout bottomSheetLayout = (ConstraintLayout) rootView;

      id = R.id.dragIcon;
      ImageView dragIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (dragIcon == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.notesView;
      TextView notesView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // Each typed cast throws ClassCastException if a view with this ID exists but has another
      // type. Here the view must be a RecyclerView.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.retryButton;
      ButtonItem retryButton = (ButtonItem) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.serviceMessage;
      TextView serviceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      // Argument order must match the constructor. errorText, notesView and serviceMessage are all
      // TextViews, and errorLayout and headerLayout are both LinearLayouts, so swapping any of
      // them would still compile but bind the wrong views.
      return new MapBottomSheetBinding((ConstraintLayout) rootView, bottomSheetLayout, dragIcon,
          errorLayout, errorText, headerContainer, headerLayout, notesView, progressBar,
          recyclerView, retryButton, serviceMessage);
    }
    // Reached only through a break, so id is a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
