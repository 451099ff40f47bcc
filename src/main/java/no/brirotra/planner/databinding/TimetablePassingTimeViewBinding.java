/*
 * Binds the timetable_passing_time_view layout, a FrameLayout root with two TextViews and an
 * ImageView. inflate builds the layout and hands its root to bind. bind finds each of the three
 * children by id and constructs the binding only when all are present. Otherwise it throws, naming
 * the first missing id in the order deviationText, queueIcon, timeText.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

public final class TimetablePassingTimeViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView deviationText;

  @NonNull
  public final ImageView queueIcon;

  @NonNull
  public final TextView timeText;

  private TimetablePassingTimeViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView deviationText, @NonNull ImageView queueIcon, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.deviationText = deviationText;
    this.queueIcon = queueIcon;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetablePassingTimeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetablePassingTimeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is this layout's root. Attaching is done by addView
    // when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.timetable_passing_time_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetablePassingTimeViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // id always holds the view being looked up, so a break leaves it naming the missing one for
    // the message below.
    missingId: {
      id = R.id.deviationText;
      // A view with this id that is not a TextView makes the cast throw ClassCastException, not
      // the missing-view error.
      TextView deviationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deviationText == null) {
        break missingId;
      }

      id = R.id.queueIcon;
      ImageView queueIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (queueIcon == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The rootView cast fails with ClassCastException if the bound root is not a FrameLayout.
      return new TimetablePassingTimeViewBinding((FrameLayout) rootView, deviationText, queueIcon,
          timeText);
    }
    // getResourceName gives the full name of the missing id; for an id with no name it throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
