/*
 * Builds the view for one passing time: a text view whose text and look come from the time's
 * status and display time. When the time has note text, a smaller gray note follows it. The root
 * is horizontal and wraps its width, and the note sits vertically centered with a left margin
 * taken from an integer resource in dp. The view becomes clickable only when created with a
 * DepartureDetailsActivity context.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevio.aquarius.utils.DisplayUtils;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.DepartureDetailsActivity;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.utils.PassingTimeStatusStyler;

public class StopGroupPassingTimeView extends LinearLayout {
    private PassingTime passingTime;

    public StopGroupPassingTimeView(Context context, PassingTime passingTime) {
        super(context);
        this.passingTime = passingTime;
        // bind reads passingTime to build the children, so it must be stored first.
        bind(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(createRootLayoutParams());
    }

    private LayoutParams createRootLayoutParams() {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.setMargins(0, 0, 0, 0);
        return params;
    }

    private void bind(Context context) {
        TextView timeStampView = new TextView(context);
        timeStampView.setLayoutParams(createTimeLayoutParams());
        PassingTimeStatusStyler.style(getResources(), timeStampView, passingTime.status, passingTime.displayTime);
        addView(timeStampView);

        if (shouldAddNote()) {
            addNote();
            combineContentDescriptions(context);
        }
    }

    private void addNote() {
        TextView noteView = new TextView(getContext());
        noteView.setLayoutParams(createNoteLayoutParams());
        // NoteTextGenerator turns the raw note into display text; the content description then
        // reads a prefix string, that text and a trailing comma separator.
        String noteText = NoteTextGenerator.create(passingTime.noteText);
        noteView.setText(noteText);
        noteView.setContentDescription(getContext().getString(R.string.passing_time_note_content_description) + noteText + ", ");
        noteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        noteView.setTextColor(getResources().getColor(R.color.passing_times_note_gray));
        addView(noteView);
    }

    private LayoutParams createTimeLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    private boolean shouldAddNote() {
        // TextUtils.isEmpty treats null and empty note text alike, so both mean no note.
        return !TextUtils.isEmpty(passingTime.noteText);
    }

    private LayoutParams createNoteLayoutParams() {
        // The resource holds dp, converted to pixels below so the gap scales with screen density.
        int leftMargin = getResources().getInteger(R.integer.passing_time_note_margin_left_dp);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = DisplayUtils.dpToPixels(getResources(), leftMargin);
        return params;
    }

    private void combineContentDescriptions(Context context) {
        // Compares exact classes, so a subclass of DepartureDetailsActivity or any other host
        // leaves the view non-clickable; this runs only when a note was added.
        if (context.getClass() == DepartureDetailsActivity.class) {
            setClickable(true);
        }
    }

}
