/*
 * Shows one route direction's stops in a list. The list merges the direction as reloaded with
 * stops near the device and the direction's path, both fetched in the background. onCreate reads
 * the direction from the arguments and builds the helpers. onCreateView binds views, starts the
 * path load and draws a first list at once. Each location fix replaces routeDirection through the
 * facade, and each finished load rebuilds the list from the current routeDirection and path.
 * Subscriptions live in compositeDisposable, which is disposed with the view; location updates
 * start when the fragment is shown and stop when it stops, is hidden or loses its view.
 */
package no.brirotra.planner.routedirections.details;

import android.content.Intent;
import android.location.Location;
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

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.DepartureDetailsFragment;
import no.brirotra.planner.departure.adapter.StopClickListener;
import no.brirotra.planner.departure.adapter.StopPassingTimeClickListener;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.pathway.PathFetcher;
import no.brirotra.planner.pathway.domain.Path;
import no.brirotra.planner.routedirections.adapter.RouteDirectionStopsListAdapter;
import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.PermissionHelper;
import no.brirotra.planner.utils.location.InternalLocationListener;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.view.FragmentToolbar;
import no.brirotra.planner.utils.view.ListItemDivider;
import no.brirotra.planner.utils.view.ProgressBarStyle;

public class RouteDirectionDetailsFragment extends Fragment {

    /**
     * Key under which newInstance stores the RouteDirection and getExtraRouteDirection reads it
     * back.
     */
    private final static String EXTRA_ROUTE_DIRECTION = "EXTRA_ROUTE_DIRECTION";

    private CompositeDisposable compositeDisposable;
    private RouteDirectionFacade facade;
    private RouteDirection routeDirection;
    private RouteDirectionStopsListAdapter stopListAdapter;
    private LocationHelper locationHelper;
    private Unbinder unbinder;
    private ErrorHandler errorHandler;
    private StopsNearbyItemMapper mapper;
    /**
     * Null until loadPath succeeds; updateStopList hands it to the mapper as it is, so the first
     * list is built without a path.
     */
    private Path path;
    private PathFetcher pathFetcher;

    /**
     * Kept across view recreation so onCreateView can reload nearby stops at once instead of
     * waiting for a new fix.
     */
    private Location lastKnownLocation;

