/*
 * Shows the stop-group tab: a search toolbar, a list of recent and nearby stop groups or search
 * results, and a service-message banner. The fragment is the view side of a presenter pair. It
 * builds StopGroupsPresenter in onCreate, attaches it once the views are bound in onCreateView,
 * and forwards location fixes, selections and removals to it. The presenter in turn pushes lists,
 * progress and errors back through the View methods. Picking a group from the list or from the map
 * screen records it as recent, logs where it came from and opens its details in the current tab.
 * Location tracking and the service-message receiver run only while the tab is started and
 * visible.
 */
package no.brirotra.planner.stopgroups;

import android.app.Activity;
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
import no.brirotra.planner.stopgroups.adapter.StopGroupListAdapter;
import no.brirotra.planner.stopgroups.details.StopGroupDetailsFragment;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.stopgroups.map.StopGroupsMapFragment;
import no.brirotra.planner.stopgroups.storage.DefaultRecentStopGroupStorage;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.HtmlTextUtils;
import no.brirotra.planner.utils.PermissionHelper;
import no.brirotra.planner.utils.location.InternalLocationListener;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.view.ListItemDivider;
import no.brirotra.planner.utils.view.ProgressBarStyle;
import no.brirotra.planner.utils.view.SearchToolbar;

public class StopGroupsFragment extends Fragment implements StopGroupContract.View {

