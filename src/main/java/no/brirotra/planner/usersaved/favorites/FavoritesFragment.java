/*
 * Favorites screen that shows saved routes, travels and departures and passes user actions to a
 * FavoritesPresenter. The presenter is built and bound once in onCreate with any state restored
 * from the bundle. onViewCreated then sets up the toolbar and list before attaching the view,
 * because render writes into the list adapter and the binding. Each render stores the state it
 * draws so onSaveInstanceState can persist it. Between onStart and onStop the fragment also
 * listens for local broadcasts carrying service messages and shows them in a banner.
 */
package no.brirotra.planner.usersaved.favorites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;

import java.util.List;

import no.brirotra.planner.BuildConfig;
import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.databinding.FavoritesFragmentBinding;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.favorite.edit.FavoriteSectionOrderStore;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.map.MapFragment;
import no.brirotra.planner.map.domain.MapUseCase;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.onboarding.OnboardingActivity;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsFragment;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.presentation.RoutePlannerFragment;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.usersaved.favorites.adapter.FavoriteItemClickListener;
import no.brirotra.planner.usersaved.favorites.adapter.FavoritesChangeCallback;
import no.brirotra.planner.usersaved.favorites.adapter.FavoritesListAdapter;
import no.brirotra.planner.usersaved.favorites.adapter.SimpleItemTouchHelperCallback;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.ExtensionsKt;
import no.brirotra.planner.utils.HtmlTextUtils;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;
import no.brirotra.planner.utils.view.ProgressBarStyle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FavoritesFragment extends Fragment implements FavoritesContract.View, FavoriteItemClickListener {

    /**
     * Bundle key for the last rendered view state; onCreate reads from the same key.
     */
    private final String KEY_CURRENT_VIEW_STATE = "CURRENT_VIEW_STATE";

    private FavoritesPresenter presenter;
    private FavoritesListAdapter listAdapter;
    private LocalBroadcastManager localBroadcastManager;
    private ErrorHandler errorHandler;

    /**
     * The last state passed to render, or the restored state before the first render; null on a
     * fresh start.
     */
    private FavoritesViewState currentViewState;
    /**
     * Set in onCreateView and cleared in onDestroyView, so methods that touch it need a live view.
     */
    private FavoritesFragmentBinding binding;

    @Override
    public Observable getUpdateButtonClickObserver() {
        // Each refresh click is tracked before it reaches subscribers; doOnNext returns a new
        // chained Observable on every call.
        return binding.toolbar.getUpdateButtonClickObserver().doOnNext(event -> UsageTracking.trackUXAction("FavoriteRefresh"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On first creation there is no bundle, so the presenter is bound with a null state.
        if (savedInstanceState != null) {
            currentViewState = (FavoritesViewState) savedInstanceState.getSerializable(KEY_CURRENT_VIEW_STATE);
        }

        errorHandler = new ErrorHandler(getActivity());

        // Keeps one presenter per fragment instance; the stores and the mapper all take the
        // activity as their Context.
        if (presenter == null) {
            presenter = new FavoritesPresenter(
                    new RouteFavoriteStore(getActivity()),
                    new DepartureFavoriteStore(getActivity()),
                    new TravelFavoriteStore(getActivity()),
                    new FavoriteItemMapper(getActivity()),
                    new FavoriteSectionOrderStore(getActivity()),
                    new FavoritesUpdateTimestampStore(getActivity())
            );

            // Bound before any view exists; the view is reported as attached only later, in
            // onViewCreated.
            presenter.bind(this, currentViewState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FavoritesFragmentBinding.inflate(inflater, container, false);
        ProgressBarStyle.styleProgressBar(getContext(), binding.progressBar);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is told before the binding is cleared, because render and the progress
        // helpers read binding.
        presenter.onViewDetached();

        binding = null;
    }

    @Override
    public void onFavoriteItemClicked(FavoriteItem item) {
        // Each kind of row opens a different screen; an item of any other type does nothing.
        if (item instanceof FavoriteItem.FromToTupleItem) {
            UsageTracking.trackFavoriteOpened("Route");

            FavoriteItem.FromToTupleItem fromToTupleItem = (FavoriteItem.FromToTupleItem) item;

            FromToTuple fromToTuple = fromToTupleItem.fromToTuple;

            // A saved route reopens the route planner for that from/to pair, always searching by
            // departure time.
            Bundle args = RoutePlannerFragment.getArgs(
                    fromToTuple.getFrom(),
                    fromToTuple.getTo(),
                    TravelPlanTimeType.DEPARTURE,
                    false
            );

            ExtensionsKt.safeNavigate(
                    ((MainActivity) requireActivity()).getNavController(),
                    R.id.favoritesFragment,
                    R.id.routeplanner_latest_fragment,
                    args
            );
        } else if (item instanceof FavoriteItem.TravelItem) {
            UsageTracking.trackFavoriteOpened("Travel");

            FavoriteItem.TravelItem travelItem = (FavoriteItem.TravelItem) item;

            Travel travel = travelItem.travel;
            // A saved travel reopens the plan details using the time type stored with it.
            Bundle args = TravelPlanDetailsFragment.getArgs(
                    travel.getFrom(),
                    travel.getTo(),
                    travel.getTravelPlan(),
                    travel.getTravelPlanTimeType()
            );

            ExtensionsKt.safeNavigate(
                    ((MainActivity) requireActivity()).getNavController(),
                    R.id.favoritesFragment,
                    R.id.routeplanner_travelplans_fragment,
                    args
            );
        } else if (item instanceof FavoriteItem.DepartureItem) {
            UsageTracking.trackFavoriteOpened("RouteDirection");

            Departure departure = ((FavoriteItem.DepartureItem) item).departure;

            // The map needs passing times; if the departure has none, only a snackbar is shown.
            if (departure.getRouteDirection().passingTimes != null) {
                Bundle args = MapFragment.createMapUseCase(new MapUseCase.ShowDepartureDetails(departure, false));

                ExtensionsKt.safeNavigate(
                        ((MainActivity) requireActivity()).getNavController(),
                        R.id.favoritesFragment,
                        R.id.map_fragment,
                        args
                );
            } else {
                showSnackbar(getString(R.string.favorites_departure_not_loaded));
            }
        }
    }

    @Override
    public void onRemoveItemClicked(FavoriteItem item) {

        // Removal happens only after the user confirms; cancelling the dialog leaves the item in
        // place.
        showRemoveItemConfirmDialog((dialog, id) -> presenter.onRemoveItemClicked(item));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves whatever render last drew; putSerializable accepts it only because
        // FavoritesViewState is Serializable.
        outState.putSerializable(KEY_CURRENT_VIEW_STATE, currentViewState);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onViewStart is also called from setUserVisibleHint, so the presenter can get start and
        // stop calls from both paths.
        presenter.onViewStart();

        MainActivity mainActivity = (MainActivity) getActivity();

        // Shows the activity's current message right away, since local broadcasts sent before
        // registration are not delivered.
        showServiceMessage(mainActivity.getServiceMessage());

        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        // Registered in onStart and unregistered in onStop, so messages arrive only while the
        // fragment is started.
        localBroadcastManager.registerReceiver(receiver, new IntentFilter("new_service_message"));

        UsageTracking.trackScreenView(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.onViewStop();

        // The manager is set only in onStart, so it is null if onStop runs without an earlier
        // onStart.
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initList runs before onViewAttached so that listAdapter exists if a render follows.
        initToolbar();
        initList();

        presenter.onViewAttached();
    }

    @Override
    public void render(FavoritesViewState viewState) {
        currentViewState = viewState;

        List<FavoriteItem> listItems = viewState.favoritesItemList;

        // A null list leaves the current rows untouched, while an empty list shows the
        // no-favorites placeholder.
        if (listItems != null) {
            listAdapter.setListItems(listItems);

            if (viewState.favoritesItemList.size() == 0) {
                binding.noFavoritesContainer.setVisibility(View.VISIBLE);
            } else {
                binding.noFavoritesContainer.setVisibility(View.GONE);
            }
        }

        if (viewState.isLoading) {
            showProgress();
        } else {
            hideProgress();
        }

        // The error is shown on every render that still carries it, so rendering the same state
        // again repeats the snackbar.
        if (viewState.error != null) {
            showSnackbar(errorHandler.getMessageForError(viewState.error));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Visibility changes start or stop the presenter in addition to the calls from onStart and
        // onStop.
        if (isVisibleToUser) {
            presenter.onViewStart();
        } else {
            presenter.onViewStop();
        }
    }

    private void hideProgress() {
        // Clears any fade-in still running from showProgress before hiding the bar.
        binding.progressBar.clearAnimation();
        binding.progressBar.setVisibility(View.GONE);
    }

    private void initList() {
        // Drag callbacks are passed on to the presenter; only completed reorders are tracked, not
        // each intermediate onItemMove.
        listAdapter = new FavoritesListAdapter(
                new TravelPlanDescriptionHelper(getActivity()),
                new FavoritesChangeCallback() {

                    @Override
                    public void favoriteItemsReordered(List<FavoriteItem> favoriteItems) {
                        presenter.favoriteItemsReordered(favoriteItems);
                        UsageTracking.trackUXAction("RearrangeFavoriteRoutes");
                    }

                    @Override
                    public void favoriteGroupReordered(FavoriteAdapterType movedFromGroup, FavoriteAdapterType movedToGroup) {
                        presenter.favoriteGroupReordered(movedFromGroup, movedToGroup);
                        UsageTracking.trackUXAction("RearrangeFavoriteSections");
                    }

                    @Override
                    public void onItemMove(int fromPosition, int toPosition) {
                        presenter.onItemMove(fromPosition, toPosition);
                    }
                }
        );

        listAdapter.setOnClickListener(this);
        listAdapter.setOnMessageClickListener(maintenanceMessage -> {
            Intent launchMaintenanceMessageActivityIntent = ServiceMessageActivity.createLaunchIntent(getActivity(), maintenanceMessage);
            startActivity(launchMaintenanceMessageActivityIntent);
        });

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(listAdapter);

        // The touch helper drives drags through the adapter, which reports back through the
        // callback above.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(listAdapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(binding.recyclerView);
    }

    private void initToolbar() {
        binding.toolbar.setBackground(R.color.walking_pace_selected);
        binding.toolbar.setMainTextTitle(getString(R.string.favorites_title));


        // When the build flag is set, a long press on refresh opens onboarding.
        if (BuildConfig.ENABLE_TEST_EASTER_EGGS) {
            binding.toolbar.setUpdateButtonLongClickCallback(view -> {
                Intent launchOnboardingActivityIntent = OnboardingActivity.Companion.createLaunchIntent(requireContext());
                requireContext().startActivity(launchOnboardingActivityIntent);
                return false;
            });
        }
    }

    private void showProgress() {
        // Fades the bar in from transparent to opaque over 500 ms.
        final Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);

        binding.progressBar.startAnimation(animation);
        binding.progressBar.setVisibility(View.VISIBLE);
    }

    private void showRemoveItemConfirmDialog(DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
        builder.setTitle(R.string.favorite_confirm_delete_title);
        builder.setMessage(R.string.favorite_departure_confirm_delete_message);
        builder.setPositiveButton(R.string.favorite_confirm_delete_yes, clickListener);
        // With a null listener, the cancel button just closes the dialog.
        builder.setNegativeButton(R.string.favorite_confirm_delete_cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Reads the Message from the "message" extra; a broadcast without it gives null,
                // which hides the banner.
                Message message = (Message) intent.getSerializableExtra("message");
                showServiceMessage(message);
            }
        }
    };

    private void showServiceMessage(Message message) {
        // When the message is null or has no content, the banner is hidden rather than left
        // showing old text.
        if (binding.message != null) {
            if (message != null && message.maintenanceMessageHasContent()) {
                binding.message.setText(HtmlTextUtils.fromHtml(message.shortMessage));
                binding.message.setVisibility(View.VISIBLE);

                // The listener captures this message, so a tap opens the one currently shown in
                // full.
                binding.message.setOnClickListener(view -> {
                    Intent launchMaintenanceMessageActivityIntent = ServiceMessageActivity.createLaunchIntent(getActivity(), message);
                    startActivity(launchMaintenanceMessageActivityIntent);
                });
            } else {
                binding.message.setVisibility(View.GONE);
            }
        }
    }

    private void showSnackbar(String message) {
        // Anchored to the view R.id.container, the root of this fragment's layout.
        View containerView = getActivity().findViewById(R.id.container);

        // -1 is the value of Snackbar.LENGTH_SHORT.
        Snackbar.make(
                containerView,
                message,
                -1
        ).show();
    }
}