    @BindView(R.id.toolbar)
    FragmentToolbar toolbar;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.list)
    RecyclerView recyclerView;

    @BindView(R.id.service_message_view)
    TextView serviceMessageView;

    private RouteDirection getExtraRouteDirection() {
        // Requires the arguments set by newInstance; without them getArguments() returns null and
        // this call fails.
        return (RouteDirection) getArguments().getSerializable(EXTRA_ROUTE_DIRECTION);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.errorHandler = new ErrorHandler(getActivity());
        this.facade = new RouteDirectionFacade();
        this.pathFetcher = new PathFetcher();
        this.mapper = new StopsNearbyItemMapper(getString(R.string.nearby_groups_enter_element_desc),
                                                getString(R.string.departure_feature_pathway));
        this.routeDirection = getExtraRouteDirection();

        // Built in onCreate rather than onCreateView, so one helper serves the whole fragment and
        // survives view recreation.
        initLocationHelper();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.route_direction_stops_nearby, container, false);
        // Must run before anything below, since styling, toolbar and list setup all use the bound
        // fields.
        this.unbinder = ButterKnife.bind(this, view);
        ProgressBarStyle.styleProgressBar(getActivity(), progressBar);
        // A fresh container per view: the previous one was disposed in onDestroyView, and a
        // disposed CompositeDisposable disposes anything added to it.
        this.compositeDisposable = new CompositeDisposable();

        initToolbar();
        initListAdapter();

        // The path arrives later on the main thread; updateStopList draws immediately from the
        // argument direction, with path still null on first creation.
        loadPath();
        updateStopList();

        showServiceMessage(this.routeDirection);
        this.serviceMessageView.setOnClickListener(clickedView -> {
            if (this.routeDirection.hasServiceMessage()) {
                // Opens the full message list, while the banner shows only the first message's
                // short text.
                Intent intent = ServiceMessageActivity.createLaunchIntent(getActivity(), this.routeDirection.messages);
                startActivity(intent);
            }
        });

        // Only true when the view is recreated after an earlier fix; otherwise the first load
        // waits for onLocationChanged.
        if (lastKnownLocation != null) {
            loadRouteDirection(lastKnownLocation);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!compositeDisposable.isDisposed()){
            compositeDisposable.dispose();
        }
        // Nulls the bound views, which is why hideProgress, showProgress and showServiceMessage
        // check for null.
        this.unbinder.unbind();
        // Stops fixes so onLocationChanged starts no load while the fragment has no view.
        locationHelper.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Retries the start that was blocked by the permission request in startLocationHelper.
        if(PermissionHelper.didGetLocationPermission(requestCode, grantResults))
        {
            startLocationHelper();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only acts when the fragment is actually shown; a page that is not shown yet gets the
        // same work from setUserVisibleHint(true).
        if(isVisible())
        {
            startLocationHelper();
            ((MainActivity)getActivity()).setStatusbarIconWhite();
            UsageTracking.trackScreenView(this.requireActivity(), "RouteDirectionSearch");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.stop();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser)
        {
            startLocationHelper();
            ((MainActivity)getActivity()).setStatusbarIconWhite();
            UsageTracking.trackScreenView(this.requireActivity(), "RouteDirectionSearch");

        }
        else if (locationHelper != null)
        {
            // The null check covers a hint arriving before onCreate has built the helper.
            locationHelper.stop();
        }
    }

    public void startLocationHelper()
    {
        // Without permission only the request is made; a grant comes back through
        // onRequestPermissionsResult, which calls this method again.
        if(PermissionHelper.noLocationPermission(getActivity())){
            PermissionHelper.askForLocationPermission(this);
        }else{
            locationHelper.start();
        }
    }

    private void hideProgress() {
        // May be called after unbind has nulled the views.
        if (progressBar == null) {
            return;
        }
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    private void initListAdapter() {
        // Tapping a passing time builds a Departure from this direction and a stop made from that
        // passing time, then pushes its details onto the current tab.
        StopPassingTimeClickListener passingTimeClickListener = stopPassingTime -> {
            Departure departure = new Departure(this.routeDirection,
                    StopMarshaller.fromStopPassingTime(stopPassingTime));
            UsageTracking.trackUXAction("RouteDirectionDetailsPathway");
            DepartureDetailsFragment fragment = DepartureDetailsFragment.newInstance(departure);
            ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
        };

        StopClickListener stopClickListener = stop -> {
            Departure departure = new Departure(this.routeDirection, stop);
            // A nearby stop opens details only once the direction carries passing times; before
            // the location load fills them, the user just sees a loading notice.
            if(departure.getRouteDirection().passingTimes != null)
            {
                UsageTracking.trackUXAction("RouteDirectionDetailsNearbyStop");
                DepartureDetailsFragment fragment = DepartureDetailsFragment.newInstance(departure);
                ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
            }
            else
            {
                showSnackbar(getString(R.string.loading_travel_route));
            }

        };

        // Index 0 puts the divider first among the list's decorations.
        recyclerView.addItemDecoration(new ListItemDivider(getActivity()),0);
        // The adapter gets the direction at construction; later data arrives only through
        // setListData in updateStopList.
        stopListAdapter = new RouteDirectionStopsListAdapter(passingTimeClickListener, stopClickListener, this.routeDirection);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(stopListAdapter);
    }

    private void initLocationHelper() {
        // Keeps a single helper even if this is called again.
        if (locationHelper != null) {
            return;
        }

        locationHelper = new LocationHelper(getActivity(), new InternalLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Stored before loading so a recreated view can reuse this fix.
                lastKnownLocation = location;
                loadRouteDirection(lastKnownLocation);
            }

            // Failures are ignored; the list keeps whatever it last showed.
            @Override
            public void onLocationFailed() {

            }

            @Override
            public void onLocationServicesDisabled() {

            }

            @Override
            public void onLocationServicesUnavailable() {

            }
        });

    }

    private void initToolbar() {
        this.toolbar.setBackground(R.drawable.solid_background_red);
        // Title is the public identifier and direction name joined by one space, e.g. "31" and
        // "Centre" give "31 Centre".
        this.toolbar.setTitle(this.routeDirection.publicIdentifier.concat(" ").concat(this.routeDirection.directionName));
        this.toolbar.setTitleTextColor(R.color.text_white);
        this.toolbar.setOnBackButtonCallback(view -> ((MainActivity) getActivity()).popFragmentFromCurrentTab());
        this.toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        ((MainActivity) getActivity()).setStatusbarIconWhite();
    }

    private void loadPath() {

        // Uses the direction from the arguments, not the field, so the path is fetched for the
        // original direction even after a location load replaced routeDirection.
        Disposable disposable = pathFetcher.rxFetchWithoutStop(getExtraRouteDirection())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> {
                            this.path = path;
                            updateStopList();
                            // The progress bar is hidden on both success and error.
                            hideProgress();
                        },
                        e -> {
                            showSnackbar(errorHandler.getMessageForError(e));
                            hideProgress();
                        });

        compositeDisposable.add(disposable);
    }

    private void loadRouteDirection(Location location) {

        // Fades the bar in before every location-driven load, so each new fix shows progress
        // again.
        showProgress();

        Disposable disposable = facade.rxGetRouteDirectionWithNearbyStops(getActivity(), this.routeDirection, location.getLatitude(), location.getLongitude())
                                      .subscribeOn(Schedulers.io())
                                      .observeOn(AndroidSchedulers.mainThread())
                                      .subscribe(routeDirection -> {
                                              // Replacing the field means later taps and list
                                              // rebuilds use the direction with nearby stops and
                                              // passing times.
                                              this.routeDirection = routeDirection;
                                              updateStopList();
                                              hideProgress();
                                              // Refreshed because the reloaded direction may carry
                                              // different service messages.
                                              showServiceMessage(this.routeDirection);
                                          },
                                          e -> {
                                              showSnackbar(errorHandler.getMessageForError(e));
                                              hideProgress();
                                          });
        // If the view is already gone, the disposed container disposes this subscription at once.
        compositeDisposable.add(disposable);

    }

    public static RouteDirectionDetailsFragment newInstance(RouteDirection routeDirection) {
        RouteDirectionDetailsFragment fragment = new RouteDirectionDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ROUTE_DIRECTION, routeDirection);
        fragment.setArguments(args);
        return fragment;
    }

    private void showProgress() {
        if (progressBar == null) {
            return;
        }
        // Fades from fully transparent to opaque over 500 ms.
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        progressBar.startAnimation(animation);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showServiceMessage(RouteDirection routeDirection) {
        if (serviceMessageView != null) {
            if (routeDirection.hasServiceMessage()) {
                serviceMessageView.setVisibility(View.VISIBLE);
                // Only the first message is shown; the click handler opens them all.
                serviceMessageView.setText(routeDirection.messages.get(0).shortMessage);
            } else {
                serviceMessageView.setVisibility(View.GONE);
            }
        }
    }

    private void showSnackbar(String message) {
        // After detach there is no activity to anchor the snackbar to.
        if (getActivity() == null) {
            return;
        }
        // Anchored to the activity's mainContainer view rather than to this fragment's layout.
        Snackbar.make(getActivity().findViewById(R.id.mainContainer), message, Snackbar.LENGTH_SHORT).show();
    }

    private void updateStopList() {
        // Called after each load finishes, so the list always reflects the latest direction and
        // path together.
        stopListAdapter.setListData(mapper.getListItems(this.routeDirection, this.path));
    }
}