    /**
     * Request code given to the map screen along with this fragment as its target;
     * onActivityResult acts only on results that carry it.
     */
    static final int REQUEST_STOP_GROUP = 1;
    @BindView(R.id.toolbar)
    SearchToolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.serviceMessage)
    TextView serviceMessage;
    private StopGroupListAdapter listAdapter;
    private Unbinder unbinder;
    private StopGroupContract.Presenter presenter;
    private LocationHelper locationHelper;

    /**
     * Updates the banner whenever a "new_service_message" local broadcast arrives; it is
     * registered in callOnStart and unregistered in onStop.
     */
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The Message is read from the "message" extra; a missing extra gives null, and
            // showServiceMessage then hides the banner.
            Message message = (Message) intent.getSerializableExtra("message");
            showServiceMessage(message);
        }
    };

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Runs from both onStart and setUserVisibleHint, so it can run several times in a row. The
     * host activity must be a MainActivity, or the casts throw.
     */
    private void callOnStart() {
        ((MainActivity) getActivity()).setStatusbarIconDark();
        showServiceMessage(((MainActivity) getActivity()).getServiceMessage());

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Unregistering first keeps repeated calls from registering the same receiver twice.
        localBroadcastManager.unregisterReceiver(receiver);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter("new_service_message"));
    }

    /**
     * Must run after the views are bound; setItemList later fills the adapter created here.
     */
    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listAdapter = new StopGroupListAdapter(recyclerView);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new ListItemDivider(getActivity()));
        listAdapter.setOnStopGroupSelectedCallback(new StopGroupSelectedCallback() {
            @Override
            public void onStopGroupSelected(StopGroup item, boolean isRecent, boolean isNearby) {

                // Saving the group as recent before opening its details makes it appear in the
                // recent section on the next load.
                presenter.onGroupSelected(item);
                trackStopSelected(isRecent, isNearby, false);

                Fragment fragment = new StopGroupDetailsFragment();
                fragment.setArguments(StopGroupDetailsFragment.getArgs(item));
                ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
            }

            @Override
            public void onStopGroupLongClick(StopGroup item, boolean isRecent, boolean isNearby) {
                // Only rows from the recent section can be removed; long clicks on nearby or
                // search rows do nothing.
                if (isRecent) {
                    showRemoveItemConfirmDialog((dialogInterface, i) -> presenter.removeFromRecent(item));
                }
            }
        });
    }

    /**
     * Each new fix goes to the presenter, which reloads the recent and nearby lists. Failures and
     * disabled or unavailable services are ignored, so the nearby section keeps whatever it last
     * loaded.
     */
    private void initLocationManager() {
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
        toolbar.setHint(getString(R.string.stopgroups_search_stopgroup));
        // The map screen gets this fragment as its target with REQUEST_STOP_GROUP, so a group
        // picked there comes back through onActivityResult.
        toolbar.setOnMapButtonCallback(v -> {
            Fragment fragment = StopGroupsMapFragment.newInstance(getString(R.string.stop_groups_map_title), false);
            fragment.setTargetFragment(StopGroupsFragment.this, REQUEST_STOP_GROUP);
            ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
        });
    }

    private void showRemoveItemConfirmDialog(DialogInterface.OnClickListener callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.list_header_stops_recent);
        builder.setMessage(R.string.list_header_stops_recent_remove);
        builder.setPositiveButton(R.string.ok, callback);
        // A null listener on Cancel only dismisses the dialog and leaves the recent row in place.
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    private void showServiceMessage(Message message) {
        // The bound view is null before onCreateView and after onDestroyView, yet the receiver and
        // the main screen can still call in.
        if (serviceMessage == null) {
            return;
        }

        // A message with no content hides the banner just as a null one does. Tapping the banner
        // opens the full message screen.
        if (message != null && message.containMessage()) {
            serviceMessage.setText(HtmlTextUtils.fromHtml(message.longMessage));
            serviceMessage.setVisibility(View.VISIBLE);
            serviceMessage.setOnClickListener(v -> startActivity(ServiceMessageActivity.createLaunchIntent(getActivity(), message)));
        } else {
            serviceMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first true flag counts, in the order recent, nearby, map. For example, a row
     * flagged both recent and nearby is logged as recent, and all three flags false means a search
     * result.
     */
    private void trackStopSelected(boolean isRecent, boolean isNearby, boolean isFromMap) {
        if (isRecent) {
            UsageTracking.trackUXAction("StopGroupSelectedFromRecent");
        } else if (isNearby) {
            UsageTracking.trackUXAction("StopGroupSelectedFromNearby");
        } else if (isFromMap) {
            UsageTracking.trackUXAction("StopGroupSelectedFromMap");
        } else {
            UsageTracking.trackUXAction("StopGroupSelectedFromSearchResult");
        }
    }

    @Override
    public Observable<CharSequence> getSearchTextObservable() {
        return toolbar.getTextChangeObservable();
    }

    @Override
    public void hideProgress() {
        // Clearing the fade-in started by showProgress keeps it from running on after the bar is
        // hidden.
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_STOP_GROUP) {
            // Same flow as a list selection, but logged as coming from the map.
            StopGroup group = (StopGroup) data.getSerializableExtra("RESULT_STOP_GROUP");

            Fragment fragment = new StopGroupDetailsFragment();
            trackStopSelected(false, false, true);
            presenter.onGroupSelected(group);
            fragment.setArguments(StopGroupDetailsFragment.getArgs(group));
            ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
        }
    }

    /**
     * The presenter and the location helper are built here, before any view exists, because
     * onStart, onStop and onDestroyView all use them. Binding the presenter only stores this
     * fragment as its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLocationManager();
        presenter = new StopGroupsPresenter(
                new StopGroupFacade(getActivity()),
                new DefaultRecentStopGroupStorage(getActivity()),
                new StopGroupListItemMapper(getActivity()),
                new ErrorHandler(getActivity())
        );
        presenter.bind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stop_groups_fragment, container, false);
        // Binding must come before the init calls, which use the bound toolbar, list and progress
        // bar.
        unbinder = ButterKnife.bind(this, view);
        ProgressBarStyle.styleProgressBar(getActivity(), progressBar);
        initToolbar();
        initList();
        // Attaching last matters: the presenter subscribes to the toolbar text and fills the list,
        // which needs the adapter from initList.
        presenter.onViewAttached();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching disposes the presenter's subscriptions before the views are unbound, so no
        // late result reaches a cleared field.
        presenter.onViewDetached();
        unbinder.unbind();
        locationHelper.stop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Location starts only if this result grants the permission asked for in
        // startLocationHelper.
        if (PermissionHelper.didGetLocationPermission(requestCode, grantResults)) {
            startLocationHelper();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location and the service-message receiver start only when the tab is showing; a hidden
        // tab starts them later through setUserVisibleHint.
        if (isVisible()) {
            startLocationHelper();
            callOnStart();
        }
        presenter.onViewStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        locationHelper.stop();
        // The manager is set in callOnStart, so it is still null if the tab was never shown.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        presenter.onViewStop();
    }

    @Override
    public void setItemList(List<StopGroupListItem> items) {
        listAdapter.setItemsList(items);
        // Jumps back to the first row so a new result set is seen from its top.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible starts what onStart skipped for a hidden tab; leaving the tab stops
        // location updates.
        if (isVisibleToUser) {
            startLocationHelper();
            callOnStart();
        } else {
            locationHelper.stop();
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Errors can arrive after the fragment has left its activity, and are then dropped.
        if (getActivity() == null) {
            return;
        }
        // The snackbar is anchored on the main screen's container, not on this fragment's own
        // views.
        View view = getActivity().findViewById(R.id.mainContainer);
        Snackbar.make(view, errorMessage, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // Fades the bar in over 500 ms; hideProgress cancels this animation.
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(500);
        progressBar.startAnimation(fadeIn);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The older main screen's calls, made on leaving this tab and on back. Rows here are removed at
     * once (after a confirmation), so none wait to be cleared; and the screens this tab opens are
     * closed by their host, so back has nothing to close here.
     */
    public void removeDeadItems() {
    }

    public boolean willHandleBackPressed() {
        return false;
    }

    /** The older main screen hands the service message to each tab. */
    public void showAlertMessageDisplay(Message message) {
        showServiceMessage(message);
    }

    /**
     * Without permission this only asks for it. The answer comes back through
     * onRequestPermissionsResult, which starts location if permission was granted.
     */
    public void startLocationHelper() {
        if (PermissionHelper.noLocationPermission(getActivity())) {
            PermissionHelper.askForLocationPermission(this);
        } else {
            locationHelper.start();
        }
    }
}
