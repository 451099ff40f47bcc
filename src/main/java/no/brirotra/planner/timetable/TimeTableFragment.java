/*
 * Shows one day's passing times for a stop, headed by the stop description and a service mode
 * icon. The adapter creates each page through the three-argument constructor. When the framework
 * re-creates the page, the empty constructor is used instead, and the state comes from the bundle
 * written in onSaveInstanceState and read back in onCreateView. After the view exists,
 * onActivityCreated looks up the views, fills the header and either shows the empty message or
 * lists the passing times. The list is scrolled to the adapter's passed position once it has been
 * laid out.
 */
package no.brirotra.planner.timetable;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import no.brirotra.planner.R;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.stopgroups.domain.Stop;
import no.brirotra.planner.utils.ServiceModeIconResolver;

public class TimeTableFragment extends Fragment {

    private TimeTable timeTable;
    private ListView listView;
    private TimeTablePassingTimeAdapter adapter;
    private TextView emptyTable;
    private ImageView serviceModeIcon;
    private ServiceMode serviceMode;
    private TextView fragmentHeaderText;
    private Stop stop;

    private static final String EXTRA_SERVICE_MODE = "EXTRA_SERVICE_MODE";
    private static final String EXTRA_STOP = "EXTRA_STOP";
    private static final String EXTRA_TIME_TABLE = "EXTRA_TIME_TABLE";

    /**
     * Used when the framework re-creates the fragment, leaving stop, timetable and service mode
     * null until onCreateView restores them from saved state.
     */
    public TimeTableFragment() {
        // Empty constructor.
    }

    /**
     * These values live only in fields, so they survive re-creation only through
     * onSaveInstanceState.
     */
    public TimeTableFragment( Stop stop, TimeTable timeTable, ServiceMode serviceMode ) {
        this.stop = stop;
        this.timeTable = timeTable;
        this.serviceMode = serviceMode;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Restoring here runs before onActivityCreated, which reads all three fields.
        if (savedInstanceState != null) {
            stop = (Stop) savedInstanceState.getSerializable(EXTRA_STOP);
            timeTable = (TimeTable) savedInstanceState.getSerializable(EXTRA_TIME_TABLE);
            serviceMode = (ServiceMode) savedInstanceState.getSerializable(EXTRA_SERVICE_MODE);
        }
        return inflater.inflate( R.layout.time_table_fragment, null );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState ) {
        super.onActivityCreated( savedInstanceState );

        // bind must run first: the header and list setup use the views it looks up through
        // getView.
        bind();
        setFragmentHeader();
        addPassingTimes();
    }

    private void setFragmentHeader() {
        serviceModeIcon.setImageResource(ServiceModeIconResolver.getSmallIconResource(serviceMode));
        // Throws if stop is null, so a fragment built through the empty constructor needs saved
        // state.
        fragmentHeaderText.setText(stop.description);
    }

    private void bind() {
        listView = (ListView) getView().findViewById( R.id.time_table_list_view );
        fragmentHeaderText = (TextView) getView().findViewById(R.id.time_table_fragment_header_text);
        serviceModeIcon = (ImageView) getView().findViewById(R.id.time_table_fragment_service_mode_view);
        emptyTable = (TextView) getView().findViewById( R.id.time_table_empty );
    }

    private void addPassingTimes() {
        // One flag decides both visibilities, so exactly one of the empty message and the list is
        // shown.
        boolean isEmpty = timeTableEmpty();
        updateVisibility( isEmpty );
        if( !isEmpty ) {
            adapter = new TimeTablePassingTimeAdapter( getActivity(), listView, timeTable.passingTimes );
            listView.setAdapter( adapter );
            // Posting defers the scroll until the list has laid out with its new adapter.
            listView.post( new Runnable() {
                @Override
                public void run() {
                    // Older platforms jump straight to the row; newer ones scroll smoothly so that
                    // row sits at the top.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        listView.setSelection( adapter.getPassedScrollPosition() );
                    } else {
                        listView.smoothScrollToPositionFromTop( adapter.getPassedScrollPosition(), 0 );
                    }
                }
            } );
        }
    }

    private boolean timeTableEmpty() {
        // A null passing-time list counts as empty, the same as a list of size zero.
        return ( timeTable.passingTimes == null || timeTable.passingTimes.size() == 0 );
    }

    private void updateVisibility( boolean isEmpty ) {
        emptyTable.setVisibility( isEmpty ? View.VISIBLE : View.GONE );
        listView.setVisibility( !isEmpty ? View.VISIBLE : View.GONE );
    }

    /**
     * Saves the three values that onCreateView reads back; the fragment cannot rebuild itself from
     * the constructor alone.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(EXTRA_STOP, stop);
        outState.putSerializable(EXTRA_TIME_TABLE, timeTable);
        outState.putSerializable(EXTRA_SERVICE_MODE, serviceMode);
    }
}
