/*
 * Shows one travel plan in detail as the view side of the details contract. getArgs packs the
 * places, plan and time type into arguments. onCreate restores the last rendered state and builds
 * and binds the presenter before any view exists. onViewCreated wires the listeners and attaches
 * the presenter, and onDestroyView detaches it and drops the binding. The presenter pushes view
 * states into render, which updates the list, duration, favorite button, errors and progress, and
 * keeps the last state so it can be saved. Clicks navigate through MainActivity's nav controller
 * to the map or departure details, or open service messages and the occupancy dialog.
 */
package no.brirotra.planner.routeplanner.travelplans.details;

import com.jakewharton.rxbinding2.view.RxView;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.databinding.TravelPlanDetailsBinding;
import no.brirotra.planner.departure.Departure;
import no.brirotra.planner.main.MainActivity;
import no.brirotra.planner.map.MapFragment;
import no.brirotra.planner.map.domain.MapUseCase;
import no.brirotra.planner.map.domain.path.TravelPlanMapData;
import no.brirotra.planner.message.ServiceMessageActivity;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.storage.TravelFavoriteStore;
import no.brirotra.planner.routeplanner.travelplans.details.list.TravelInfoClickListener;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdater;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.presentation.view.OccupancyDialog;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;
import no.brirotra.planner.utils.view.ProgressBarStyle;

public class TravelPlanDetailsFragment extends Fragment implements TravelPlanDetailsContract.View, TravelInfoClickListener {
    private static final String EXTRA_TRAVEL_FROM_PLACE = "EXTRA_TRAVEL_FROM_PLACE";
    private static final String EXTRA_TRAVEL_TO_PLACE = "EXTRA_TRAVEL_TO_PLACE";
    private static final String EXTRA_TRAVEL_PLAN = "EXTRA_TRAVEL_PLAN";
    private static final String EXTRA_TRAVEL_TYPE = "EXTRA_TRAVEL_TYPE";
    /**
     * Bundle key for the last rendered view state across recreation.
     */
    private final String KEY_CURRENT_VIEW_STATE = "CURRENT_VIEW_STATE";


    /**
     * Only non-null between onCreateView and onDestroyView; render and the progress methods
     * dereference it.
     */
    TravelPlanDetailsBinding binding;
    /**
     * Last state passed to render; restored in onCreate, handed to the presenter there and
     * compared against in render.
     */
    private TravelPlanDetailsViewState currentViewState;
    private ErrorHandler errorHandler;
    private TravelPlanDetailsPresenter presenter;
    private TravelPlanDescriptionHelper helper;

