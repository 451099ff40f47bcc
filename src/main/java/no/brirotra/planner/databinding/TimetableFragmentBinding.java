/*
 * Binds the timetable_fragment layout, whose ConstraintLayout root holds a back button, a progress
 * bar, a service message text, a header layout and app views such as NotesView, PlatformView,
 * RouteDirectionHeaderView, WrappingTextView and TimeTableView. inflate creates the layout and
 * forwards its root to bind. bind resolves each child by id in a fixed order and only then calls
 * the private constructor, so a returned binding never holds a null field. The first child that
 * cannot be found ends binding with an exception naming its resource.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;
import no.brirotra.planner.timetable.ui.NotesView;
import no.brirotra.planner.timetable.ui.TimeTableView;
import no.brirotra.planner.views.PlatformView;
import no.brirotra.planner.views.RouteDirectionHeaderView;
import no.brirotra.planner.views.WrappingTextView;

/**
 * The root ConstraintLayout is held twice: as rootView for getRoot, and as the public
 * timetableFragmentLayout field. Both point to the same object.
 */
public final class TimetableFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final NotesView notesView;

  @NonNull
  public final PlatformView platformView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RouteDirectionHeaderView routeDirectionHeaderView;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final WrappingTextView stopDescriptionView;

  @NonNull
  public final TimeTableView timeTableView;

  @NonNull
  public final ConstraintLayout timetableFragmentLayout;

  @NonNull
  public final ConstraintLayout timetableHeaderLayout;

  private TimetableFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull NotesView notesView,
      @NonNull PlatformView platformView, @NonNull ProgressBar progressBar,
      @NonNull RouteDirectionHeaderView routeDirectionHeaderView,
      @NonNull TextView serviceMessage, @NonNull WrappingTextView stopDescriptionView,
      @NonNull TimeTableView timeTableView, @NonNull ConstraintLayout timetableFragmentLayout,
      @NonNull ConstraintLayout timetableHeaderLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.notesView = notesView;
    this.platformView = platformView;
    this.progressBar = progressBar;
    this.routeDirectionHeaderView = routeDirectionHeaderView;
    this.serviceMessage = serviceMessage;
    this.stopDescriptionView = stopDescriptionView;
    this.timeTableView = timeTableView;
    this.timetableFragmentLayout = timetableFragmentLayout;
    this.timetableHeaderLayout = timetableHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimetableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimetableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false. Attaching, when asked for, is done by the addView below, so
    // root is the layout's root and not the parent.
    View root = inflater.inflate(R.layout.timetable_fragment, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimetableFragmentBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // Control reaches the code after this block only by a break, with id holding the id of the
    // view that was not found.
    missingId: {
      id = R.id.backButton;
      // If a view is found under this id but is of another class, this cast throws
      // ClassCastException instead of the missing-view error.
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.notes_view;
      NotesView notesView = (NotesView) ViewBindings.findChildViewById(rootView, id);
      if (notesView == null) {
        break missingId;
      }

      id = R.id.platform_view;
      PlatformView platformView = (PlatformView) ViewBindings.findChildViewById(rootView, id);
      if (platformView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.route_direction_header_view;
      // App view classes are cast the same way, so the layout must declare this class, or a
      // subclass of it, for this id.
      RouteDirectionHeaderView routeDirectionHeaderView =
          (RouteDirectionHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (routeDirectionHeaderView == null) {
        break missingId;
      }

      id = R.id.service_message;
      TextView serviceMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.stop_description_view;
      WrappingTextView stopDescriptionView =
          (WrappingTextView) ViewBindings.findChildViewById(rootView, id);
      if (stopDescriptionView == null) {
        break missingId;
      }

      id = R.id.timeTableView;
      TimeTableView timeTableView = (TimeTableView) ViewBindings.findChildViewById(rootView, id);
      if (timeTableView == null) {
        break missingId;
      }

      // The root is the fragment layout itself, so it is taken by cast rather than looked up;
      // findChildViewById searches only the root's children and would not return the root.
      ConstraintLayout timetableFragmentLayout = (ConstraintLayout) rootView;

      // This lookup comes after the root cast, so a root that is not a ConstraintLayout fails with
      // ClassCastException before the header is checked.
      id = R.id.timetable_header_layout;
      ConstraintLayout timetableHeaderLayout =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (timetableHeaderLayout == null) {
        break missingId;
      }

      return new TimetableFragmentBinding((ConstraintLayout) rootView, backButton, notesView,
          platformView, progressBar, routeDirectionHeaderView, serviceMessage, stopDescriptionView,
          timeTableView, timetableFragmentLayout, timetableHeaderLayout);
    }
    // The id left by the failed step becomes the resource name in the message; an id without a
    // name would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
