/*
 * Screen showing departures for one stop group, built as the view half of a presenter contract.
 * onCreate reads the stop group from the arguments and builds a presenter that lives as long as
 * the fragment. Each new view attaches to that presenter, and the presenter pushes rows, progress
 * and errors back through the contract methods. onStart and onStop start and stop the presenter's
 * periodic refresh, and onDestroyView releases its subscriptions and the bound views.
 */
package no.brirotra.planner.stopgroups.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;

import java.util.List;

import kotlin.Unit;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.departure.DepartureDetailsFragment;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.stopgroups.details.adapter.DepartureListItem;
import no.brirotra.planner.stopgroups.details.adapter.StopGroupDetailsListAdapter;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.stopgroups.facade.StopGroupFacade;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.view.FragmentToolbar;
import no.brirotra.planner.utils.view.ProgressBarStyle;

public class StopGroupDetailsFragment extends Fragment implements StopGroupDetailsContract.View {

    private static final String EXTRA_STOP_GROUP = "EXTRA_STOP_GROUP";
    private StopGroup stopGroup;
    private StopGroupDetailsContract.Presenter presenter;
    private StopGroupDetailsListAdapter listAdapter;
    @BindView(R.id.stop_group_details_container) RelativeLayout container;
    @BindView(R.id.toolbar) FragmentToolbar toolbar;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.progressbar) ProgressBar progressBar;
    private Unbinder unbinder;
    private Snackbar snackbar;

    /**
     * Builds the arguments that onCreate expects; the stop group is stored as a Serializable under
     * EXTRA_STOP_GROUP.
     */
    public static Bundle getArgs(StopGroup stopGroup) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STOP_GROUP, stopGroup);
        return args;
    }

    /**
     * Wires the row callbacks. Choosing a departure opens its details in the current tab, the
     * favorite button is passed to the presenter, and tapping messages launches
     * ServiceMessageActivity with them.
     */
    private void initList() {
        listAdapter = new StopGroupDetailsListAdapter();
        listAdapter.setOnDepartureSelectedCallback(departureListItem -> {
            Fragment fragment = DepartureDetailsFragment.newInstance(departureListItem.getDeparture());
            ((MainActivity) getActivity()).addFragmentToCurrentTab(fragment);
        });

        listAdapter.setOnDepartureFavoriteClickedCallback(item -> presenter.onDepartureFavoriteClicked(item));

        listAdapter.setOnMessageClickListener((messages -> {
            Intent serviceMessageIntent = ServiceMessageActivity.createLaunchIntent(getActivity(), messages);
            startActivity(serviceMessageIntent);
        }));

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The following line turns off change animations, so rows updated in place, such as after
        // a favorite toggle or a refresh, redraw without a cross-fade. The cast assumes the
        // RecyclerView's default item animator.
        recyclerView.setAdapter(listAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void initToolbar() {
        toolbar.setBackground(R.color.white);
        // The toolbar title comes from the stop group's description, so stopGroup must already be
        // set in onCreate.
        toolbar.setMainTextTitle(stopGroup.getDescription());
        toolbar.setOnBackButtonCallback((v) -> {
            ((MainActivity) getActivity()).popFragmentFromCurrentTab();
        });
    }

    @Override
    public Observable<Unit> getUpdateButtonClickObserver() {
        // Each refresh tap is tracked before it reaches the presenter, which debounces these
        // clicks.
        return toolbar.getUpdateButtonClickObserver().doOnNext((x) -> UsageTracking.trackUXAction("StopGroupDetailsRefresh"));
    }

    @Override
    public void hideProgress() {
        // The fade-in started by showProgress is cleared first, so it cannot keep running on a
        // hidden bar.
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.stopGroup = (StopGroup) getArguments().getSerializable(EXTRA_STOP_GROUP);
        DepartureFavoriteStore favoriteStore = new DepartureFavoriteStore(getActivity());
        DepartureListItemMapper mapper = new DepartureListItemMapper(favoriteStore);
        // The favorite store is shared by the mapper and the presenter, so both work with the same
        // favorites.
        presenter = new StopGroupDetailsPresenter(stopGroup, new StopGroupFacade(getActivity()), mapper, favoriteStore, new ErrorHandler(getContext()));
        presenter.bind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stop_group_details_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        ProgressBarStyle.styleProgressBar(getActivity(), progressBar);
        initToolbar();
        initList();
        // This must come after initToolbar and initList. The presenter subscribes to the toolbar's
        // refresh clicks and may immediately push cached rows into listAdapter.
        presenter.onViewAttached();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the presenter's subscriptions before the views are unbound, so no callback
        // reaches a view field that is already null.
        presenter.onViewDetached();
        unbinder.unbind();
        // The snackbar is attached to the activity's container rather than this fragment's view,
        // so it would outlive the view unless dismissed here.
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts loading and the periodic refresh, which onStop cancels through onViewStop.
        presenter.onViewStart();

        if (isVisible()) {
            UsageTracking.trackScreenView(requireActivity(), "StopGroupDetails");
            ((MainActivity) getActivity()).setStatusbarIconDark();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onViewStop();
    }

    @Override
    public void setItemList(List<DepartureListItem> items) {
        listAdapter.setItemsList(items);
        // An empty result still replaces the list, and then a "no hits" message is shown.
        if (items.size() == 0) {
            showErrorMessage(getString(R.string.list_empty_no_hits));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Becoming visible also triggers a load and starts the periodic refresh.
            presenter.onViewStart();
            ((MainActivity) getActivity()).setStatusbarIconDark();
            UsageTracking.trackScreenView(requireActivity(), "StopGroupDetails");
        }
    }

    @Override
    public void showErrorMessage(String message) {
        // Without an attached activity there is no container to anchor the snackbar, so the
        // message is dropped.
        if (getActivity() == null) {
            return;
        }
        // The snackbar is kept in a field so that onDestroyView can dismiss it.
        snackbar = Snackbar.make(getActivity().findViewById(R.id.mainContainer), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void showProgress() {
        // The bar fades from fully transparent to opaque over 500 ms as it appears.
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        progressBar.startAnimation(animation);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateItem(DepartureListItem departureListItem) {
        listAdapter.updateItem(departureListItem);
    }

}
