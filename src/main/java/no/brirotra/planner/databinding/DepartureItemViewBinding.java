/*
 * Gives typed access to the views of the departure_item_view layout. The inflate methods create
 * the tree and hand its root to bind, which casts the root to RelativeLayout and looks up eight
 * children by id. The results are stored in final fields through the private constructor. A
 * missing child stops bind with a NullPointerException that names the first absent id, so callers
 * never receive a partly filled binding.
 */
package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;

public final class DepartureItemViewBinding implements ViewBinding {
  /**
   * The cast root, returned by getRoot and also stored as container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a child lookup: bind stores the root itself here, so container and getRoot() are the same
   * object.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView directionName;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final RelativeLayout lineInfoContainer;

  @NonNull
  public final TextView lineName;

  @NonNull
  public final LineVehicleNumberView lineNumber;

  @NonNull
  public final LinearLayout lineTravelTimeContainer;

  @NonNull
  public final TextView message;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Called only from bind, after all lookups succeeded, so every field holds a non-null view.
   */
  private DepartureItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout container, @NonNull TextView directionName,
      @NonNull ImageView favoriteIcon, @NonNull RelativeLayout lineInfoContainer,
      @NonNull TextView lineName, @NonNull LineVehicleNumberView lineNumber,
      @NonNull LinearLayout lineTravelTimeContainer, @NonNull TextView message,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.container = container;
    this.directionName = directionName;
    this.favoriteIcon = favoriteIcon;
    this.lineInfoContainer = lineInfoContainer;
    this.lineName = lineName;
    this.lineNumber = lineNumber;
    this.lineTravelTimeContainer = lineTravelTimeContainer;
    this.message = message;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DepartureItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the caller is responsible for placing getRoot()
    // in a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DepartureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the item root itself. Attaching,
    // when requested, happens in the next step.
    View root = inflater.inflate(R.layout.departure_item_view, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepartureItemViewBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by resource name.
    int id;
    // The container cast comes first and needs no id, so a root of the wrong type fails with
    // ClassCastException before any lookup. Later lookups report only the first gap: with
    // line_name and message both missing, the message names line_name.
    missingId: {
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.direction_name;
      TextView directionName = ViewBindings.findChildViewById(rootView, id);
      if (directionName == null) {
        break missingId;
      }

      id = R.id.favorite_icon;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.line_info_container;
      RelativeLayout lineInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineInfoContainer == null) {
        break missingId;
      }

      id = R.id.line_name;
      TextView lineName = ViewBindings.findChildViewById(rootView, id);
      if (lineName == null) {
        break missingId;
      }

      id = R.id.line_number;
      // Assigning the generic result to LineVehicleNumberView casts it, so a different view class
      // under this id throws ClassCastException rather than breaking out.
      LineVehicleNumberView lineNumber = ViewBindings.findChildViewById(rootView, id);
      if (lineNumber == null) {
        break missingId;
      }

      id = R.id.line_travel_time_container;
      LinearLayout lineTravelTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineTravelTimeContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new DepartureItemViewBinding((RelativeLayout) rootView, container, directionName,
          favoriteIcon, lineInfoContainer, lineName, lineNumber, lineTravelTimeContainer, message,
          scrollView);
    }
    // id holds the lookup that broke out. Its resource name is built into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
