/*
 * Lays out five day columns of passing times and scrolls to today's next departure. setTimeTable
 * clears the columns, fills them from exactly five timetables through drawTimesForColumn, then
 * posts a scroll to locationY. Only the first column is treated as today. Its passing times are
 * large, upcoming ones are bold, and a red separator goes above the first upcoming one, which also
 * sets the scroll target. Other columns are gray.
 */
package no.brirotra.planner.timetable.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import no.brirotra.planner.R
import no.brirotra.planner.databinding.TimeTableViewBinding
import no.brirotra.planner.stopgroups.domain.PassingTime
import no.brirotra.planner.timetable.domain.TimeTable
import no.brirotra.planner.utils.BrirotraDateUtils
import no.brirotra.planner.utils.capitalize
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.views.TimetablePassingTimeView

/**
 * Shows the passing times of five days in columns, today first.
 */
class TimeTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    private var binding: TimeTableViewBinding = TimeTableViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var colorGray = ContextCompat.getColor(context, R.color.neutral600)
    private var textSizeLarge = resources.getDimension(R.dimen.timetable_passingtime_font_size_large)
    private var viewHeight = resources.getDimensionPixelSize(R.dimen.timetable_passingtime_view_height)
    private var separatorHeight = resources.getDimensionPixelSize(R.dimen.timetable_separator_height)
    /**
     * Height of the row under the separator, so separator plus row equal viewHeight and later rows
     * stay at multiples of viewHeight; e.g. 48 − 2 = 46 px.
     */
    private var viewHeightSmall = viewHeight - separatorHeight
    /**
     * Keeps to at most one red separator per setTimeTable call; reset at its start.
     */
    private var hasAddedSeparatorLine = false
    /**
     * Vertical scroll offset; set only when today's column has passing times, otherwise an earlier
     * call's value is kept.
     */
    private var locationY = 0
    private val sdfLong = BrirotraDateUtils.getSimpleDateFormatForNorway("EEEE")

    fun setTimeTable(timeTableList: List<TimeTable>) {
        with(binding) {
            column0.removeAllViews()
            column1.removeAllViews()
            column2.removeAllViews()
            column3.removeAllViews()
            column4.removeAllViews()
        }

        // Any other count leaves all columns empty and the day headers unchanged.
        if (timeTableList.size == 5) {
            hasAddedSeparatorLine = false

            binding.dayColumn.setVisible()

            drawTimesForColumn(binding.column0, timeTableList[0], binding.dayHeaderToday, true)
            drawTimesForColumn(binding.column1, timeTableList[1], binding.dayHeaderTodayPlus1, false)
            drawTimesForColumn(binding.column2, timeTableList[2], binding.dayHeaderTodayPlus2, false)
            drawTimesForColumn(binding.column3, timeTableList[3], binding.dayHeaderTodayPlus3, false)
            drawTimesForColumn(binding.column4, timeTableList[4], binding.dayHeaderTodayPlus4, false)
        }

        // Posted so the scroll runs after the new rows are laid out.
        binding.container.post { binding.container.scrollTo(0, locationY) }
    }

    /**
     * Fills one column from a timetable; a null timetable or date leaves the column empty and the
     * header text unchanged.
     */
    @Suppress("NestedBlockDepth")    private fun drawTimesForColumn(layout: LinearLayout, timeTable: TimeTable?, day: TextView, today: Boolean) {
        if (timeTable?.date != null) {

            // SimpleDateFormat is not thread-safe, so each format call holds its lock.
            val dayOfWeek = synchronized(sdfLong) { sdfLong.format(timeTable.date) }
            // Today shows the whole weekday name, other days its first three letters, both
            // capitalized.
            day.text = if (today) dayOfWeek.capitalize() else dayOfWeek.take(3).capitalize()

            if (timeTable.passingTimes != null) {
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
                // Row to scroll to: the one before the first passing time that has not passed
                var scrollToIndex = 0

                timeTable.passingTimes.forEachIndexed { index: Int, pt: PassingTime ->
                    val passingTimeView = TimetablePassingTimeView(layout.context)
                    passingTimeView.setPassingTime(pt)
                    passingTimeView.minHeight = viewHeight

                    if (today) {
                        passingTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeLarge)
                        if (!BrirotraDateUtils.dateHasPassedNoLiveData(pt.timestamp, pt.displayTime)) {
                            passingTimeView.setBold(true)
                            if (!hasAddedSeparatorLine) {
                                hasAddedSeparatorLine = true
                                layout.addView(getLineViewRed(layout.context))
                                passingTimeView.minHeight = viewHeightSmall
                                // The scroll target is the row before the first upcoming time, so
                                // one passed time stays visible; e.g. first upcoming at index 5
                                // scrolls to index 4. At index 0, or when none is upcoming, it
                                // stays 0.
                                if (index > 0) {
                                    scrollToIndex = index - 1
                                }
                            }
                        }
                    } else {
                        passingTimeView.setTextColor(colorGray)
                        passingTimeView.setBold(false)
                    }

                    passingTimeView.layoutParams = layoutParams
                    layout.addView(passingTimeView)

                    // Make the passing time reachable for accessibility services after the day header
                    passingTimeView.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
                    passingTimeView.accessibilityTraversalAfter = day.id
                }

                if (today) {
                    // Rows above the separator sit at multiples of viewHeight while none grows
                    // past its minimum height, so this is the top of the target row; e.g.
                    // scrollToIndex 4 with 48 px rows gives 192.
                    locationY = viewHeight * scrollToIndex
                }
            }
        }
    }

    /**
     * Red bar of separatorHeight, inset by the horizontal padding on both sides.
     */
    private fun getLineViewRed(context: Context): View {
        val view = View(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.height = separatorHeight
        layoutParams.setMargins(resources.getDimensionPixelSize(R.dimen.general_padding_horizontal), 0, resources.getDimensionPixelSize(R.dimen.general_padding_horizontal), 0)
        view.layoutParams = layoutParams
        view.setBackgroundColor(ContextCompat.getColor(context, R.color.brandRed500))
        return view
    }
}
