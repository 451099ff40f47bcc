/*
 * Lays out a five-day timetable as five columns of departure rows under day headers, with today in
 * the first column. setTimeTable clears the columns and, given exactly five tables, draws each one
 * through drawTimesForColumn. Today's column gets larger text, bold upcoming times and a red line
 * before the first upcoming time, and it records a scroll offset that setTimeTable then applies to
 * the container. Row sizes and colors are read once from resources in init.
 */
package no.brirotra.planner.departure;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.TimeTableViewBinding;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.timetable.TimeTable;
import no.brirotra.planner.utils.BrirotraDateUtils;
import no.brirotra.planner.views.PassingTimeView;

public class TimeTableView extends LinearLayout {

  /**
   * Short and long weekday formatters; each use locks its formatter because SimpleDateFormat keeps
   * mutable state.
   */
  private final SimpleDateFormat sdfShort = BrirotraDateUtils.getSimpleDateFormatForNorway("EEE");
  private final SimpleDateFormat sdfLong = BrirotraDateUtils.getSimpleDateFormatForNorway("EEEE");

  private float textSizeLarge;
  private int viewHeightSmall;
  private int viewHeight;
  private int colorGray;
  private int separatorHeight;

  private TimeTableViewBinding binding;

  /**
   * Shared by all columns of one draw and reset by setTimeTable, so at most one red line is added
   * per draw, and only in today's column.
   */
  private Boolean hasAddedSeparatorLine = false;
  /**
   * Kept between draws, so a call without five tables scrolls to the previous offset.
   */
  private int locationY = 0;

  public TimeTableView(Context context) {
    super(context);
    init(context);
  }

  public TimeTableView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TimeTableView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void drawTimesForColumn(LinearLayout column, TimeTable timeTable, TextView headerView,
      boolean isToday) {
    // A missing table or date leaves the column empty and the header unchanged.
    if (timeTable == null || timeTable.date == null) {
      return;
    }

    String day;
    if (isToday) {
      synchronized (sdfLong) {
        day = sdfLong.format(timeTable.date);
      }
    } else {
      synchronized (sdfShort) {
        day = sdfShort.format(timeTable.date).replace(".", "");
      }
    }
    // Upper-cases only the first letter of the weekday name.
    day = day.substring(0, 1).toUpperCase() + day.substring(1);
    headerView.setText(day);

    List<PassingTime> passingTimes = timeTable.passingTimes;
    if (passingTimes == null) {
      return;
    }

    int currentIndex = 0;
    int itemMarginIndex = 0;
    for (PassingTime passingTime : passingTimes) {
      LayoutParams rowLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

      PassingTimeView stopView = new PassingTimeView(column.getContext());
      stopView.setPassingTimeTimeTable(passingTime);
      stopView.setMinHeight(viewHeight);

      if (isToday) {
        stopView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge);

        // In today's column, times not yet passed are bold, and the first of them gets the red
        // line above it with its minimum height reduced by the line's height. itemMarginIndex
        // becomes that row's index minus one, floored at 0. For example, a first upcoming row at
        // index 3 gives 2 and a scroll of 2 × viewHeight, which puts row 2 at the top. With no
        // upcoming time it stays 0.
        if (!BrirotraDateUtils.dateHasPassedNoLiveData(passingTime.timestamp, passingTime.displayTime)) {
          stopView.setBold(true);

          if (!hasAddedSeparatorLine) {
            hasAddedSeparatorLine = true;

            column.addView(getLineViewRed(column.getContext()));
            stopView.setMinHeight(viewHeightSmall);

            itemMarginIndex = currentIndex;
            if (itemMarginIndex > 0) {
              itemMarginIndex--;
            }
          }
        }
      } else {
        // Later days are drawn gray and never bold.
        stopView.setTextColor(colorGray);
        stopView.setBold(false);
      }

      stopView.setLayoutParams(rowLayoutParams);
      column.addView(stopView);
      currentIndex++;

      // From API 22, screen readers read each row after its column's header.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
        stopView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        stopView.setAccessibilityTraversalAfter(headerView.getId());
      }
    }

    // Scroll offset that keeps the row before today's first upcoming departure in view
    if (isToday) {
      locationY = viewHeight * itemMarginIndex;
    }
  }

  private View getLineViewRed(Context context) {
    View line = new View(context);
    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    layoutParams.height = separatorHeight;
    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.padding_horizontal_0_5x), 0,
        getResources().getDimensionPixelSize(R.dimen.padding_horizontal_0_5x), 0);
    line.setLayoutParams(layoutParams);
    line.setBackgroundColor(ContextCompat.getColor(context, R.color.brirotra_red));
    return line;
  }

  private void init(Context context) {
    binding = TimeTableViewBinding.inflate(LayoutInflater.from(context), this, true);

    ButterKnife.bind(this);

    colorGray = ContextCompat.getColor(context, R.color.text_gray);
    textSizeLarge = getResources().getDimension(R.dimen.time_table_text_size_large);
    viewHeight = getResources().getDimensionPixelSize(R.dimen.time_table_view_height);
    separatorHeight = getResources().getDimensionPixelSize(R.dimen.time_table_separator_line_height);
    // Keeps the red line plus the shortened row at the normal row height.
    viewHeightSmall = viewHeight - separatorHeight;
  }

  /**
   * Always empties the five columns, but only exactly five tables are drawn, so any other count,
   * null included, leaves them empty.
   */
  public void setTimeTable(List<TimeTable> timeTables) {
    binding.column0.removeAllViews();
    binding.column1.removeAllViews();
    binding.column2.removeAllViews();
    binding.column3.removeAllViews();
    binding.column4.removeAllViews();

    if (timeTables != null && timeTables.size() == 5) {
      hasAddedSeparatorLine = false;
      binding.dayColumn.setVisibility(VISIBLE);

      drawTimesForColumn(binding.column0, timeTables.get(0), binding.dayHeaderToday, true);
      drawTimesForColumn(binding.column1, timeTables.get(1), binding.dayHeaderTodayPlus1, false);
      drawTimesForColumn(binding.column2, timeTables.get(2), binding.dayHeaderTodayPlus2, false);
      drawTimesForColumn(binding.column3, timeTables.get(3), binding.dayHeaderTodayPlus3, false);
      drawTimesForColumn(binding.column4, timeTables.get(4), binding.dayHeaderTodayPlus4, false);
    }

    // Posted so the scroll runs later on the UI thread, after the new rows have been added.
    binding.container.post(() -> binding.container.scrollTo(0, locationY));
  }
}
