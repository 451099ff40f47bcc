/*
 * Shows details for one departure: a title and stop line, an optional service message, and a
 * three-page pager with a timetable, the path of stops and a map. The arguments hold either a
 * Departure or a TravelStep, and onCreate builds a Departure from them. onCreateView binds the
 * views, creates or reuses the child fragments and sets up the toolbar and pager. It then fetches
 * the path on a background thread, feeds it to the pathway and map pages, and reads the favorite
 * state. Every subscription goes into a CompositeDisposable that lives only as long as the view.
 */
package no.brirotra.planner.departure;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.departure.map.DepartureDetailsMapFragment;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.pathway.PathFetcher;
import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.HtmlTextUtils;
import no.brirotra.planner.utils.PagerAdapter;
import no.brirotra.planner.utils.view.FragmentToolbar;

public class DepartureDetailsFragment extends Fragment {

    @BindView(R.id.toolbar)
    FragmentToolbar toolbar;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tableLayout)
    TabLayout tableLayout;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.message)
    TextView messageView;

    private Unbinder unbinder;
    private Departure departure;

    private static final String EXTRA_DEPARTURE = "EXTRA_DEPARTURE";
    private static final String EXTRA_TRAVEL_STEP = "EXTRA_TRAVEL_STEP";

    private TimeTableFragment timeTableFragment;
    private PathwayFragment pathwayFragment;

    private PathFetcher pathFetcher;
    private DepartureFavoriteStore departureFavoriteStore;
    private ErrorHandler errorHandler;

    /**
     * Mirrors whether the departure is stored as a favorite. loadFavorite sets it, and the toolbar
     * callback uses it to choose between removing and storing, flipping it only after the store
     * call succeeds.
     */
    private boolean isFavorite = false;

    /**
     * Created anew in each onCreateView and disposed in onDestroyView, so pending calls stop when
     * the view goes. A new one is needed per view because a disposed container also disposes
     * anything added to it later.
     */
    private CompositeDisposable compositeDisposable;
    private DepartureDetailsMapFragment mapFragment;

    private TravelStep travelStep;

    public DepartureDetailsFragment() {

    }

    /**
     * A travel step wins over a departure: when present, the departure is rebuilt from its route
     * direction and stop, plus its trip id and start time. With no arguments departure stays null,
     * yet onCreateView needs it, so the fragment must come from one of the newInstance factories.
     */
    private void deserializeExtras() {
        if (getArguments() != null) {
            travelStep = (TravelStep) getArguments().getSerializable(EXTRA_TRAVEL_STEP);
            if (travelStep == null) {
                departure = (Departure) getArguments().getSerializable(EXTRA_DEPARTURE);
            } else {
                departure = new Departure(travelStep.routeDirection, travelStep.stop);
                departure.setTripId(travelStep.tripIdentifier);
                departure.setStartTime(travelStep.startTime);
            }
        }
    }

    private void initFavorite() {
        toolbar.setFavoriteButtonClickCallback(v -> {
            Disposable sub;

            if (isFavorite) {
                sub = departureFavoriteStore
                        .rxRemoveFavorite(departure)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            isFavorite = false;
                            UsageTracking.trackFavoriteRemoved("RouteDirection");
                            toolbar.setFavoriteButtonState(isFavorite);
                        }, throwable -> showErrorMessage(errorHandler.getMessageForError(throwable)));
            } else {
                // The passing times are cleared on the route direction before storing, so the
                // saved favorite holds none. This also changes the in-memory departure this
                // fragment uses.
                departure.getRouteDirection().passingTimes = null;
                sub = departureFavoriteStore
                        .rxStoreFavorite(departure)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            isFavorite = true;
                            UsageTracking.trackFavoriteAdded("RouteDirection");
                            toolbar.setFavoriteButtonState(isFavorite);
                        }, throwable -> showErrorMessage(errorHandler.getMessageForError(throwable)));
            }

            // Kept in the container so a toggle still running when the view is destroyed is
            // disposed.
            compositeDisposable.add(sub);
        });

        loadFavorite();
    }

    /**
     * After recreation the child fragment manager restores the pages itself, so existing ones are
     * reused here and only missing ones are created.
     */
    private void initFragments() {
        // Retrieve any existing fragments
        for(Fragment fragment : getChildFragmentManager().getFragments()) {
            if(fragment instanceof TimeTableFragment)
                timeTableFragment = (TimeTableFragment) fragment;
            if(fragment instanceof PathwayFragment)
                pathwayFragment = (PathwayFragment) fragment;
            if(fragment instanceof DepartureDetailsMapFragment)
                mapFragment = (DepartureDetailsMapFragment) fragment;
        }
        // Create any missing fragments
        if(timeTableFragment == null)
            timeTableFragment = TimeTableFragment.newInstance(departure);
        if(pathwayFragment == null)
            pathwayFragment = PathwayFragment.newInstance(departure);
        if(mapFragment == null)
            mapFragment = DepartureDetailsMapFragment.newInstance(null, departure.getStop());
    }

    private void initToolbar(final Departure departure) {
        // The title joins the route's public identifier and direction name with a space.
        toolbar.setTitle(departure.getRouteDirection().publicIdentifier + " " + departure.getRouteDirection().directionName);
        toolbar.setBackground(R.color.white);
        toolbar.setUpdateButtonIcon(R.drawable.ic_refresh_white_24dp);
        toolbar.setOnBackButtonCallback(v -> onBackButtonClicked());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitleTextColor(R.color.white);
        // This second background call, with the red drawable, replaces the white colour set above.
        toolbar.setBackground(R.drawable.solid_background_red);
        toolbar.setUpdateButtonClickCallback(v -> onUpdateButtonClicked(departure));
        setStatusbarIconWhite();
    }

    private void initViewPager() {
        PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());

        adapter.addFragment(timeTableFragment, getString(R.string.time_table));
        adapter.addFragment(pathwayFragment, getString(R.string.departure_feature_pathway));
        adapter.addFragment(mapFragment, getString(R.string.map));
        // With three pages the limit is 3 - 1 = 2, so all pages keep their views while another tab
        // is shown.
        viewPager.setOffscreenPageLimit(adapter.getCount() - 1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow the order the pages were added: 0 timetable, 1 pathway, 2 map.
                if (position == 0)
                    UsageTracking.trackScreenView(requireActivity(), "TimeTable");
                else if (position == 1)
                    UsageTracking.trackScreenView(requireActivity(), "RoutePathway");
                else if (position == 2)
                    UsageTracking.trackScreenView(requireActivity(), "RoutePathwayMap");
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tableLayout.setupWithViewPager(viewPager);

        // Select the pathway page when opened from a travel step
        int pagerFragmentToSelect = travelStep == null ? 0 : 1;
        viewPager.setCurrentItem(pagerFragmentToSelect);
    }

    /**
     * Reads the stored favorite state off the main thread and applies it to the field and the
     * toolbar. Errors are ignored, leaving isFavorite at false and the button as it was.
     */
    private void loadFavorite() {
        Disposable sub = departureFavoriteStore
                .rxIsFavorite(departure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isFavorite -> {
                    // The lambda parameter shadows the field, hence the qualified assignment.
                    DepartureDetailsFragment.this.isFavorite = isFavorite;
                    toolbar.setFavoriteButtonState(isFavorite);
                }, throwable -> { });

        compositeDisposable.add(sub);
    }

    /**
     * Fetches the stop path on the io scheduler and delivers it on the main thread to both the
     * pathway list and the map. On failure both progress indicators are hidden and the error is
     * shown as a snackbar.
     */
    private void loadPath(Departure departure) {
        Disposable sub = pathFetcher
                .rxFetch(departure)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                    pathwayFragment.setListData(path);
                    mapFragment.setPath(path);
                }, throwable -> {
                    mapFragment.hideProgress();
                    pathwayFragment.hideProgress();
                    showErrorMessage(errorHandler.getMessageForError(throwable));
                });

        compositeDisposable.add(sub);
    }

    /**
     * Only one of the two argument keys is set, and deserializeExtras tells the two factories
     * apart by checking the travel step key first.
     */
    public static DepartureDetailsFragment newInstance(Departure departure) {
        DepartureDetailsFragment df = new DepartureDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DEPARTURE, departure);
        df.setArguments(args);
        return df;
    }

    public static DepartureDetailsFragment newInstance(TravelStep travelStep) {
        DepartureDetailsFragment df = new DepartureDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TRAVEL_STEP, travelStep);
        df.setArguments(args);
        return df;
    }

    private void onBackButtonClicked() {
        // The host activity is taken to be MainActivity, and the null check skips the call once
        // the fragment is detached.
        if (getActivity() != null)
            ((MainActivity) getActivity()).popFragmentFromCurrentTab();
    }

    /**
     * Shows both progress indicators before reloading. On failure loadPath's error branch hides
     * them again, and on success the pathway page hides its own in setListData.
     */
    private void onUpdateButtonClicked(Departure departure) {
        UsageTracking.trackUXAction("DepartureRefresh");
        pathwayFragment.showProgress();
        mapFragment.showProgress();
        loadPath(departure);
        timeTableFragment.loadTimeTable(departure);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are kept across recreation, so the departure is rebuilt here each time the
        // fragment is created.
        deserializeExtras();

        pathFetcher = new PathFetcher();
        departureFavoriteStore = new DepartureFavoriteStore(getActivity());
        errorHandler = new ErrorHandler(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.departure_details_fragment, container, false);

        unbinder = ButterKnife.bind(this, v);
        compositeDisposable = new CompositeDisposable();

        String strFrom = getString(R.string.from);
        // Capitalises the first letter, e.g. "from" becomes "From". The string must not be empty,
        // or substring throws.
        strFrom = strFrom.substring(0, 1).toUpperCase() + strFrom.substring(1);
        description.setText(strFrom.concat(" ").concat(departure.getStop().description));

        // Order matters: the child fragments must exist before the pager adds them and before
        // loadPath writes to them. compositeDisposable, created above, must exist before loadPath
        // and initFavorite subscribe.
        initFragments();
        initToolbar(departure);
        initViewPager();
        loadPath(departure);
        initFavorite();

        showServiceMessage(departure);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the path fetch and the favorite calls so their callbacks do not touch the views
        // that unbind is about to clear.
        if (!compositeDisposable.isDisposed())
            compositeDisposable.dispose();

        unbinder.unbind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible is false while the fragment is hidden or not added, so a hidden fragment
        // neither logs a screen view nor changes the status bar.
        if (isVisible()) {
            UsageTracking.trackScreenView(requireActivity(), "DepartureDetails");
            setStatusbarIconWhite();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility hint is forwarded to the map page so it learns when this fragment is
        // shown or hidden. requireActivity throws if the hint becomes true while the fragment is
        // detached.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            setStatusbarIconWhite();
            UsageTracking.trackScreenView(requireActivity(), "DepartureDetails");
        }
        if(mapFragment != null) {
            mapFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void showErrorMessage(String message) {
        if(getActivity() == null)
            return;

        // The snackbar is anchored on the activity's mainContainer view, not on this fragment's
        // view.
        Snackbar.make(
                getActivity().findViewById(R.id.mainContainer),
                message,
                Snackbar.LENGTH_LONG).show();
    }

    /**
     * Change statusbar icons to white.
     */
    private void setStatusbarIconWhite() {
        if (getActivity() != null)
            ((MainActivity) getActivity()).setStatusbarIconWhite();
    }

    private void showServiceMessage(Departure departure) {
        if (messageView == null)
            return;

        // The message is hidden when there is no departure or route direction, or when the route
        // direction reports no service message.
        if (departure == null || departure.getRouteDirection() == null || !departure.getRouteDirection().hasServiceMessage()) {
            messageView.setVisibility(View.GONE);
        } else {

            messageView.setVisibility(View.VISIBLE);

            String message = departure.getFirstShortServiceMessage();
            // Only the first short message is shown, rendered from HTML. Tapping it opens the
            // route direction's full list of messages in ServiceMessageActivity.
            messageView.setText(HtmlTextUtils.fromHtml(message));

            messageView.setOnClickListener(v -> {
                startActivity(ServiceMessageActivity.createLaunchIntent(getActivity(), departure.getRouteDirection().messages));
            });
        }
    }
}