    /**
     * Values are stored as Serializable and cast back in onCreate, so each key must hold the type
     * the cast expects.
     */
    public static Bundle getArgs(Place fromPlace, Place toPlace,
                                 TravelPlan travelPlan, TravelPlanTimeType travelPlanTimeType) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_TRAVEL_FROM_PLACE, fromPlace);
        args.putSerializable(EXTRA_TRAVEL_TO_PLACE, toPlace);
        args.putSerializable(EXTRA_TRAVEL_PLAN, travelPlan);
        args.putSerializable(EXTRA_TRAVEL_TYPE, travelPlanTimeType);
        return args;
    }

    /**
     * Returns null when the fragment has no arguments, and the casts in onCreate then pass null
     * places and plan to the presenter.
     */
    private Serializable getExtra(String key) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return null;
        }
        return arguments.getSerializable(key);
    }

    private void initList() {
        binding.travelListView.setOnClickedListener(this);
    }

    private void initToolbar() {
        binding.toolbar.setBackButtonClickListener(view -> onBackButtonClicked());
    }

    private void onBackButtonClicked() {
        // Navigation assumes the host activity is MainActivity, because of the cast.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getNavController().popBackStack();
        }
    }

    /**
     * A null index shows the whole plan on the map; walk-step clicks pass the step's index.
     */
    private void showMapFragment(Integer selectedStepIndex) {
        TravelPlanMapData mapData = new TravelPlanMapData(
                presenter.getFromPlace(),
                presenter.getToPlace(),
                presenter.getTravelPlan(),
                selectedStepIndex
        );

        Bundle bundle = MapFragment.createMapUseCase(new MapUseCase.ShowTravelPlan(mapData, true));
        ((MainActivity) requireActivity()).getNavController().navigate(R.id.nav_raptor_map, bundle);
    }

    @Override
    public Observable getUpdateButtonObservable() {
        return RxView.clicks(binding.updateButton);
    }

    @Override
    public void hideProgress() {
        binding.progressBar.clearAnimation();
        binding.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, so the presenter is bound with a null state until a render
        // stores one.
        if (savedInstanceState != null) {
            currentViewState = (TravelPlanDetailsViewState) savedInstanceState.getSerializable(KEY_CURRENT_VIEW_STATE);
        }
        helper = new TravelPlanDescriptionHelper(getActivity());
        errorHandler = new ErrorHandler(getActivity());
        presenter = new TravelPlanDetailsPresenter(
                new TravelFavoriteStore(getActivity()),
                (Place) getExtra(EXTRA_TRAVEL_FROM_PLACE),
                (Place) getExtra(EXTRA_TRAVEL_TO_PLACE),
                (TravelPlan) getExtra(EXTRA_TRAVEL_PLAN),
                (TravelPlanTimeType) getExtra(EXTRA_TRAVEL_TYPE),
                new TravelPlanUpdater());
        // Binding happens before the view is inflated; the presenter is attached to the view
        // separately in onViewCreated.
        presenter.bind(this, currentViewState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TravelPlanDetailsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached before the binding is nulled, because the view methods it
        // calls dereference the binding.
        presenter.onViewDetached();
        binding = null;
    }

    @Override
    public void onMessageClicked(List<? extends Message> messageList) {
        Intent intent = ServiceMessageActivity.createLaunchIntent(getActivity(), messageList);
        startActivity(intent);
    }

    @Override
    public void onOccupancyClicked() {
        OccupancyDialog.showOccupancyDialog(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the last rendered state so onCreate can restore it and pass it to bind after
        // recreation.
        outState.putSerializable(KEY_CURRENT_VIEW_STATE, currentViewState);
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onViewStart();
        // A screen view is tracked only when the fragment is actually visible on start.
        if (isVisible()) {
            UsageTracking.trackScreenView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onViewStop();
    }

    @Override
    public void onTravelDetailsClicked(TravelStep step) {
        if (step != null) {
            // Steps with booking arrangements ignore the click; the others open departure details
            // for the step's route direction and stop.
            if (step.bookingArrangements == null) {
                Departure departure = new Departure(step.routeDirection, step.stop);
                Bundle args = MapFragment.createMapUseCase(new MapUseCase.ShowDepartureDetails(departure, false));
                ((MainActivity) requireActivity()).getNavController().navigate(R.id.nav_raptor_departure_details, args);

                Bundle trackingBundle = new Bundle();
                trackingBundle.putString("RouteDirection", departure.getRouteDirection().directionName);
                UsageTracking.trackAppAction("TravelPlanDetailsRouteDirectionClicked", trackingBundle);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initToolbar();
        initList();
        // Listeners are set up before the presenter is attached, so any render it triggers finds
        // them in place.
        presenter.onViewAttached();

        binding.travelListView.setMapButtonClickListener(onClickedView -> {
            showMapFragment(null);
            UsageTracking.trackAppAction("TravelPlanDetailsShowInMapClicked");
        });

        binding.travelListView.setShareButtonClickListener(v -> {
            presenter.shareTravelPlan(requireContext());
            UsageTracking.trackAppAction("TravelPlanDetailsShareClicked");
        });
        binding.travelListView.setFavoriteButtonClickListener(v -> {
            presenter.onFavoriteButtonClicked();
        });
        ProgressBarStyle.styleProgressBar(getContext(), binding.progressBar);
    }

    @Override
    public void onWalkInfoClicked(int stepIndex) {
        showMapFragment(stepIndex);
        UsageTracking.trackAppAction("TravelPlanDetailsWalkStepClicked");
    }

    @Override
    public void render(TravelPlanDetailsViewState viewState) {
        // Rendering is skipped while the child views are missing, but the state is still stored at
        // the end.
        if (binding.travelListView != null
                && binding.durationView != null
                && binding.fromToTimeView != null) {
            if (viewState.travelPlan != null && viewState.fromPlace != null && viewState.toPlace != null) {
                // The list is refilled only when it is empty or the plan differs from the last
                // rendered one, so repeated renders of the same plan keep the list and only the
                // updates below are applied.
                if (binding.travelListView.isEmpty() || !currentViewState.travelPlan.equals(viewState.travelPlan)) {
                    binding.travelListView.setData(viewState.travelPlan, viewState.fromPlace, viewState.toPlace);
                }
            }

            // Live updates are applied on top of the current list data on every render that
            // carries them.
            if (viewState.travelPlanUpdateList != null) {
                binding.travelListView.update(viewState.travelPlanUpdateList);
            }

            if (viewState.travelPlan != null) {
                // Plans with booking arrangements show the booking text and hide the duration
                // block. The others show the duration in parentheses and a date-and-times line,
                // and both are combined into the accessibility description.
                if (viewState.travelPlan.hasBookingArrangements()) {
                    binding.bookingInfoText.setVisibility(View.VISIBLE);
                    binding.travelDurationLayout.setVisibility(View.GONE);
                } else {
                    String duration = helper.getDuration(viewState.travelPlan, true);
                    String fromTo = helper.getDateText(viewState.travelPlan) + ": " + helper.getFromToTimeText(viewState.travelPlan);
                    binding.durationView.setText("(" + duration + ")");
                    binding.fromToTimeView.setText(fromTo);

                    binding.travelDurationLayout.setContentDescription(fromTo + ", " + getString(R.string.TravelPlanTotalTime) + duration);
                }
            }
            binding.travelListView.setFavoriteButtonState(viewState.isFavorite);
            // The error message is shown on every render whose state still holds an error, not
            // just once.
            if (viewState.error != null) {
                showMessage(errorHandler.getMessageForError(viewState.error));
            }
            if (viewState.isLoading) {
                showProgress();
            } else {
                hideProgress();
            }
        }
        // The state is kept even when rendering was skipped, so it can still be saved and compared
        // later.
        currentViewState = viewState;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            presenter.onViewStart();
            UsageTracking.trackScreenView(this);
        } else {
            presenter.onViewStop();
        }
    }

    @Override
    public void showMessage(String message) {
        if (getActivity() != null) {
            // The snackbar is attached to the activity's container view, and its OK action only
            // dismisses it.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(R.id.container), message, Snackbar.LENGTH_LONG);
            snackbar.setAction(this.getString(R.string.ok), v -> snackbar.dismiss());
            snackbar.show();
        }
    }

    @Override
    public void showProgress() {
        // Each call fades the bar in from transparent over 500 ms; hideProgress clears this
        // animation before hiding it.
        final Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(500);
        binding.progressBar.startAnimation(anim);

        binding.progressBar.setVisibility(View.VISIBLE);
    }
}
