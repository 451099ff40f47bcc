/*
 * Shows one row of departure times, or a single message when times are missing or being updated.
 * Each update clears the container and builds a fresh row. That row goes either inside a
 * horizontal scroll view or straight into the container, and in the second case onLayout hides
 * every item from the first one that does not fit. The scroll flag is read when a row is added and
 * at layout, so setHorizontalPassingTimeScroll should be called before populating.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortevio.aquarius.utils.DisplayUtils;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.PassingTime;

public class StopGroupDetailsDepartures extends LinearLayout {
    /**
     * The row built by the latest update; null until the first update, which is why onLayout
     * checks it before trimming.
     */
    private LinearLayout passingTimesLayout;
    private LinearLayout passingTimesContainer;
    private boolean horizontalScrollEnabled;

    public StopGroupDetailsDepartures(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.stop_group_details_next_departures, this, true);
        bindViews();
    }

    private void bindViews() {
        passingTimesContainer = (LinearLayout) findViewById(R.id.stop_group_details_next_departures_root);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Trimming applies only without scrolling, since a scroll view can show the overflow.
        if (!horizontalScrollEnabled) {
            if (passingTimesLayout != null) {
                hideOverFlow();
            }
        }
    }

    public void setPassingTimesUpdating() {
        preparePassingTimesUpdate();
        passingTimesLayout.addView(createDeparturesUpdatingView());
        addPassingTimesLayout();
    }

    public void populatePassingTimes(List<PassingTime> passingTimes) {
        preparePassingTimesUpdate();

        // Null means times could not be obtained and an empty list means none were found; each
        // case gets its own message in place of the row's items.
        if (passingTimes == null) {
            passingTimesLayout.addView(createDeparturesUnavailableView());
        } else if (passingTimes.isEmpty()) {
            passingTimesLayout.addView(createDeparturesNotFoundView());
        } else {
            addPassingTimes(passingTimes);
        }

        addPassingTimesLayout();
    }

    private void preparePassingTimesUpdate() {
        // Drops the previous row, or the scroll view wrapping it, so updates never accumulate.
        passingTimesContainer.removeAllViews();
        passingTimesLayout = new LinearLayout(getContext());
        passingTimesLayout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void addPassingTimesLayout() {
        if (horizontalScrollEnabled) {
            addPassingTimesWrappedInScrollView();
        } else {
            addPassingTimesToContainer();
        }
    }

    private void addPassingTimesWrappedInScrollView() {
        int verticalPadding = DisplayUtils.dpToPixels(getResources(), 10);

        HorizontalScrollView scrollView = new HorizontalScrollView(getContext());
        // setOverScrollMode exists from API level 9, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        }
        scrollView.setHorizontalScrollBarEnabled(false);
        // The same 10 dp vertical padding goes on the scroll view here and on the row itself in
        // the non-scrolling mode.
        scrollView.setPadding(0, verticalPadding, 0, verticalPadding);
        scrollView.addView(passingTimesLayout);
        passingTimesContainer.addView(scrollView);
    }

    private void addPassingTimesToContainer() {
        int padding = DisplayUtils.dpToPixels(getResources(), 10);
        passingTimesLayout.setPadding(0, padding, 0, padding);
        passingTimesContainer.addView(passingTimesLayout);
    }

    private void addPassingTimes(List<PassingTime> passingTimes) {
        for (int i = 0; i < passingTimes.size(); i++) {
            StopGroupPassingTimeView departureTime = new StopGroupPassingTimeView(getContext(), passingTimes.get(i));

            // Only items after the first get a left margin, spacing items apart without indenting
            // the row; these params replace the ones each item set for itself, so only the first
            // keeps its parent-matching height.
            if (i != 0) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.details_departure_time_padding_left);
                departureTime.setLayoutParams(params);
            }

            passingTimesLayout.addView(departureTime, i);
        }
    }

    private TextView createDeparturesUpdatingView() {
        return createTextViewWithStringResource(R.string.refresh_text);
    }

    private TextView createDeparturesUnavailableView() {
        return createTextViewWithStringResource(R.string.departures_passing_times_not_available);
    }

    private TextView createDeparturesNotFoundView() {
        return createTextViewWithStringResource(R.string.stopgroup_no_departures);
    }

    private TextView createTextViewWithStringResource(int resource) {
        TextView textView = new TextView(getContext());
        textView.setText(getContext().getString(resource));
        return textView;
    }

    private void hideOverFlow() {
        // Example: a row 300 px wide with items of 100, 108 and 108 px including margins goes
        // 300→200→92, then 92−108 is below 1, so the third and all later items become GONE.
        int totalSpaceLeft = passingTimesLayout.getMeasuredWidth();

        for (int i = 0; i < passingTimesLayout.getChildCount(); i++) {
            View child = passingTimesLayout.getChildAt(i);

            int childWidth = child.getMeasuredWidth();
            // The cast holds because every child was added to a LinearLayout, which gives it
            // LinearLayout.LayoutParams.
            LayoutParams params = (LayoutParams) child.getLayoutParams();
            int childWidthIncLeftMargin = childWidth + params.leftMargin;

            if (hasRoomForNext(totalSpaceLeft, childWidthIncLeftMargin)) {
                totalSpaceLeft -= childWidthIncLeftMargin;
            } else {
                // Once one item does not fit, everything after it is hidden too, even a narrower
                // later item.
                for (int j = i; j < passingTimesLayout.getChildCount(); j++) {
                    passingTimesLayout.getChildAt(j).setVisibility(GONE);
                }
                break;
            }
        }
    }

    private boolean hasRoomForNext(int totalSpaceLeft, int childWidthIncLeftMargin) {
        // An item fits only if at least one pixel remains afterwards, so an exact fit counts as
        // overflow.
        return ((totalSpaceLeft - childWidthIncLeftMargin) >= 1);
    }

    public void setHorizontalPassingTimeScroll(boolean enabled) {
        this.horizontalScrollEnabled = enabled;
    }

}
