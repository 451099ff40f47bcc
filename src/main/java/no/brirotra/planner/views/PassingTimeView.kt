/*
 * Custom ConstraintLayout that binds a PassingTime to one inflated passing-time layout, either as
 * a stop row through setPassingTimeStops or as a timetable cell through setPassingTimeTimeTable.
 * XML attributes set text sizes once at construction. Each bind then writes the time text, chooses
 * between the info and occupancy icons, and applies cancelled, passed or default highlighting. The
 * default highlighting sits in the companion and is also called by TimetablePassingTimeView. All
 * binds write to the same child views, so later calls overwrite what earlier ones showed.
 */
package no.brirotra.planner.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import no.brirotra.planner.R
import no.brirotra.planner.databinding.PassingTimeViewBinding
import no.brirotra.planner.routeplanner.travelplans.domain.Occupancy
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.stopgroups.domain.PassingTime
import no.brirotra.planner.utils.AnimationUtil
import no.brirotra.planner.utils.BrirotraDateUtils
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

class PassingTimeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PassingTimeViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    companion object {
        private const val QUEUE_BLINK_DURATION = 2000L

        // Realtime is checked first and gets the realtime colour in bold. An inaccurate prediction
        // gets the planned colour and blinks the time text together with the queue icon for
        // QUEUE_BLINK_DURATION, leaving the typeface unchanged. Anything else gets the planned
        // colour at normal weight.
        fun setDefaultPassingTimeHighlights(timeText: TextView, queueIcon: ImageView, passingTime: PassingTime) {
            when {
                passingTime.hasRealTime() -> {
                    timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.stopTimeRealtime))
                    timeText.setTypeface(null, Typeface.BOLD)
                }
                passingTime.predictionInaccurate -> {
                    timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.stopTimePlanned))
                    AnimationUtil.runBlinkingViewsAnimation(timeText, queueIcon, QUEUE_BLINK_DURATION)
                }
                else -> {
                    timeText.setTextColor(ContextCompat.getColor(timeText.context, R.color.stopTimePlanned))
                    timeText.setTypeface(null, Typeface.NORMAL)
                }
            }
        }
    }

    init {
        // Only views inflated from XML read attributes; a view built in code keeps the layout's
        // own text sizes.
        attrs?.let { applyTextAttributes(context, it) }
    }

    private fun applyTextAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PassingTimeView, 0, 0)
        // getDimension returns pixels, hence COMPLEX_UNIT_PX below; a missing attribute falls back
        // to text_size_description for both sizes.
        val timeSize = typedArray.getDimension(R.styleable.PassingTimeView_timeSize, resources.getDimension(
            R.dimen.text_size_description))
        // timeSize covers the time and both status markers, while extraInfoSize covers the two
        // extra-info texts below.
        binding.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize)
        binding.cancelledBusStop.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize)
        binding.hasPassedBusStop.setTextSize(TypedValue.COMPLEX_UNIT_PX, timeSize)
        val extraInfoSize = typedArray.getDimension(R.styleable.PassingTimeView_extraInfoSize, resources.getDimension(
            R.dimen.text_size_description))
        binding.cancelledText.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraInfoSize)
        binding.passedText.setTextSize(TypedValue.COMPLEX_UNIT_PX, extraInfoSize)
        typedArray.recycle()

    }

    /**
     * At most one icon shows, and notes win: one note plus a non-null occupancy shows only the
     * info icon. An empty list counts as no notes.
     */
    private fun setInfoAndOccupancyIcons(occupancy: Occupancy?, notes: List<Note>?) {
        when {
            !notes.isNullOrEmpty() -> {
                binding.infoIcon.setVisible()
                binding.occupancyIcon.setGone()
            }
            occupancy != null -> {
                binding.infoIcon.setGone()
                binding.occupancyIcon.setVisible()
                binding.occupancyIcon.setImageResource(OccupancyMarshaller.getIcon(occupancy))
            }
            else -> {
                binding.infoIcon.setGone()
                binding.occupancyIcon.setGone()
            }
        }
    }

    /**
     * Unlike setInfoAndOccupancyIcons, empty or null notes hide only the info icon and leave the
     * occupancy icon as it was.
     */
    private fun setNotes(notes: List<Note>?) {
        if (!notes.isNullOrEmpty()) {
            binding.infoIcon.setVisible()
            binding.occupancyIcon.setGone()
        } else {
            binding.infoIcon.setGone()
        }
    }

    private fun setOccupancy(occupancy: Occupancy?) {
        if (occupancy != null) {
            binding.occupancyIcon.setImageResource(OccupancyMarshaller.getIcon(occupancy))
            binding.occupancyIcon.visibility = View.VISIBLE
        } else {
            binding.occupancyIcon.visibility = View.GONE
        }
    }

    /**
     * Hides the occupancy icon, so in setPassingTimeStops this overrides the icon choice made
     * earlier in the same call.
     */
    private fun setTimeCancelled() {
        binding.occupancyIcon.visibility = View.GONE
        binding.cancelledBusStop.visibility = View.VISIBLE
    }

    private fun setTimePassed() {
        binding.occupancyIcon.visibility = View.GONE
        binding.hasPassedBusStop.visibility = View.VISIBLE
    }

    /**
     * A cancelled passing shows its timestamp formatted by toDisplayDate instead of displayTime.
     */
    private fun setTimeString(passingTime: PassingTime) {
        val time = if (passingTime.isCancelled) {
            BrirotraDateUtils.toDisplayDate(passingTime.timestamp)
        } else {
            passingTime.displayTime
        }
        binding.timeText.text = time
    }

    fun setPassingTimeStops(passingTime: PassingTime) {
        setTimeString(passingTime)
        setInfoAndOccupancyIcons(passingTime.occupancy, passingTime.notes)

        // Clears only the strike-through bit and hides both markers first, so a view bound earlier
        // to a cancelled or passed time reads as normal when rebound.
        binding.timeText.paintFlags = binding.timeText.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        binding.cancelledBusStop.visibility = View.GONE
        binding.hasPassedBusStop.visibility = View.GONE

        // Cancelled is checked before passed, so a time that is both shows the cancelled marker.
        // Both states replace all paint flags with strike-through alone.
        when {
            passingTime.isCancelled -> {
                binding.timeText.setTextColor(ContextCompat.getColor(binding.timeText.context,
                    R.color.stopTimePlanned))
                binding.timeText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                setTimeCancelled()
            }
            passingTime.hasPassed() -> {
                binding.timeText.setTextColor(ContextCompat.getColor(binding.timeText.context,
                    R.color.stopTimePlanned))
                binding.timeText.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
                setTimePassed()
            }
            else -> setDefaultPassingTimeHighlights(binding.timeText, binding.queueIcon, passingTime)
        }
    }

    /** One cell of the older five-day timetable: the time and, when the passing has notes, the info icon. */
    fun setPassingTimeTimeTable(passingTime: PassingTime) {
        setTimeString(passingTime)
        // Colour, strike-through and the status markers are not reset here, so they keep whatever
        // an earlier bind set.
        setNotes(passingTime.notes)
    }

    fun setBold(bold: Boolean) {
        binding.timeText.setTypeface(null, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setTextColor(color: Int) {
        binding.timeText.setTextColor(color)
    }

    fun setTextSize(unit: Int, size: Float) {
        binding.timeText.setTextSize(unit, size)
    }
}
