/*
 * Shows the route-direction tab: a search toolbar, a list of route directions, a progress bar and
 * a service-message banner. The work is done by a presenter that onCreate builds from a facade,
 * recent-item storage, a list-item mapper and an error handler and binds to this view; the
 * presenter then drives the view through the contract methods. Becoming visible starts location
 * updates, which feed the presenter, and registers a local broadcast receiver for new service
 * messages; leaving the tab stops both. onDestroyView detaches the presenter, unbinds the views
 * and stops location.
 */
package no.brirotra.planner.routedirections;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routedirections.adapter.RouteDirectionsListAdapter;
import no.brirotra.planner.routedirections.details.RouteDirectionDetailsFragment;
import no.brirotra.planner.routedirections.facade.RouteDirectionFacade;
import no.brirotra.planner.routedirections.storage.DefaultRecentRouteDirectionStorage;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.HtmlTextUtils;
import no.brirotra.planner.utils.PermissionHelper;
import no.brirotra.planner.utils.location.InternalLocationListener;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.view.ListItemDivider;
import no.brirotra.planner.utils.view.ProgressBarStyle;
import no.brirotra.planner.utils.view.SearchToolbar;

public class RouteDirectionsFragment extends Fragment implements RouteDirectionsContract.View {

    @BindView(R.id.searchToolbar)
    SearchToolbar toolbar;

