/*
 * Builds a row for one stop note by inflating its layout into this LinearLayout at construction,
 * then showing the note's code in parentheses next to its text. For example, a code of A displays
 * as "(A)".
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.Note;

public class TravelStepNoteView extends LinearLayout {

    public TravelStepNoteView(Context context, Note note) {
        super(context);
        inflate(context, R.layout.travel_plan_note_view, this);
        bindViews(note);
    }

    private void bindViews(Note note) {
        TextView noteCodeView = (TextView) findViewById(R.id.travel_plan_note_code_text);
        noteCodeView.setText("(" + note.noteCode + ")");
        TextView noteText = (TextView) findViewById(R.id.travel_plan_note_text);
        noteText.setText(note.noteText);
    }

}
