/*
 * Shows a list of passing times in a ListView, greying out those already passed, drawing a divider
 * between the last passed and first upcoming time, and letting rows with notes expand a note box.
 * getView reuses row views through an ItemContainer holder, whose bind resets every view before
 * applying the item, since a recycled row may still show another item's state. Whether each item's
 * notes are expanded is kept in one map shared by all holders, so the state survives recycling and
 * is restored on bind. Expand and collapse post their completion steps to a shared Handler after
 * the animation time, and bind cancels a pending collapse.
 */
package no.brirotra.planner.timetable;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.NotesView;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TimeTablePassingTimeAdapter extends ArrayAdapter<PassingTime> {
    /**
     * Duration in milliseconds of the expand and collapse scale animations, and the delay before
     * their completion steps run.
     */
    private static final long MIN_ANIM_TIME = 200;
    /**
     * How many already passed times are left above the first upcoming one when
     * getPassedScrollPosition picks a scroll target.
     */
    private static final int VISIBLE_PASSED_TIMES = 2;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * adapter; every holder shares it for delayed expand and collapse steps.
     */
    private final Handler handler = new Handler();
    private final List<PassingTime> passingTimes;
    /**
     * Remembers for each passing time whether its notes are open; an item with no entry counts as
     * collapsed.
     */
    private Map<PassingTime, Boolean> noteExpansionStateMap;
    /**
     * Kept so scrollToBottom can select the last row later.
     */
    private ListView listView;

    public TimeTablePassingTimeAdapter(Context context, ListView listView, List<PassingTime> passingTimes) {
        // No list is handed to the superclass, so getItem, getCount and getPosition are overridden
        // to read passingTimes instead.
        super(context, 0);
        this.passingTimes = passingTimes;
        noteExpansionStateMap = new HashMap<>();
        this.listView = listView;
    }

    @Override
    public PassingTime getItem(int position) {
        // Returns null past the end rather than throwing, which setDivider relies on to detect the
        // last row.
        return position >= passingTimes.size() ? null : passingTimes.get(position);
    }

    @Override
    public int getCount() {
        return passingTimes.size();
    }

    @Override
    public boolean isEnabled(int position) {
        // Rows are not selectable as list items; taps reach the click listener set on the row view
        // in getView.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PassingTime passingTime = getItem(position);

        ItemContainer itemContainer;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.time_table_passing_time_item, parent, false);
            itemContainer = new ItemContainer(convertView);
            convertView.setTag(itemContainer);
        } else {
            itemContainer = ((ItemContainer) convertView.getTag());
        }

        // Bind data and update state.
        itemContainer.bind(passingTime, position);

        // if passing time contains the notes the hole list item should be the trigger for expanding the notes
        if (passingTime.containNotes()) {
            // The listener needs an effectively final reference to this row's holder.
            final ItemContainer container = itemContainer;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    container.expandOrCollapseNotes(passingTime);
                }
            });
        } else {
            // A recycled row may still carry the listener of an earlier item with notes, so it is
            // cleared here.
            convertView.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Returns the index to scroll to so the first upcoming time sits VISIBLE_PASSED_TIMES rows
     * below the top. For example, if indexes 0 to 4 have passed, the first upcoming is 5 and the
     * result is 3; if it is 1, the result is clamped to 0. When every time has passed, scrollTo is
     * never set in the loop and the result is 0.
     */
    public int getPassedScrollPosition() {
        int scrollTo = 0;

        // first passing time that has not passed
        for (int i = 0; i < passingTimes.size(); i++) {
            PassingTime time = passingTimes.get(i);

            if (!timeHasPassed(time.timestamp)) {
                scrollTo = i;
                break;
            }
        }

        scrollTo = scrollTo - VISIBLE_PASSED_TIMES;
        if (scrollTo < 0) {
            scrollTo = 0;
        }

        return scrollTo;
    }

    @Override
    public int getPosition(PassingTime item) {
        return passingTimes.indexOf(item);
    }

    /**
     * A timestamp that BrirotraDateUtils.toDate turns into null counts as not passed; otherwise it
     * is compared with now in milliseconds.
     */
    private boolean timeHasPassed(Date timestamp) {
        return BrirotraDateUtils.toDate(timestamp) != null && BrirotraDateUtils.toDate(timestamp).getTime() < BrirotraDateUtils.now().getTime();
    }

    private void scrollToBottom() {
        // Posted to the list view so setSelection runs later on the UI thread rather than inside
        // the current call.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(getCount()-1);
            }
        });
    }

    /**
     * View holder stored as the row view's tag; one instance lives as long as its row view and is
     * rebound to different passing times as rows are recycled.
     */
    private class ItemContainer {
        private int listPosition;
        private TextView passingTimeView;
        private View dividerView;
        private TextView noteCodesView;
        private ImageView expandNoteArrowView;
        private NotesView expandedNoteBoxView;
        private LinearLayout noteBoxContainer;
        private Runnable pendingCollapse;

        public ItemContainer(View convertView) {
            passingTimeView = (TextView) convertView.findViewById(R.id.passing_time_text);
            dividerView = convertView.findViewById(R.id.passing_time_divier);
            noteCodesView = (TextView)convertView.findViewById(R.id.passing_time_note_code);
            expandNoteArrowView = (ImageView) convertView.findViewById(R.id.passing_time_show_notes_indicator);
            expandedNoteBoxView = (NotesView)convertView.findViewById(R.id.departure_time_table_note);
            noteBoxContainer = (LinearLayout)convertView.findViewById(R.id.departure_time_table_note_container);
        }

        /**
         * listPosition is kept so the expand completion can tell whether this row is the last one.
         */
        public void bind(PassingTime passingTime, int listPosition) {
            this.listPosition = listPosition;

            // Reset state
            passingTimeView.setText(passingTime.displayTime);
            formatDisplayTime(passingTime);
            expandNoteArrowView.setVisibility(View.GONE);
            noteCodesView.setVisibility(View.GONE);
            noteBoxContainer.setVisibility(View.GONE);
            noteBoxContainer.clearAnimation();
            // A collapse started on this row for an earlier item may still be pending; removing it
            // stops its completion from hiding the note box after rebinding.
            handler.removeCallbacks(pendingCollapse);
            setDivider(passingTime);

            if (passingTime.containNotes()) {
                setNoteRelatedViews(passingTime);
                setNotesBoxToPreviousState(passingTime);
            } else {
                // Stores collapsed for items without notes too; with animate false the box is set
                // GONE at once and the GONE step is posted with no delay.
                collapseNotes(passingTime, false);
            }
        }

        private void setDivider(PassingTime passingTime) {
            PassingTime next = getItem(getPosition(passingTime) + 1);

            // The divider shows only on a passed row whose next row exists and has not passed,
            // that is the boundary between past and upcoming times. For example with rows passed,
            // passed, upcoming, only the second row shows it.
            if (next == null || !timeHasPassed(passingTime.timestamp) || timeHasPassed(next.timestamp)) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }

        }

        private void setNoteRelatedViews(PassingTime passingTime) {
            setNoteIndicators(passingTime);
            expandedNoteBoxView.setNotes(passingTime.notes);
        }

        /**
         * Builds the note code label; codes A and B give "(A,B)", while null or empty notes give
         * an empty label, yet the codes view and down arrow are still made visible.
         */
        private void setNoteIndicators(PassingTime passingTime) {
            StringBuilder noteCodes = new StringBuilder();
            final List<Note> notes = passingTime.notes;

            if (notes != null && !notes.isEmpty()) {
                noteCodes.append("(");
                for (int i = 0; i < notes.size(); i++) {
                    Note note = notes.get(i);
                    noteCodes.append(note.noteCode);
                    if (i < notes.size() - 1) {
                        noteCodes.append(",");
                    }
                }
                noteCodes.append(")");
            }

            noteCodesView.setText(noteCodes.toString());
            expandNoteArrowView.setImageResource(R.drawable.ic_arrow_down);
            noteCodesView.setVisibility(View.VISIBLE);
            expandNoteArrowView.setVisibility(View.VISIBLE);

        }

        /**
         * Passed times use the time_passed_text_color resource; all others are black.
         */
        private void formatDisplayTime(PassingTime time) {

            if (timeHasPassed(time.timestamp)) {
                passingTimeView.setTextColor(getContext().getResources().getColor(R.color.time_passed_text_color));
            } else {
                passingTimeView.setTextColor(getContext().getResources().getColor(R.color.black));
            }
        }

        /**
         * Restores the saved state without animation, so rows scrolling into view show their notes
         * open or closed at once.
         */
        private void setNotesBoxToPreviousState(PassingTime passingTime) {
            Boolean expanded = wasPassingTimeNotesExpanded(passingTime);
            if (expanded) {
                expandNotes(passingTime, false);
            } else {
                collapseNotes(passingTime, false);
            }
        }

        private Boolean wasPassingTimeNotesExpanded(PassingTime passingTime) {
            Boolean isExpanded = noteExpansionStateMap.get(passingTime);
            // A missing entry yields false instead of unboxing null.
            return isExpanded != null && isExpanded;
        }

        public void expandOrCollapseNotes(PassingTime passingTime) {
            // Stops any scale animation still running on the box so a quick second tap starts its
            // animation fresh instead of from a half-finished one.
            noteBoxContainer.clearAnimation();
            Boolean expanded = wasPassingTimeNotesExpanded(passingTime);
            if (expanded) {
                collapseNotes(passingTime, true);
            } else {
                expandNotes(passingTime, true);
            }
        }

        private void expandNotes(PassingTime passingTime, boolean animate) {
            setExpandedStateForPassingTimeNotes(passingTime, true);
            expand(animate);
        }

        private void collapseNotes(PassingTime passingTime, boolean animate) {
            setExpandedStateForPassingTimeNotes(passingTime, false);
            collapse(animate);
        }

        private void setExpandedStateForPassingTimeNotes(PassingTime passingTime, boolean isExpanded) {
            noteExpansionStateMap.put(passingTime, isExpanded);
        }

        private void expand(boolean animate) {
            expand(animate, new Runnable() {
                @Override
                public void run() {
                    noteBoxContainer.setVisibility(View.VISIBLE);
                    // When the last row expands, the list is scrolled to the end so the opened
                    // note box is not left below the visible area.
                    if (listPosition == getCount() - 1) {  // If this is last item in list.
                        scrollToBottom();
                    }
                    expandedNoteBoxView.postInvalidate();
                }
            });
        }

        private void collapse(boolean animate) {
            collapse(animate, new Runnable() {
                @Override
                public void run() {
                    noteBoxContainer.setVisibility(View.GONE);
                }
            });
        }

        public void expand(boolean animate, final Runnable onCompletion) {
            expandNoteArrowView.setImageResource(R.drawable.ic_arrow_up);
            // Made visible before the animation starts so the scale from zero height is drawn.
            noteBoxContainer.setVisibility(View.VISIBLE);
            if (animate) {
                // Scales only vertically, from zero to full height, pivoting at the top-left
                // corner by default.
                ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
                // fillAfter keeps the final scale applied after the animation ends; clearAnimation
                // in bind and expandOrCollapseNotes removes it.
                anim.setFillAfter(true);
                anim.setDuration(MIN_ANIM_TIME);
                noteBoxContainer.startAnimation(anim);
            }

            // The completion is always posted, even with no animation, so it runs after the
            // current call returns; unlike collapse it is not stored in pendingCollapse.
            handler.postDelayed(onCompletion, animate ? MIN_ANIM_TIME : 0);
        }

        public void collapse(boolean animate, final Runnable onCompletion) {
            expandNoteArrowView.setImageResource(R.drawable.ic_arrow_down);
            // When animated the box stays visible while it shrinks, and the completion sets it
            // GONE after MIN_ANIM_TIME.
            if (animate) {
                ScaleAnimation anim = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
                anim.setFillAfter(true);
                anim.setDuration(MIN_ANIM_TIME);
                noteBoxContainer.startAnimation(anim);
            } else {
                noteBoxContainer.setVisibility(View.GONE);
            }

            // Only the newest collapse completion is kept pending; an earlier one is dropped
            // before this one is posted, and bind removes it when the row is reused.
            handler.removeCallbacks(pendingCollapse);
            pendingCollapse = onCompletion;
            handler.postDelayed(onCompletion, animate ? MIN_ANIM_TIME : 0);
        }

    }

}
