/*
 * Custom ConstraintLayout for one timetable cell: a time, any note codes in smaller text, and a
 * deviation label. setPassingTime picks one of three states. Cancelled and passed both show bold
 * planned-colour text and a deviation label, and blink the time with the label. Any other time
 * gets the same highlighting as PassingTimeView through its companion function. Formatting the
 * notes also sets this view's content description.
 */
package no.brirotra.planner.views

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import no.brirotra.planner.R
import no.brirotra.planner.databinding.TimetablePassingTimeViewBinding
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.stopgroups.domain.PassingTime
import no.brirotra.planner.utils.AnimationUtil
import no.brirotra.planner.utils.BrirotraDateUtils

class TimetablePassingTimeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TimetablePassingTimeViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    /**
     * With notes, the time gets a trailing space followed by the non-empty codes joined as
     * "(A,B)". For example, codes "A", "" and "B" after "12:05" give "12:05 (A,B)", with the span
     * covering indices 6 to 11 at 80% size. If every code is empty, the suffix is "()". Without
     * notes, the bare time is returned and the content description is left alone.
     */
    private fun formatDisplayTimeWithNotes(view: View, displayTime: String, notes: List<Note>?): SpannableString {
        val timeAsString = "$displayTime "
        return if (!notes.isNullOrEmpty()) {
            val separator = ","
            val prefix = "("
            val postfix = ")"

            val noteCodeString = notes
                .filter { note -> note.noteCode.isNullOrEmpty().not() }
                .joinToString(separator = separator, prefix = prefix, postfix = postfix) { note -> note.noteCode }

            // Written on the view passed in, so reading the cell aloud names the notes as public
            // information.
            view.contentDescription = timeAsString + ", " +
                    view.context.getString(R.string.public_information) + ": " + noteCodeString

            val spannableString = SpannableString(timeAsString + noteCodeString)
            spannableString.setSpan(RelativeSizeSpan(0.8f), timeAsString.length, timeAsString.length + noteCodeString.length,
                Spanned.SPAN_COMPOSING)
            spannableString
        } else {
            SpannableString(displayTime)
        }
    }

    /**
     * Uses the default font family, replacing any font set in the layout.
     */
    fun setBold(enable: Boolean = true) {
        if (enable) {
            binding.timeText.typeface = Typeface.DEFAULT_BOLD
        } else {
            binding.timeText.typeface = Typeface.DEFAULT
        }
    }

    fun setPassingTime(passingTime: PassingTime) {
        when {
            passingTime.isCancelled -> {
                // A cancelled time shows the formatted timestamp; the !! throws
                // NullPointerException if toDisplayDate returns null.
                val cancelledTime = BrirotraDateUtils.toDisplayDate(passingTime.timestamp)!!
                val cancelledTimeString = formatDisplayTimeWithNotes(this, cancelledTime, passingTime.notes)
                binding.timeText.text = cancelledTimeString
                binding.timeText.setTextColor(ContextCompat.getColor(context, R.color.stopTimePlanned))
                binding.timeText.setTypeface(null, Typeface.BOLD)
                binding.deviationText.text = resources.getString(R.string.b_cancelled)
                AnimationUtil.runBlinkingViewsAnimation(binding.timeText, binding.deviationText, CANCELLED_BLINK_DURATION)
            }
            // Passed shows displayTime rather than the timestamp, and otherwise differs from
            // cancelled only in the label text.
            passingTime.hasPassed() -> {
                val passedTime = passingTime.displayTime
                val passedTimeString = formatDisplayTimeWithNotes(this, passedTime, passingTime.notes)
                binding.timeText.text = passedTimeString
                binding.timeText.setTextColor(ContextCompat.getColor(context, R.color.stopTimePlanned))
                binding.timeText.setTypeface(null, Typeface.BOLD)
                binding.deviationText.text = resources.getString(R.string.c_gone)
                AnimationUtil.runBlinkingViewsAnimation(binding.timeText, binding.deviationText, CANCELLED_BLINK_DURATION)
            }
            else -> {
                binding.timeText.text = formatDisplayTimeWithNotes(this, passingTime.displayTime, passingTime.notes)
                PassingTimeView.setDefaultPassingTimeHighlights(binding.timeText, binding.queueIcon, passingTime)
            }
        }
    }

    fun setTextColor(color: Int) {
        binding.timeText.setTextColor(color)
    }

    fun setTextSize(unit: Int, size: Float) {
        binding.timeText.setTextSize(unit, size)
    }

    companion object {
        private const val QUEUE_BLINK_DURATION = 2000L
        private const val CANCELLED_BLINK_DURATION = 2000L
    }
}
