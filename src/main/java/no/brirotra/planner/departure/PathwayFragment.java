/*
 * Shows the stops a departure passes as a list, with a header noting the first passing time and a
 * progress bar while data loads. The parent fragment pushes the fetched Path in through
 * setListData, and it may do so before this fragment's view exists. In that case the path is kept
 * and applied when initList builds the adapter. Tapping a stop opens a new details screen for the
 * same route direction at that stop.
 */
package no.brirotra.planner.departure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.adapter.PathwayListAdapter;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.pathway.domain.StopPassingTime;
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller;
import no.brirotra.planner.utils.ServiceModeHelper;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class PathwayFragment extends Fragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.line1)
    View separatorView;

    @BindView(R.id.noteView)
    TextView noteView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private Unbinder unbinder;

    private static final String EXTRA_DEPARTURE = "EXTRA_DEPARTURE";
    /**
     * The last path received, held so data delivered before the view exists is shown once initList
     * runs.
     */
    private Path path;

    private PathwayListAdapter listAdapter;
    private Departure departure;

    public PathwayFragment() {

    }

    private void initList(final Departure departure) {
        // The adapter gets the icon for the route's service modes and the current stop. A tap
        // builds a departure for the same route direction at the tapped stop and pushes it onto
        // the current tab.
        listAdapter = new PathwayListAdapter(ServiceModeHelper.getIconResForServiceMode(departure.getRouteDirection().getServiceModes()), departure.getStop(), stopPassingTime -> {
            DepartureDetailsFragment df = DepartureDetailsFragment.newInstance(new Departure(departure.getRouteDirection(),
                    StopMarshaller.fromStopPassingTime(stopPassingTime)));

            ((MainActivity) getActivity()).addFragmentToCurrentTab(df);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(listAdapter);

        if (path != null)
            setListData(path);
    }

    private void initNotes(Path path) {
        // The header and separator appear only when the path has at least one passing time;
        // otherwise both are hidden.
        if (path != null && path.stopPassingTimes != null && path.stopPassingTimes.size() > 0) {
            noteView.setVisibility(View.VISIBLE);
            separatorView.setVisibility(View.VISIBLE);

            // The header time comes from the first passing time in the list.
            StopPassingTime passingTime = path.stopPassingTimes.get(0);

            String text = getString(R.string.pathway_header_time_text) + " " + BrirotraDateUtils.toDisplayDate(passingTime.timestamp);
            noteView.setText(text);
        } else {
            noteView.setVisibility(View.GONE);
            separatorView.setVisibility(View.GONE);
        }
    }

    public static PathwayFragment newInstance(Departure departure) {
        PathwayFragment pf = new PathwayFragment();
        Bundle bun = new Bundle();
        bun.putSerializable(EXTRA_DEPARTURE, departure);
        pf.setArguments(bun);
        return pf;
    }

    public void hideProgress() {
        if (progressBar == null)
            return;

        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.pathway_fragment, container, false);
        unbinder = ButterKnife.bind(this, v);

        departure = (Departure) getArguments().getSerializable(EXTRA_DEPARTURE);
        initList(departure);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // A null adapter tells setListData that no view exists, so it only stores the path.
        listAdapter = null;
    }

    public void setListData(Path path) {
        this.path = path;
        hideProgress();

        if (listAdapter != null) {
            listAdapter.setListData(path.stopPassingTimes);
            initNotes(path);

            // Defaults to the top. For example, with stops A, B, C and the departure at B, the
            // loop stops at index 1. Identifiers match ignoring case, and null entries are
            // skipped.
            int scrollToPosition = 0;

            if (path.stopPassingTimes != null) {
                for (int i = 0; i < path.stopPassingTimes.size(); i++) {
                    StopPassingTime passingTime = path.stopPassingTimes.get(i);

                    if (passingTime != null && departure.getStop().identifier.equalsIgnoreCase(passingTime.stopIdentifier)) {
                        scrollToPosition = i;
                        break;
                    }
                }
            }

            recyclerView.getLayoutManager().scrollToPosition(scrollToPosition);
        }
    }

    public void showProgress() {
        if (progressBar == null)
            return;

        // Fades in from transparent to opaque over 500 ms, and hideProgress clears this animation
        // before hiding the bar.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(500);
        progressBar.startAnimation(fadeIn);
        progressBar.setVisibility(View.VISIBLE);
    }
}
