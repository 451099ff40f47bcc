/*
 * Shows departure footnotes as a table, with a header row followed by one row per note, numeric
 * codes first. setNotes clears the table, re-adds the reused header when there are notes, and
 * inflates a row for each sorted note. Tapping the header, its arrow or an expanded row flips the
 * shared expanded flag. That swaps the arrow and label, rebuilds the header's spoken description,
 * and shows or hides every row after the header.
 */
package no.brirotra.planner.departure

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TableLayout
import no.brirotra.planner.R
import no.brirotra.planner.databinding.PassingTimeNoteBinding
import no.brirotra.planner.databinding.PassingTimeNoteHeaderBinding
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.utils.HtmlTextUtils

/**
 * Returns null for null input; codes "10", "A", "2", "B" sort to "2", "10", "A", "B".
 */
fun sortNotes(notes: List<Note>?): List<Note>? {
    // Numeric codes come first in ascending order, other codes follow in string order
    return notes?.sortedWith(Comparator<Note> { a, b ->
        val aInt = a.noteCode.toIntOrNull()
        val bInt = b.noteCode.toIntOrNull()

        if (aInt != null && bInt != null) {
            return@Comparator when {
                aInt > bInt -> {
                    1
                }
                aInt < bInt -> {
                    -1
                }
                else -> {
                    // Equal numbers from different text, such as "02" and "2", fall back to string
                    // order, putting "02" first.
                    a.noteCode.compareTo(b.noteCode)
                }
            }
        }
        // Only one side is numeric here, and that side sorts first.
        if (aInt != null) {
            return@Comparator -1
        }
        if (bInt != null) {
            return@Comparator 1
        }
        return@Comparator a.noteCode.compareTo(b.noteCode)
    })
}


class NotesView(
    context: Context,
    attrs: AttributeSet
) : TableLayout(context, attrs) {

    /**
     * Set in setNotes before any listener that reads it can fire.
     */
    private lateinit var toggleView: ImageView

    private var expanded: Boolean = true

    /**
     * Inflated once and reused; removeAllViews in setNotes detaches it so it can be added again
     * without already having a parent.
     */
    private var noteHeaderBinding: PassingTimeNoteHeaderBinding

    init {
        val padding = resources.getDimensionPixelSize(R.dimen.small_content_padding)
        setPadding(0, padding, 0, padding)
        noteHeaderBinding = PassingTimeNoteHeaderBinding.inflate(LayoutInflater.from(context))
    }

    /**
     * With header text H while expanded this gives "H. <close text> H.", so a screen reader
     * announces the action a tap would take.
     */
    private fun generateContentDescriptionFootnotesTitle() {
        val contentDescriptionbuilder = StringBuilder()
        val headerString = resources.getString(R.string.passing_time_note_header_footnote)
        contentDescriptionbuilder.append(headerString).append(". ")
        if (!expanded) {
            contentDescriptionbuilder.append(resources.getString(R.string.passing_time_note_header_open))
        } else {
            contentDescriptionbuilder.append(resources.getString(R.string.passing_time_note_header_close))
        }
        contentDescriptionbuilder.append(" ").append(headerString).append(".")
        noteHeaderBinding.root.contentDescription = contentDescriptionbuilder.toString()
    }

    private fun toggleVisibilityForAllTableRowsAfterFirst(toggleView: ImageView) {
        expanded = !expanded
        if (expanded) {
            toggleView.setImageResource(R.drawable.ic_keyboard_arrow_up_grey_24dp)
            noteHeaderBinding.passingTimeOpenCloseText.text = context.getString(R.string.passing_time_note_header_close)
        } else {
            toggleView.setImageResource(R.drawable.ic_keyboard_arrow_down_grey_24dp)
            noteHeaderBinding.passingTimeOpenCloseText.text = context.getString(R.string.passing_time_note_header_open)
        }

        generateContentDescriptionFootnotesTitle()
        (1..childCount).asSequence().map { getChildAt(it) }.forEach {
            if (expanded) {
                it?.visibility = View.VISIBLE
                // Re-armed on every expand so tapping any note row also collapses the list.
                it?.setOnClickListener {
                    toggleVisibilityForAllTableRowsAfterFirst(toggleView)
                }
            } else {
                it?.visibility = View.GONE
            }
        }
    }


    fun setNotes(notes: List<Note>?) {
        this.removeAllViews()

        // Without notes no header is added, leaving the table empty.
        if (notes != null && notes.isNotEmpty()) {
            toggleView = noteHeaderBinding.passingTimeExpandCollapse
            noteHeaderBinding.root.setOnClickListener {
                toggleVisibilityForAllTableRowsAfterFirst(toggleView)
            }
            noteHeaderBinding.passingTimeExpandCollapse.setOnClickListener {
                toggleVisibilityForAllTableRowsAfterFirst(toggleView)
            }

            generateContentDescriptionFootnotesTitle()
            addView(noteHeaderBinding.root)
        }
        val noteString = resources.getString(R.string.passing_time_note_content_description)

        sortNotes(notes)?.withIndex()?.forEach { (_, it) ->
            val passingTimeNoteBinding = PassingTimeNoteBinding.inflate(LayoutInflater.from(context))
            if (!it.noteCode.isNullOrEmpty()) {
                // Code "3" shows as "(3)"; an empty code leaves the label unset.
                passingTimeNoteBinding.passingTimeNoteCode.text = String.format("(%s)", it.noteCode)
            }
            passingTimeNoteBinding.passingTimeText.text = HtmlTextUtils.fromHtml(it.noteText)
            // Lets links in the parsed HTML respond to taps.
            passingTimeNoteBinding.passingTimeText.movementMethod = LinkMovementMethod.getInstance()
            // Spoken text uses the raw note text, as in "<note label> 3: text.".
            passingTimeNoteBinding.root.contentDescription = String.format("%s %s: %s.", noteString, it.noteCode, it.noteText)
            addView(passingTimeNoteBinding.root)
        }
    }
}
