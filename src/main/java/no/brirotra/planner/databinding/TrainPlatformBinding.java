package no.brirotra.planner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;

/**
 * A view binding class for the corresponding layout file.
 */
public final class TrainPlatformBinding {
  /**
   * The root view of the layout file.
   *
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  private final ConstraintLayout rootView;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView platformCircleText;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final ConstraintLayout platformNumberWrapper;

  /**
   * No need to annotate with {@link NonNull} since this field will never be {@code null}.
   */
  public final TextView platformText;

  private TrainPlatformBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView platformCircleText, @NonNull ConstraintLayout platformNumberWrapper,
      @NonNull TextView platformText) {
    this.rootView = rootView;
    this.platformCircleText = platformCircleText;
    this.platformNumberWrapper = platformNumberWrapper;
    this.platformText = platformText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind always receives the ConstraintLayout root.
    View root = inflater.inflate(R.layout.train_platform, parent, false);
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainPlatformBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the exception names the missing view.
    int id;
    missingId: {
      id = R.id.platformCircleText;
      TextView platformCircleText = rootView.findViewById(id);
      if (platformCircleText == null) {
        break missingId;
      }

      id = R.id.platformNumberWrapper;
      // The wrapper is a nested ConstraintLayout found by id. It is separate from the root, which
      // is cast below.
      ConstraintLayout platformNumberWrapper = rootView.findViewById(id);
      if (platformNumberWrapper == null) {
        break missingId;
      }

      id = R.id.platformText;
      TextView platformText = rootView.findViewById(id);
      if (platformText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws a ClassCastException.
      return new TrainPlatformBinding((ConstraintLayout) rootView, platformCircleText,
          platformNumberWrapper, platformText);
    }
    // Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