    @BindView(R.id.routeDirectionsListview)
    RecyclerView recyclerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.serviceMessage)
    TextView serviceMessage;

    /**
     * Holds the ButterKnife binding made in onCreateView; unbinding sets the bound view fields
     * back to null.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate, so it already exists when onStart or a permission result tries to start
     * it.
     */
    private LocationHelper locationHelper;
    private RouteDirectionsContract.Presenter presenter;
    private RouteDirectionsListAdapter listAdapter;
    /**
     * Stays null until callOnStart runs once, which is why callOnStop checks it before
     * unregistering.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Gives the presenter the toolbar's text-change stream; the toolbar is bound only after
     * onCreateView has run.
     */
    @Override
    public Observable<CharSequence> getSearchTextObservable() {
        return toolbar.getTextChangeObservable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.route_directions_fragment, container, false);

        unbinder = ButterKnife.bind(this, fragmentView);

        ProgressBarStyle.styleProgressBar(getActivity(), progressBar);
        initToolbar();
        initList();
        // Called last, so the toolbar stream and the list adapter exist when the presenter starts
        // using them.
        presenter.onViewAttached();

        return fragmentView;
    }

    @Override
    public void hideProgress() {
        // Clears any running fade-in before hiding, so the bar does not stay in mid-animation.
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each collaborator gets the hosting activity or context, so this must run once the
        // fragment is attached.
        presenter = new RouteDirectionsPresenter(new RouteDirectionFacade(),
                new DefaultRecentRouteDirectionStorage(getActivity()),
                new RouteDirectionListItemMapper(getActivity()),
                new ErrorHandler(getContext()));
        // Binding happens before any view exists; the presenter's view work begins with
        // onViewAttached in onCreateView.
        presenter.bind(this);

        initLocationManager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before unbinding, so it stops using the views before their
        // fields are cleared.
        presenter.onViewDetached();
        unbinder.unbind();
        locationHelper.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only when this result is a granted location request; a denial leaves
        // updates off.
        if (PermissionHelper.didGetLocationPermission(requestCode, grantResults)) {
            startLocationHelper();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location and the service-message receiver start only when the fragment is shown, but the
        // presenter is told about the start in every case.
        if (isVisible()) {
            startLocationHelper();
            callOnStart();
        }
        presenter.onViewStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs whether or not the tab was visible, so the receiver is removed and location stops
        // every time.
        callOnStop();
    }

    @Override
    public void setItemList(List<RouteDirectionListItem> items) {
        // Replaces the adapter's contents with the items the presenter has already mapped.
        listAdapter.setItemsList(items);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Switching tabs starts or stops location and the message receiver, in addition to the
        // onStart and onStop calls.
        if (isVisibleToUser) {
            startLocationHelper();
            callOnStart();
        } else if (locationHelper != null) {
            callOnStop();
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // After the fragment has left its activity there is nowhere to show the message, so it is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // The snackbar is anchored to the activity's main container, not to this fragment's own
        // view.
        View rootView = getActivity().findViewById(R.id.mainContainer);
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showProgress() {
        // The bar is null once the views are unbound, so a late progress request does nothing.
        if (progressBar != null) {
            // Fades the bar in over 500 ms as it becomes visible.
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(500);
            progressBar.startAnimation(fadeIn);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Casts the host to MainActivity, so this tab only works inside that activity.
     */
    private void callOnStart() {
        ((MainActivity) getActivity()).setStatusbarIconDark();
        // Shows the service message the activity already holds; newer ones arrive later through
        // the receiver.
        showServiceMessage(((MainActivity) getActivity()).getServiceMessage());
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Registers for the local broadcast action new_service_message; callOnStop unregisters the
        // same receiver.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter("new_service_message"));
    }

    private void callOnStop() {
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // Stopping location here also covers the case where the tab is hidden while the fragment
        // is still started.
        locationHelper.stop();
        presenter.onViewStop();
    }

    private void initList() {
        listAdapter = new RouteDirectionsListAdapter(recyclerView);
        // A tap opens details; a long press works only on recent items and asks before removing
        // one.
        listAdapter.setOnRouteDirectionSelectedCallback(new RouteDirectionSelectedCallback() {

            @Override
            public void onRouteDirectionLongClick(RouteDirection routeDirection, boolean fromRecent, boolean fromNearby) {
                if (fromRecent) {
                    // Removal from the recent list happens only on the positive button; cancel
                    // just closes the dialog.
                    showRemoveItemConfirmDialog((dialog, which) -> presenter.removeFromRecent(routeDirection));
                }
            }

            @Override
            public void onRouteDirectionSelected(RouteDirection routeDirection, boolean fromRecent, boolean fromNearby) {
                // The presenter is notified before the tracking call and before the details screen
                // is pushed onto the current tab.
                presenter.onRouteDirectionSelected(routeDirection);
                trackStopSelected(fromRecent, fromNearby);

                RouteDirectionDetailsFragment routeDirectionDetailsFragment = RouteDirectionDetailsFragment.newInstance(routeDirection);
                ((MainActivity) getActivity()).addFragmentToCurrentTab(routeDirectionDetailsFragment);
            }
        });
        recyclerView.setAdapter(listAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ListItemDivider(getActivity()));
    }

    private void initLocationManager() {
        // Only successful location fixes reach the presenter; failures and disabled or unavailable
        // services are ignored.
        locationHelper = new LocationHelper(getActivity(), new InternalLocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                presenter.setLocation(location);
            }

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
        toolbar.setBackground(R.color.white);
        toolbar.setHint(getString(R.string.route_directions_search_hint));
    }

    /**
     * Confirmation dialog with OK running the given listener and Cancel only closing it.
     */
    private void showRemoveItemConfirmDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.list_header_stops_recent);
        builder.setMessage(R.string.list_header_stops_recent_remove);
        builder.setPositiveButton(R.string.ok, onClickListener);
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    /**
     * Does nothing when the views are not bound; the parameter shadows the view field of the same
     * name.
     */
    private void showServiceMessage(final Message serviceMessage) {
        if (this.serviceMessage != null) {
            // A null message, or one without content, hides the banner.
            if (serviceMessage != null && serviceMessage.containMessage()) {
                this.serviceMessage.setText(HtmlTextUtils.fromHtml(serviceMessage.longMessage));
                this.serviceMessage.setVisibility(View.VISIBLE);
                // Tapping the banner opens ServiceMessageActivity with the message that was
                // displayed.
                this.serviceMessage.setOnClickListener(view ->
                        startActivity(ServiceMessageActivity.createLaunchIntent(getActivity(), serviceMessage)));
            } else {
                this.serviceMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The older main screen's calls, made on leaving this tab and on back. Rows here are removed at
     * once (after a confirmation), so none wait to be cleared; and the screens this tab opens are
     * closed by their host, so back has nothing to close here.
     */
    public void removeDeadItems() {
    }

    /**
     * Returning false leaves back presses to the host.
     */
    public boolean willHandleBackPressed() {
        return false;
    }

    /** The older main screen hands the service message to each tab. */
    public void showAlertMessageDisplay(Message message) {
        showServiceMessage(message);
    }

    /**
     * Without location permission it asks for it and starts nothing; the grant then comes back
     * through onRequestPermissionsResult, which calls this again.
     */
    public void startLocationHelper() {
        if (PermissionHelper.noLocationPermission(getActivity())) {
            PermissionHelper.askForLocationPermission(this);
        } else {
            locationHelper.start();
        }
    }

    /**
     * Reads the message from the Serializable extra named message; a missing extra gives null,
     * which hides the banner.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Message serviceMessage = (Message) intent.getSerializableExtra("message");
                showServiceMessage(serviceMessage);
            }
        }
    };

    /**
     * Recent wins over nearby: with both flags true the action is
     * RouteDirectionSelectedFromRecent; with both false it is the search-result action.
     */
    private void trackStopSelected(boolean fromRecent, boolean fromNearby) {
        if (fromRecent) {
            UsageTracking.trackUXAction("RouteDirectionSelectedFromRecent");
        } else if (fromNearby) {
            UsageTracking.trackUXAction("RouteDirectionSelectedFromNearby");
        } else {
            UsageTracking.trackUXAction("RouteDirectionSelectedFromSearchResult");
        }
    }

}
