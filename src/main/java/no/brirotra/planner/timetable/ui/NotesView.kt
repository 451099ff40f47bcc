/*
 * Shows timetable footnotes as a collapsible table. setNotes rebuilds the rows: a clickable header
 * first when there are notes, then one row per note in sortNotes order. The expanded flag survives
 * rebuilds. Toggling it flips the header icon and text, hides or shows every row after the first,
 * and refreshes the header's content description.
 */
package no.brirotra.planner.timetable.ui

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TableLayout
import androidx.core.view.children
import no.brirotra.planner.R
import no.brirotra.planner.databinding.NotesViewHeaderBinding
import no.brirotra.planner.databinding.PassingTimeNoteBinding
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.setVisible

class NotesView(context: Context, attrs: AttributeSet) : TableLayout(context, attrs) {
    private var noteHeaderBinding: NotesViewHeaderBinding
    /**
     * Starts expanded and is not reset by setNotes.
     */
    private var expanded = true

    init {
        noteHeaderBinding = NotesViewHeaderBinding.inflate(LayoutInflater.from(context))
        val paddingTopBottom = resources.getDimensionPixelSize(R.dimen.general_row_top_bottom_padding)
        setPadding(0, paddingTopBottom, 0, paddingTopBottom)
        // Fills the layout editor preview with sample notes.
        if (isInEditMode) {
            setNotes(createDummyNotes())
        }
    }

    private fun createDummyNotes() = listOf(Note().apply { noteCode = "1"; noteText = "Fredag, nattavgang"}, Note().apply { noteCode = "2"; noteText = "Nattavgang"})

    /**
     * Builds "Title. Close Title." while expanded, and the open string in its place while
     * collapsed; the middle part names the action a click performs.
     */
    private fun generateContentDescriptionFootnotesTitle() {
        val footnotesHeading = resources.getString(R.string.timetable_note_title)
        val titleCD = StringBuilder(footnotesHeading).append(". ")

        if (!expanded) {
            titleCD.append(resources.getString(R.string.timetable_note_open))
        } else {
            titleCD.append(resources.getString(R.string.timetable_note_close))
        }

        titleCD.append(" ").append(footnotesHeading).append(".")

        noteHeaderBinding.root.contentDescription = titleCD.toString()
    }

    private fun setNotesExpanded(expand: Boolean) {
        if (expand) {
            noteHeaderBinding.notesOpenCloseIcon.setImageResource(R.drawable.v_up)
            noteHeaderBinding.notesOpenCloseText.text = context.getString(R.string.timetable_note_close)
        } else {
            noteHeaderBinding.notesOpenCloseIcon.setImageResource(R.drawable.v_down)
            noteHeaderBinding.notesOpenCloseText.text = context.getString(R.string.timetable_note_open)
        }

        // Index 0 is the header whenever notes exist, so only note rows are hidden; with no notes
        // there are no children at all.
        children.forEachIndexed { index, view ->
            if (index > 0) {
                view.setVisible(expand)
            }
        }
        generateContentDescriptionFootnotesTitle()
    }

    private fun toggleNotesExpanded() {
        expanded = !expanded
        setNotesExpanded(expanded)
    }

    fun setNotes(notes: List<Note>?) {
        // Also removes the header, which is re-added below so it stays at index 0.
        removeAllViews()
        if (!notes.isNullOrEmpty()) {
            noteHeaderBinding.root.setOnClickListener { toggleNotesExpanded()}
            noteHeaderBinding.notesOpenCloseIcon.setOnClickListener {toggleNotesExpanded() }
            generateContentDescriptionFootnotesTitle()
            addView(noteHeaderBinding.root)
        }

        val footnoteLabel = resources.getString(R.string.timetable_note_cd_label)

        notes?.sortNotes()?.forEach { note ->
            val passingTimeNoteBinding = PassingTimeNoteBinding.inflate(LayoutInflater.from(context))

            if (!note.noteCode.isNullOrEmpty()) {
                // Codes are wrapped in parentheses, e.g. "1" becomes "(1)"; rows with a null or
                // empty code leave the code text unset.
                passingTimeNoteBinding.noteCodeText.text = String.format("(%s)", note.noteCode)
            }

            passingTimeNoteBinding.noteText.text = HtmlTextUtils.fromHtml(note.noteText)
            // LinkMovementMethod makes links in the HTML note text clickable.
            passingTimeNoteBinding.noteText.movementMethod = LinkMovementMethod.getInstance()

            // Create a content description for the footnote
            val cd = String.format("%s %s: %s.", footnoteLabel, note.noteCode, note.noteText)
            passingTimeNoteBinding.root.contentDescription = cd

            addView(passingTimeNoteBinding.root)
        }
        // Applies the current expanded state to the fresh rows and the header.
        setNotesExpanded(expanded)
    }
}
