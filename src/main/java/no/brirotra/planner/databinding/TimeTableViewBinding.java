/*
 * Holds typed references to the views of the time_table_view layout: a RelativeLayout root, five
 * LinearLayout columns, a day column, a ScrollView container, five day header TextViews and a
 * divider. A caller either passes a LayoutInflater to inflate, which creates the layout and hands
 * its root to bind, or passes an already inflated root straight to bind. bind looks up each
 * required child by id and builds the instance through the private constructor. An instance
 * therefore exists only when all thirteen children were found; otherwise bind throws, naming the
 * first missing id.
 */
package no.brirotra.planner.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.brirotra.planner.R;

/**
 * Every public field is final and non-null once bind returns, so callers can use them without null
 * checks for the life of the binding.
 */
public final class TimeTableViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower RelativeLayout type
   * instead of a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout column0;

  @NonNull
  public final LinearLayout column1;

  @NonNull
  public final LinearLayout column2;

  @NonNull
  public final LinearLayout column3;

  @NonNull
  public final LinearLayout column4;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final LinearLayout dayColumn;

  @NonNull
  public final TextView dayHeaderToday;

  @NonNull
  public final TextView dayHeaderTodayPlus1;

  @NonNull
  public final TextView dayHeaderTodayPlus2;

  @NonNull
  public final TextView dayHeaderTodayPlus3;

  @NonNull
  public final TextView dayHeaderTodayPlus4;

  @NonNull
  public final View divider;

  /**
   * Private, so bind, which has already found every view, is the only way to build an instance.
   */
  private TimeTableViewBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout column0,
      @NonNull LinearLayout column1, @NonNull LinearLayout column2, @NonNull LinearLayout column3,
      @NonNull LinearLayout column4, @NonNull ScrollView container,
      @NonNull LinearLayout dayColumn, @NonNull TextView dayHeaderToday,
      @NonNull TextView dayHeaderTodayPlus1, @NonNull TextView dayHeaderTodayPlus2,
      @NonNull TextView dayHeaderTodayPlus3, @NonNull TextView dayHeaderTodayPlus4,
      @NonNull View divider) {
    this.rootView = rootView;
    this.column0 = column0;
    this.column1 = column1;
    this.column2 = column2;
    this.column3 = column3;
    this.column4 = column4;
    this.container = container;
    this.dayColumn = dayColumn;
    this.dayHeaderToday = dayHeaderToday;
    this.dayHeaderTodayPlus1 = dayHeaderTodayPlus1;
    this.dayHeaderTodayPlus2 = dayHeaderTodayPlus2;
    this.dayHeaderTodayPlus3 = dayHeaderTodayPlus3;
    this.dayHeaderTodayPlus4 = dayHeaderTodayPlus4;
    this.divider = divider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are not resolved against any
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeTableViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so root stays this layout's own root
    // view and not the parent that an attaching inflate would return; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.time_table_view, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static TimeTableViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id set.
    int id;
    // The block ends in a return, so the code after it runs only through a break from a failed
    // lookup.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, the one reported is
      // the earliest in this list.
      id = R.id.column0;
      // If a view with this id exists but is not a LinearLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      LinearLayout column0 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column0 == null) {
        break missingId;
      }

      id = R.id.column1;
      LinearLayout column1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column1 == null) {
        break missingId;
      }

      id = R.id.column2;
      LinearLayout column2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column2 == null) {
        break missingId;
      }

      id = R.id.column3;
      LinearLayout column3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column3 == null) {
        break missingId;
      }

      id = R.id.column4;
      LinearLayout column4 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (column4 == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.day_column;
      LinearLayout dayColumn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dayColumn == null) {
        break missingId;
      }

      id = R.id.day_header_today;
      TextView dayHeaderToday = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderToday == null) {
        break missingId;
      }

      id = R.id.day_header_today_plus1;
      TextView dayHeaderTodayPlus1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderTodayPlus1 == null) {
        break missingId;
      }

      id = R.id.day_header_today_plus2;
      TextView dayHeaderTodayPlus2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderTodayPlus2 == null) {
        break missingId;
      }

      id = R.id.day_header_today_plus3;
      TextView dayHeaderTodayPlus3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderTodayPlus3 == null) {
        break missingId;
      }

      id = R.id.day_header_today_plus4;
      TextView dayHeaderTodayPlus4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dayHeaderTodayPlus4 == null) {
        break missingId;
      }

      id = R.id.divider;
      // There is no cast, so any View type is accepted for the divider.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root itself is cast, so a root that is not a RelativeLayout fails here, only after all
      // children were found.
      return new TimeTableViewBinding((RelativeLayout) rootView, column0, column1, column2, column3,
          column4, container, dayColumn, dayHeaderToday, dayHeaderTodayPlus1, dayHeaderTodayPlus2,
          dayHeaderTodayPlus3, dayHeaderTodayPlus4, divider);
    }
    // getResourceName turns the int id into its full resource name, so the message shows a
    // readable name rather than a number; for an id with no name it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
