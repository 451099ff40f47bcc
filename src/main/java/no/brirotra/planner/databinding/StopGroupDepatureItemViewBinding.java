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

import no.brirotra.planner.R;
import no.brirotra.planner.utils.view.LineVehicleNumberView;

/**
 * A view binding class for the corresponding layout file.
 */
public final class StopGroupDepatureItemViewBinding {
  /**
   * The root view of the layout file.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  private final RelativeLayout rootView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView avoidCuttingOffCircleInLineVehicleNumberView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView directionName;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ImageView favoriteIcon;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final RelativeLayout lineInfoContainer;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final LineVehicleNumberView lineNumberView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final LinearLayout lineTravelTimeContainer;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView message;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final HorizontalScrollView scrollView;

  /**
   * The constructor is private, so only bind creates instances, and bind has already checked every
   * view for null.
   */
  private StopGroupDepatureItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avoidCuttingOffCircleInLineVehicleNumberView,
      @NonNull TextView directionName, @NonNull ImageView favoriteIcon,
      @NonNull RelativeLayout lineInfoContainer, @NonNull LineVehicleNumberView lineNumberView,
      @NonNull LinearLayout lineTravelTimeContainer, @NonNull TextView message,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.avoidCuttingOffCircleInLineVehicleNumberView = avoidCuttingOffCircleInLineVehicleNumberView;
    this.directionName = directionName;
    this.favoriteIcon = favoriteIcon;
    this.lineInfoContainer = lineInfoContainer;
    this.lineNumberView = lineNumberView;
    this.lineTravelTimeContainer = lineTravelTimeContainer;
    this.message = message;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupDepatureItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout attributes on the root element are not applied. Use the
    // three-argument form when a parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupDepatureItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates without attaching, so root is the layout's own root. Calling inflate
    // with attach set to true would return the parent instead.
    View root = inflater.inflate(R.layout.stop_group_depature_item_view, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupDepatureItemViewBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up. After a break, it names the first missing view in
    // the exception.
    int id;
    // Each failed lookup breaks out to the throw below. Only a full set of views reaches the
    // return.
    missingId: {
      id = R.id.avoidCuttingOffCircleInLineVehicleNumberView;
      TextView avoidCuttingOffCircleInLineVehicleNumberView = rootView.findViewById(id);
      if (avoidCuttingOffCircleInLineVehicleNumberView == null) {
        break missingId;
      }

      id = R.id.directionName;
      TextView directionName = rootView.findViewById(id);
      if (directionName == null) {
        break missingId;
      }

      id = R.id.favoriteIcon;
      ImageView favoriteIcon = rootView.findViewById(id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = R.id.lineInfoContainer;
      RelativeLayout lineInfoContainer = rootView.findViewById(id);
      if (lineInfoContainer == null) {
        break missingId;
      }

      id = R.id.lineNumberView;
      LineVehicleNumberView lineNumberView = rootView.findViewById(id);
      if (lineNumberView == null) {
        break missingId;
      }

      id = R.id.lineTravelTimeContainer;
      LinearLayout lineTravelTimeContainer = rootView.findViewById(id);
      if (lineTravelTimeContainer == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout. Any other root throws a
      // ClassCastException here.
      return new StopGroupDepatureItemViewBinding((RelativeLayout) rootView,
          avoidCuttingOffCircleInLineVehicleNumberView, directionName, favoriteIcon,
          lineInfoContainer, lineNumberView, lineTravelTimeContainer, message, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // This reports the first missing view by its resource name, for example "Missing required view
    // with ID: no.brirotra.planner:id/message".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
