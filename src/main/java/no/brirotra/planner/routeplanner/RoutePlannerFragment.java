/*
 * Runs the route search form: a from place, a to place, a travel time and a depart/arrive choice.
 * Values come first from saved state or defaults, then from an optional Travel argument. Clicks
 * open place searches, whose answers return through onActivityResult by request code, or the time
 * dialog, which answers through onDateTimeSet. The search button checks the two places and
 * launches the travel plan list. While resumed, a time broadcast receiver keeps the time from
 * falling into the past. A LocationHelper fills in "my location" places and resumes a search that
 * was waiting for a location fix.
 */
package no.brirotra.planner.routeplanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.place.PlaceMarshaller;
import no.brirotra.planner.routeplanner.travelplans.TravelPlanListActivity;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate;
import no.brirotra.planner.stopgroups.domain.StopGroup;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.utils.DialogFactory;
import no.brirotra.planner.utils.ErrorHandler;
import no.brirotra.planner.utils.location.LocationHelper;
import no.brirotra.planner.utils.location.LocationListener;
import no.brirotra.planner.views.MessageView;

public class RoutePlannerFragment extends Fragment implements OnDateTimeSetListener, LocationListener {

	private static final String EXTRA_TRAVEL_PLAN_TIME_TYPE = "EXTRA_TRAVEL_PLAN_TIME_TYPE";
	public static final String SELECTED_RADIO_BUTTON = "SELECTED_RADIO_BUTTON";
    /**
     * Registered in onResume and unregistered in onPause. Each tick or clock change rolls a past
     * time forward to now and redraws the time field.
     */
    private final BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventType = intent.getAction();
            if (eventType.equals(Intent.ACTION_TIME_CHANGED) ||
                    eventType.equals(Intent.ACTION_TIMEZONE_CHANGED) ||
                    eventType.equals(Intent.ACTION_TIME_TICK)) {
                updateTimeIfNeeded();
                writeTravelTimeToView();
            }
        }
    };
    /**
     * Set when a search needs a "my location" place that has no coordinates yet. onLocationChanged
     * clears it and reruns the search. The three location failure callbacks clear it without
     * searching.
     */
    private boolean pendingRouteSearch = false;
	private RadioButton depart;
	private RadioButton arrival;
	private ImageButton swapToFromButton;
	private TextView whenField;
	private TextView fromField;
	private TextView toField;
	private View searchLayout;
	private Place fromDestination;
	private Place toDestination;
	/**
	 * The chosen travel time, shared by the time field, the time dialog and the search intent.
	 */
	private Calendar time;
	private ErrorHandler errorHandler;
	private TimeFormatter timeFormatter;
	private TravelPlanTimeType travelPlanTimeType;
	private LocationHelper locationHelper;
	private ProgressDialog progressDialog;
	private MessageView shortMessageAlertView;

	public static final String EXTRA_FROM = "EXTRA_FROM";
	private static final String EXTRA_TO = "EXTRA_TO";
	public static final String EXTRA_TIME = "EXTRA_TIME";

	/**
	 * True only when now is strictly after c. Example: c one minute ago gives true; c one minute
	 * ahead gives false.
	 */
	public static boolean isPast(Calendar c) {
		return Calendar.getInstance().after(c);
	}

	public static RoutePlannerFragment newInstance(Travel travel) {
		RoutePlannerFragment result = new RoutePlannerFragment();
		result.setArguments(createTravelBundle(travel));
		return result;
	}

	private static Bundle createTravelBundle(Travel travel) {
		Bundle result = new Bundle();
		result.putSerializable("EXTRA_TRAVEL", travel);
		return result;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.routeplanner_fragment, container, false);
        // This fragment is the listener. The helper is started in onResume and stopped in onPause.
        locationHelper = new LocationHelper(getActivity(), this);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindElements(getView());
		initValues(savedInstanceState);
        populateFromArguments();
	}

	private void bindElements(View view) {

		depart = (RadioButton) view.findViewById(R.id.routeplanner_depart);
		arrival = (RadioButton) view.findViewById(R.id.routeplanner_arrival);
		swapToFromButton = (ImageButton) view.findViewById(R.id.routeplanner_swap_from_to_button);
		whenField = (TextView) view.findViewById(R.id.routeplanner_when);
		fromField = (TextView) view.findViewById(R.id.routeplanner_from);
		toField = (TextView) view.findViewById(R.id.routeplanner_to);
		shortMessageAlertView = (MessageView) view.findViewById(R.id.general_deviation_message_text);
		setCheckBoxListeners();
		bindSwapToAndFromButton();
		bindWhenFieldToTimeDialogFragment();
		bindFromField();
		bindToField();
		bindSearchButton(view);
	}

	private void setCheckBoxListeners() {
		depart.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
			// The click listener runs after the check state has changed, so the tracked label
			// reflects the new choice.
			trackTimeTypeChange(depart.isChecked() ? TravelPlanTimeType.DEPARTURE : TravelPlanTimeType.ARRIVAL);
			}
		});
		arrival.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
			trackTimeTypeChange(arrival.isChecked() ? TravelPlanTimeType.ARRIVAL : TravelPlanTimeType.DEPARTURE);
			}
		});
	}

	private void trackTimeTypeChange(TravelPlanTimeType changedTo) {
		String label = changedTo == TravelPlanTimeType.ARRIVAL ? "Arrival" : "Departure";
		UsageTracking.instance(getActivity()).trackUXAction("RoutePlannerSetTimeType", label);
	}

	private void bindSearchButton(View view) {
		searchLayout = view.findViewById(R.id.routeplanner_search_layout);
		searchLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateAndSearchCurrentSelection();
			}

		});
	}

	/**
	 * Invalid places show a dialog with the reason. A "my location" end with GPS off shows an
	 * alert. A "my location" end without coordinates shows progress, marks the search pending and
	 * waits for a fix. Only otherwise is the list activity started.
	 */
	private void validateAndSearchCurrentSelection() {

		if (isValidPlaceSelection()) {
			// Only the GPS provider is checked, so other location providers alone count as
			// disabled.
			if (!hasLocationData() && searchRequiresLocationData()) {
				DialogFactory.showLocationDisabledAlert(getActivity(), getString(R.string.location_disabled));
				return;
			} else if (fromDestination.isMyLocation() && !fromDestination.hasValidLocation() || 
					   toDestination.isMyLocation() && !toDestination.hasValidLocation()) {
                pendingRouteSearch = true;
                showProgressDialog();
                startLocationHelper();
                return;
            }

            // Read from the radio button at search time, so choices made in the dialog or by
            // setTravelPlanTimeType are included.
            travelPlanTimeType = arrival.isChecked() ?
                    TravelPlanTimeType.ARRIVAL :
                    TravelPlanTimeType.DEPARTURE;

			Intent intent = TravelPlanListActivity.createLaunchIntent(getActivity(), fromDestination, toDestination, time.getTime(), travelPlanTimeType);
			startActivity(intent);
		} else {
			String message = createInvalidInputMessage();
			DialogFactory.createDialog(getActivity(), message, null).show();
		}
	}

	private boolean searchRequiresLocationData() {
		return fromDestination.isMyLocation() || toDestination.isMyLocation();
	}

	private boolean hasLocationData() {
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	private String createInvalidInputMessage() {

		// Mirrors the first check in isValidPlaceSelection, so a missing or placeholder end gets
		// the specific message.
		boolean missingValue = fromDestination == null || fromDestination.isEmptyPlace() || toDestination == null
				|| toDestination.isEmptyPlace();

		if (missingValue) {
			return getActivity().getString(R.string.route_planner_missing_place_error);
		}

		// Both ends "my location", or two positioned places at the same spot, give the same-place
		// message. Any other rejected pair falls through to the unknown-error text.
		if ((fromDestination.isMyLocation() && toDestination.isMyLocation()) ||
                (fromDestination.hasValidLocation() && toDestination.hasValidLocation() && fromDestination.hasEqualLocation(toDestination))) {
			return getActivity().getString(R.string.route_planner_same_place_error);
		}
		
		return getString(R.string.error_message_unknown);
	}

	private boolean isValidPlaceSelection() {
		// Both ends must exist and not be the empty placeholder.
		if (fromDestination == null || fromDestination.isEmptyPlace() || 
				toDestination == null || toDestination.isEmptyPlace()) {
			return false;
		} else if (fromDestination.isMyLocation() && toDestination.isMyLocation()) {
			return false;
		} else if (fromDestination.isMyLocation() || fromDestination.isClickedLocation()
				|| toDestination.isMyLocation() || toDestination.isClickedLocation()) {
			return true;
		} else if (fromDestination.hasValidLocation() && toDestination.hasValidLocation()) {
			if (fromDestination.hasEqualLocation(toDestination)) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void bindToField() {
		toField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Place preSelectedPlace = getValidPreSelection(toDestination);
				RouteplannerSearchActivity.launchDestinationSearch(RoutePlannerFragment.this, preSelectedPlace);
			}
		});
	}

	/**
	 * The search screen gets the current place as its preselection, except a missing, empty or "my
	 * location" place, which become null.
	 */
	private Place getValidPreSelection(Place preSelection) {
		if (preSelection == null || preSelection.isEmptyPlace()) {
			return null;
		} else if (preSelection.isMyLocation()) {
			return null;
		} else {
			return preSelection;
		}
	}

	private void bindFromField() {
		fromField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Place preSelectedPlace = getValidPreSelection(fromDestination);
				RouteplannerSearchActivity.launchDepartureSearch(RoutePlannerFragment.this, preSelectedPlace);
			}
		});
	}

	private void initValues(Bundle savedInstanceState) {
		errorHandler = new ErrorHandler(getActivity());
        // Departure is the default. populateFromArguments may switch it to arrival.
        depart.setChecked(true);
		timeFormatter = new TimeFormatter(getActivity());
		setTime(savedInstanceState);
		setDefaultFromToValues(savedInstanceState);
	}

	private void setTime(Bundle savedInstanceState) {
		// A restored time may already be past. onResume's updateTimeIfNeeded rolls it forward
		// before it is shown.
		if (savedInstanceState != null && savedInstanceState.containsKey(EXTRA_TIME)) {
			this.time = (Calendar) savedInstanceState.getSerializable(EXTRA_TIME);
		} else {
			this.time = Calendar.getInstance();
		}
	}

	public void setTime(Date date) {
		// Builds a new Calendar from the Date using the default time zone.
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		this.time = c;
	}

	/**
	 * Saved places win. Otherwise "from" defaults to "my location" without coordinates, which the
	 * first location fix fills in, and "to" defaults to the empty placeholder.
	 */
	private void setDefaultFromToValues(Bundle savedInstanceState) {

		restoreFromSavedState(savedInstanceState);

		if (fromDestination == null) {
			fromDestination = createMyLocationPlace(null);
		}

		if (toDestination == null) {
			toDestination = createEmptyPlace();
		}

		writePlacesToView();
	}

	private Place createEmptyPlace() {
		// The placeholder is marked by its id, and its description is the select-place prompt
		// shown in the field.
		Place place = new Place("EMPTY_PLACE_ID");
		place.description = getString(R.string.routeplanner_select_place);
		return place;
	}

	private void restoreFromSavedState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey(EXTRA_TO)) {
				toDestination = (Place) savedInstanceState.getSerializable(EXTRA_TO);
			}

			if (savedInstanceState.containsKey(EXTRA_FROM)) {
				fromDestination = (Place) savedInstanceState.getSerializable(EXTRA_FROM);
			}
		}
	}

    /**
     * Called from each onResume. Every registration must be balanced by the unregister call in
     * onPause.
     */
    private void createDateIntentFilter() {
        IntentFilter timeIntentFilter = new IntentFilter();
        timeIntentFilter.addAction(Intent.ACTION_TIME_TICK);
        timeIntentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeIntentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        getActivity().registerReceiver( timeChangedReceiver, timeIntentFilter);
    }

	private void bindSwapToAndFromButton() {
		swapToFromButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				swapFromAndToFieldsAndWriteToView();
				UsageTracking.instance(getActivity()).trackUXAction("RoutePlannerSwapDirection");
			}
		});
	}

	/**
	 * Swaps the two references as they are, placeholders and "my location" included, then redraws
	 * both fields.
	 */
	public void swapFromAndToFieldsAndWriteToView() {
		Place newFromDestination = this.toDestination;
		this.toDestination = this.fromDestination;
		this.fromDestination = newFromDestination;
		writePlacesToView();
	}

	private void bindWhenFieldToTimeDialogFragment() {
		whenField.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				displayRoutePlannerTimeDialogFragment();
			}
		});
	}

	private void displayRoutePlannerTimeDialogFragment() {
		// Any earlier dialog tagged "dialog" is removed in the same transaction, so only one time
		// dialog exists. The back stack entry lets Back undo it.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");
		if (prev != null) {
			ft.remove(prev);
		}
		ft.addToBackStack(null);

		DialogFragment newFragment = RoutePlannerTimeDialogFragment.newInstance(new DesiredTravelDate.SpecificDate(time.getTime()),
				arrival.isChecked() ? TravelPlanTimeType.ARRIVAL : TravelPlanTimeType.DEPARTURE);
		// The dialog gets this fragment as its target, so it can reach this fragment's
		// onDateTimeSet callbacks.
		newFragment.setTargetFragment(this, 0);

		newFragment.show(ft, "dialog");
	}

	private void writePlacesToView() {
		// A description containing the custom location text is shown as the generic "selected in
		// map" label. A null place shows the select-place prompt.
		if (this.fromDestination != null) {
			if (this.fromDestination.getDescription().contains(getString(R.string.routeplanner_custom_location))) {
				fromField.setText(getString(R.string.routeplanner_selected_location_in_map));
			} else {
				fromField.setText(fromDestination.getDescription());
			}
		} else {
			fromField.setText(getString(R.string.routeplanner_select_place));
		}

		if (this.toDestination != null) {
			if (this.toDestination.getDescription().contains(getString(R.string.routeplanner_custom_location))) {
				toField.setText(getString(R.string.routeplanner_selected_location_in_map));
			} else {
				toField.setText(toDestination.getDescription());
			}
		} else {
			toField.setText(getString(R.string.routeplanner_select_place));
		}
	}

	@Override
	public void onResume() {
		// The time is corrected before it is drawn. The receiver and location helper start here,
		// and places are rewritten to show values set by setFrom, setTo or populateFromTravel
		// while paused.
		super.onResume();
		updateTimeIfNeeded();
		writeTravelTimeToView();
		createDateIntentFilter();
		startLocationHelper();
		writePlacesToView();
	}

    public void startLocationHelper() {
        locationHelper.start();
    }

    private void updateTimeIfNeeded() {
		if (isPast(time)) {
			time = Calendar.getInstance();
		}
	}

	private void writeTravelTimeToView() {
		this.whenField.setText(timeFormatter.format(time));
		this.whenField.setContentDescription(getActivity().getString(R.string.route_planner_content_description_time) + whenField.getText()
		         + getActivity().getString(R.string.route_planner_content_description_time_new));
	}

	@Override
	public void onDateTimeSet(Calendar c) {
		// A time chosen in the past is replaced by now. Example: picking 08:00 when it is 09:30
		// gives 09:30.
		if (isPast(c)) {
			this.time = Calendar.getInstance();
		} else {
			this.time = c;
		}
		writeTravelTimeToView();
	}

	/** The time dialog's answer: the chosen type checks its button, the date goes through onDateTimeSet(Calendar). */
	@Override
	public void onDateTimeSet(DesiredTravelDate desiredTravelDate, TravelPlanTimeType travelType) {
		// Exactly one of the two buttons ends up checked: arrival for ARRIVAL, departure for
		// anything else.
		arrival.setChecked(travelType == TravelPlanTimeType.ARRIVAL);
		depart.setChecked(travelType != TravelPlanTimeType.ARRIVAL);
		onDateTimeSet(desiredTravelDate.getCalendar());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// A returned stop group takes precedence over a plain place. The request code decides
			// which end it fills.
			Place place = (Place) data.getSerializableExtra("EXTRA_PLACE");
			if (data.hasExtra("EXTRA_STOPGROUP")) {
				StopGroup stopGroup = (StopGroup) data.getSerializableExtra("EXTRA_STOPGROUP");
				place = PlaceMarshaller.toPlace(stopGroup);
			}
			
			if (requestCode == RouteplannerSearchActivity.REQUEST_DEPARTURE) {
				fromDestination = place;
			} else if (requestCode == RouteplannerSearchActivity.REQUEST_DESTINATION) {
				toDestination = place;
			}
			
			// Only a non-null place redraws the fields.
			if (place != null) {
				if (requestCode == RouteplannerSearchActivity.REQUEST_DEPARTURE) {
					this.fromDestination = place;
				} else if (requestCode == RouteplannerSearchActivity.REQUEST_DESTINATION) {
					this.toDestination = place;
				}
				writePlacesToView();
			}
		}
	}

	@Override
	public void onDateTimeSetError(Exception caught) {
		errorHandler.handleError(caught);
	}

	@Override
	public void onPause() {
		super.onPause();
		locationHelper.stop();
        // Balances the registration made in onResume.
        getActivity().unregisterReceiver(timeChangedReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The places and time are read back in initValues when the fragment is recreated.
		outState.putSerializable(EXTRA_TO, this.toDestination);
		outState.putSerializable(EXTRA_FROM, this.fromDestination);
		outState.putSerializable(EXTRA_TIME, this.time);
		outState.putSerializable(EXTRA_TRAVEL_PLAN_TIME_TYPE, this.travelPlanTimeType);
	}

	@Override
	public void onLocationServicesDisabled() {
		// Drops any waiting search and closes the progress dialog. The search is not retried.
		pendingRouteSearch = false;
		dismissProgress();
	}

	@Override
	public void onLocationFailed() {
		pendingRouteSearch = false;
		dismissProgress();
	}

	@Override
	public void onLocationServicesUnavailable() {
		pendingRouteSearch = false;
		dismissProgress();
	}

	@Override
	public void onLocationChanged(Location location) {
		// Every "my location" end gets fresh coordinates. A missing "from" is also set to "my
		// location".
		dismissProgress();
		if (fromDestination == null || fromDestination.isMyLocation()) {
			fromDestination = createMyLocationPlace(location);
		}

		if (toDestination != null && toDestination.isMyLocation()) {
			toDestination = createMyLocationPlace(location);
		}

		writePlacesToView();

		// The flag is cleared before the rerun, so validateAndSearchCurrentSelection can set it
		// again if coordinates are still lacking.
		if (pendingRouteSearch) {
			pendingRouteSearch = false;
			validateAndSearchCurrentSelection();
		}
	}

	private Place createMyLocationPlace(Location location) {
		Place result = new Place("MY_LOCATION_ID");
		// A null location gives a "my location" place without coordinates, as used for the default
		// start.
		if (location != null) {
			result.setLatitude(location.getLatitude());
			result.setLongitude(location.getLongitude());
		}
		result.description = getString(R.string.routeplanner_my_position);
		return result;
	}

    public void showProgressDialog() {
		// Closes any earlier dialog first, so only one progress dialog is on screen.
		dismissProgress();
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(R.string.location_progress));
		progressDialog.show();
	}

    private void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Does not redraw the field; onResume or the next writePlacesToView shows the new value.
	 */
	public void setFrom(Place from) {
		fromDestination = from;
	}

	public void setTo(Place to) {
		toDestination = to;
	}

	/**
	 * Needs the radio buttons bound, so it must run after bindElements.
	 */
	public void setTravelPlanTimeType(TravelPlanTimeType travelPlanTimeType) {
		this.travelPlanTimeType = travelPlanTimeType;
        this.arrival.setChecked(travelPlanTimeType == TravelPlanTimeType.ARRIVAL);
        this.depart.setChecked(travelPlanTimeType == TravelPlanTimeType.DEPARTURE);
    }

	public void showAlertMessageDisplay(Message generalServiceMessage) {
		shortMessageAlertView.setMessage(generalServiceMessage);
	}

    private void populateFromArguments() {
        // Arguments are optional; without a Travel the defaults stay.
        if (getArguments() == null || !getArguments().containsKey("EXTRA_TRAVEL")) {
            return;
        }
        Travel travel = (Travel)getArguments().getSerializable("EXTRA_TRAVEL");
        if (travel != null) {
            populateFromTravel(travel);
        }
    }

    public void populateFromTravel(Travel travel) {

        // Null parts of the Travel leave the current values unchanged.
        if (travel.getTravelPlanTimeType() != null) {
            setTravelPlanTimeType(travel.getTravelPlanTimeType());
        }

        if (travel.getFrom() != null) {
            setFrom(travel.getFrom());
        }

        if (travel.getTo() != null) {
            setTo(travel.getTo());
        }

        // The time is taken only when both a plan and a time type exist: the plan's start time for
        // DEPARTURE, its end time otherwise.
        if (travel.getTravelPlan() != null && travel.getTravelPlanTimeType() != null) {
            if (travel.getTravelPlanTimeType() == TravelPlanTimeType.DEPARTURE) {
                setTime(travel.getTravelPlan().startTime);
            } else {
                setTime(travel.getTravelPlan().endTime);
            }
        }

    }

}
