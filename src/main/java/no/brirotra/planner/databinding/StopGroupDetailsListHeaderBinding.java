/*
 * Binds the stop_group_details_list_header layout, exposing the platform view, progress bar,
 * refresh container, refresh icon and stop title as typed final fields over a ConstraintLayout
 * root. bind resolves those five children in order. It returns one instance, or throws a
 * NullPointerException naming the first absent id. inflate builds the tree and passes it straight
 * to bind.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import no.brirotra.planner.R;
import no.brirotra.planner.views.PlatformView;

public final class StopGroupDetailsListHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PlatformView platform;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout refreshContainer;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView stopTitle;

  private StopGroupDetailsListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull PlatformView platform, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout refreshContainer, @NonNull ImageView refreshIcon,
      @NonNull TextView stopTitle) {
    this.rootView = rootView;
    this.platform = platform;
    this.progressBar = progressBar;
    this.refreshContainer = refreshContainer;
    this.refreshIcon = refreshIcon;
    this.stopTitle = stopTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopGroupDetailsListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopGroupDetailsListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The inflater never attaches the view itself, so
    // inflate returns the header root for bind.
    View root = inflater.inflate(R.layout.stop_group_details_list_header, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since this branch runs only when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopGroupDetailsListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.platform;
      // If the id resolves to a view that is not a PlatformView, the cast throws
      // ClassCastException before the null check runs.
      PlatformView platform = (PlatformView) ViewBindings.findChildViewById(rootView, id);
      if (platform == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The progressBar id is looked up only under this header's root. Another view with that id
      // elsewhere on the screen does not affect this lookup.
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.refreshContainer;
      LinearLayout refreshContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshContainer == null) {
        break missingId;
      }

      id = R.id.refreshIcon;
      ImageView refreshIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.stop_title;
      TextView stopTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (stopTitle == null) {
        break missingId;
      }

      // Casting the root requires the header layout to have a ConstraintLayout at its top level.
      return new StopGroupDetailsListHeaderBinding((ConstraintLayout) rootView, platform,
          progressBar, refreshContainer, refreshIcon, stopTitle);
    }
    // Only one name is ever reported, because lookups after the failing one are skipped. For
    // example, a header missing both refreshIcon and stop_title reports refreshIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
