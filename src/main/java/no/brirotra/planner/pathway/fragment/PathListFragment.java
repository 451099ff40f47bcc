/*
 * Shows a route's passing times as a scrolling list under a header that gives a start time and a
 * stop name, and keeps that state when the fragment is recreated. setData stores the chosen stop
 * and route direction and fills the header from the direction's first passing time.
 * setPassingTimes copies the list, rebuilds the adapter and, when a stop is set, scrolls to it; if
 * the direction has no passing times, it fills the header from the first list entry instead. Views
 * are looked up in onActivityCreated, so both setters need the view to exist first.
 */
package no.brirotra.planner.pathway.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.pathway.PathAdapter;
import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.routedirections.AnimationFactory;
import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.PassingTimeStatusStyler;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class PathListFragment extends Fragment
{
    /**
     * Bundle keys shared by onSaveInstanceState and the restore in onCreateView.
     */
    private static final String EXTRA_STOP_PASSING_TIMES = "EXTRA_STOP_PASSING_TIMES";
    private static final String EXTRA_ROUTE_DIRECTION = "EXTRA_ROUTE_DIRECTION";
    private static final String EXTRA_STOP = "EXTRA_STOP";

    private ArrayList<StopPassingTime> stopPassingTimes;
    private RouteDirection routeDirection;
    private Stop stop;

    private ListView listView;
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Restores state before the layout exists; any value that was null when saved comes back
        // null.
        if (savedInstanceState != null)
        {
            stop = (Stop) savedInstanceState.getSerializable(EXTRA_STOP);
            routeDirection = (RouteDirection) savedInstanceState.getSerializable(EXTRA_ROUTE_DIRECTION);
            stopPassingTimes = (ArrayList<StopPassingTime>) savedInstanceState.getSerializable(
                    EXTRA_STOP_PASSING_TIMES);
        }

        View v = inflater.inflate(R.layout.path_list_fragment, null);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        bindViews();
    }

    private void bindViews()
    {
        listView = (ListView) getView().findViewById(R.id.pathway_list);
        progressBar = (ProgressBar) getView().findViewById(R.id.path_list_progress_Bar);
    }

    public void setPassingTimes(List<StopPassingTime> stopPassingTimes)
    {
        // Copied into an ArrayList so the field can go into the bundle as a Serializable and so
        // later changes to the caller's list do not reach the adapter; a null argument fails here.
        this.stopPassingTimes = new ArrayList<StopPassingTime>(stopPassingTimes);

        updateList();

        // The fallback header reads entry 0, so it runs only for a non-empty list and only when
        // the direction gives no first passing time.
        if (getFirstPassingTime() == null && !this.stopPassingTimes.isEmpty())
        {
            bindHeaderIfEntirePathway();
        }
    }

    private void updateList()
    {
        // Null until a list is set or restored; listView must already be bound by
        // onActivityCreated.
        if (stopPassingTimes != null)
        {
            AnimationFactory.createFadeItemAnimations(listView);
            PathAdapter adapter = new PathAdapter(getActivity(), stopPassingTimes, stop, routeDirection);
            listView.setAdapter(adapter);

            if (stop != null)
            {
                // The adapter maps the stop's identifier to a row position, so the chosen stop
                // scrolls into view.
                listView.setSelection(adapter.getItemPositionForStop(stop.identifier));
            }
        }
    }

    public void setData(Stop stop, RouteDirection routeDirection)
    {
        this.stop = stop;
        this.routeDirection = routeDirection;

        bindHeader();
    }

    private void bindHeader()
    {
        TextView headerTime = (TextView) getView().findViewById(R.id.pathway_header_time);

        // With no first passing time the time view keeps whatever text it had, and the description
        // below is still built from it.
        if (getFirstPassingTime() != null)
        {
            PassingTime firstPassingTime = getFirstPassingTime();
            Date date = BrirotraDateUtils.toDate(firstPassingTime.timestamp);
            // Formats the timestamp as 24-hour hours and minutes, e.g. 14:05.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            PassingTimeStatusStyler.style(getResources(), headerTime, firstPassingTime.status,
                                          dateFormat.format(date));
        }

        TextView headerStop = (TextView) getView().findViewById(R.id.pathway_header_stop);
        if (stop != null)
        {
            headerStop.setText(stop.description);
        }

        setHeaderDescription(headerTime, headerStop);
    }

    private void bindHeaderIfEntirePathway()
    {
        TextView headerTime = (TextView) getView().findViewById(R.id.pathway_header_time);
        // Callers ensure the list is not empty before this runs.
        StopPassingTime firstPassingTime = stopPassingTimes.get(0);
        Date date = BrirotraDateUtils.toDate(firstPassingTime.timestamp);
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        PassingTimeStatusStyler.style(getResources(), headerTime, firstPassingTime.status, dateFormat.format(date));

        TextView headerStop = (TextView) getView().findViewById(R.id.pathway_header_stop);
        headerStop.setText(stopPassingTimes.get(0).stopDescription);

        setHeaderDescription(headerTime, headerStop);
    }

    private PassingTime getFirstPassingTime()
    {
        // Null when the direction, its passing-time list, or that list's contents are missing.
        return routeDirection != null && routeDirection.passingTimes != null && routeDirection.passingTimes.size() > 0 ? routeDirection.passingTimes.get(
                0) : null;
    }

    /**
     * Builds the header container's spoken description from two fixed strings, the shown time, a
     * "from" string and the shown stop name. The result is lower-cased.
     */
    private void setHeaderDescription(TextView headerTime, TextView headerStop)
    {
        StringBuilder sb = new StringBuilder();

        sb.append(getString(R.string.pathway_time_text)).append(" ");
        sb.append(getString(R.string.pathway_header_time_text)).append(" ");
        sb.append(headerTime.getText());
        sb.append(getString(R.string.pathway_from)).append(" ");
        sb.append(headerStop.getText());

        RelativeLayout headerContainer = (RelativeLayout) getView().findViewById(R.id.pathway_header_container);
        headerContainer.setContentDescription(sb.toString().toLowerCase());
    }

    /**
     * Cross-fades between the list and the progress bar.
     */
    public void fadeViews()
    {
        AnimationFactory.crossFadeViews(listView, progressBar);

    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Stored here so onCreateView can restore them after recreation.
        outState.putSerializable(EXTRA_STOP, stop);
        outState.putSerializable(EXTRA_ROUTE_DIRECTION, routeDirection);
        outState.putSerializable(EXTRA_STOP_PASSING_TIMES, stopPassingTimes);
    }
}
