/*
 * Serves one timetable page per day to the pager. Each page gets the shared stop and service mode
 * along with the timetable at its position. The page count is the size of the list it was built
 * with.
 */
package no.brirotra.planner.timetable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.stopgroups.domain.Stop;

public class TimeTableFragmentAdapter extends FragmentPagerAdapter {

    private List<TimeTable> timeTables;
    private Stop stop;
    private ServiceMode serviceMode;

    public TimeTableFragmentAdapter( FragmentManager fm, List<TimeTable> timeTables, Stop stop, ServiceMode serviceMode ) {
        super( fm );
        this.timeTables = timeTables;
        this.stop = stop;
        this.serviceMode = serviceMode;
    }

    @Override
    public Fragment getItem( int position ) {
        // The framework calls this only for positions that have no fragment yet, and the index is
        // also the tab index set up by the activity.
        return new TimeTableFragment( stop, timeTables.get( position ), serviceMode );
    }

    @Override
    public int getCount() {
        return timeTables.size();
    }

}
