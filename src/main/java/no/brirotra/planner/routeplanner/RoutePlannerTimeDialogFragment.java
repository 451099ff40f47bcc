/*
 * Bottom-sheet dialog where the user picks a travel day, a clock time, and whether it is a
 * departure or an arrival time, then reports the result to its target fragment through
 * OnDateTimeSetListener. onCreateView fills a day picker spanning yesterday to 120 days ahead,
 * sets the time picker from the passed date, and wires up the buttons. The selectedDate and
 * selectedTravelType fields are shared by all listeners: the day and time pickers replace
 * selectedDate, and the choose button validates it and sends it on. Instances should come from
 * newInstance, because setTimeAndDateValues reads the arguments bundle without a null check.
 */
package no.brirotra.planner.routeplanner;

import static java.util.Calendar.DAY_OF_MONTH;
import static java.util.Calendar.HOUR_OF_DAY;
import static java.util.Calendar.MINUTE;
import static java.util.Calendar.MONTH;
import static java.util.Calendar.SECOND;
import static java.util.Calendar.YEAR;
import static no.brirotra.planner.utils.BrirotraDateUtils.getCalendarForNorway;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.analytics.UsageTracking;
import no.brirotra.planner.databinding.RouteplannerTimedialogFragmentBinding;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlanTimeType;
import no.brirotra.planner.routeplanner.travelplans.presentation.presenter.DesiredTravelDate;
import no.brirotra.planner.utils.BrirotraDateUtils;

/**
 * Dialog for picking travel plan departure/arrival time
 */
public class RoutePlannerTimeDialogFragment extends BottomSheetDialogFragment {

    /**
     * Bundle keys written by newInstance and read back when the views are built.
     */
    private static final String EXTRA_DATE = "EXTRA_DATE";
    private static final String EXTRA_TRAVEL_TYPE = "EXTRA_TRAVEL_TYPE";

    private TravelPlanTimeType selectedTravelType;
    /**
     * Holds either Now or a SpecificDate, and the picker listeners swap in a new SpecificDate when
     * the user changes the day or the time.
     */
    private DesiredTravelDate selectedDate;

    /**
     * Formats only year, month and day, so comparing two outputs tests whether two dates fall on
     * the same calendar day regardless of time.
     */
    private final SimpleDateFormat dateCompare = BrirotraDateUtils.getSimpleDateFormatForNorway("yyyyMMdd");
    /**
     * Label for each day-picker row: short weekday, day number and short month name.
     */
    private final DateFormat dateFormat =  BrirotraDateUtils.getSimpleDateFormatForNorway("EEE d MMM");
    private RouteplannerTimedialogFragmentBinding binding;

    private void bindCancelButton() {
        binding.moreOptionsCloseButton.setOnClickListener(view -> dismiss());
    }

    private void bindResetToNowButton() {
        binding.nowButton.setOnClickListener(view -> {
            // Index 1 is today, because the day list built in onCreateView starts at yesterday.
            binding.datePicker.setValue(1);

            Calendar now = BrirotraDateUtils.getCalendarForNorway();
            binding.timePicker.setCurrentHour(now.get(HOUR_OF_DAY));
            binding.timePicker.setCurrentMinute(now.get(MINUTE));
            // Set after the time-picker updates so that any time-change callback they trigger
            // cannot leave a SpecificDate in place.
            selectedDate = new DesiredTravelDate.Now();

            // A simulated tap, so the departure button's own listener sets the travel type and
            // logs the change.
            binding.departureButton.performClick();
        });
    }

    private void bindSaveButton() {
        binding.chooseButton.setOnClickListener(view -> {
            // Any IllegalArgumentException from validation goes to the listener's error callback,
            // and the dialog closes either way.
            try {
                saveTimeToTargetFragment();
                UsageTracking.trackUXAction("RoutePlannerSetTime");
            } catch (IllegalArgumentException e) {
                // The target fragment must implement OnDateTimeSetListener, or this cast throws
                // ClassCastException.
                OnDateTimeSetListener listener = (OnDateTimeSetListener) getTargetFragment();
                if(listener != null) {
                    listener.onDateTimeSetError(e);
                }
            }

            dismiss();
        });
    }

    /**
     * Adds one Date per day from startDate for as long as it is not after endDate, each keeping
     * startDate's time of day. With onCreateView's bounds of yesterday at 00:00:00 and 120 days
     * ahead at 23:59:59, this gives 122 entries, indexes 0 to 121.
     */
    private static List<Date> getDaysBetweenDates(Date startDate, Date endDate) {
        ArrayList<Date> dates = new ArrayList<Date>();
        Calendar calendar = getCalendarForNorway();
        calendar.setTime(startDate);

        Calendar endCal = getCalendarForNorway();
        endCal.setTime(endDate);
        while (calendar.before(endCal) || calendar.equals(endCal))
        {
            Date result = calendar.getTime();
            dates.add(result);
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    private Calendar getMaxCalendar() {
        Calendar calendar = getCalendarForNorway();
        // Moves 120 days ahead, then pushes the time to the field maxima of 23:59:59 so that the
        // whole last day stays selectable.
        calendar.add(Calendar.DAY_OF_YEAR, 120);

        calendar.set(
                calendar.get(YEAR),
                calendar.get(MONTH),
                calendar.get(DAY_OF_MONTH),
                calendar.getMaximum(HOUR_OF_DAY),
                calendar.getMaximum(MINUTE),
                calendar.getMaximum(SECOND)
        );

        return calendar;
    }

    /**
     * Midnight at the start of yesterday; day of month minus one relies on lenient Calendar
     * rolling, so on the 1st, day 0 becomes the last day of the previous month.
     */
    private Calendar getMinCalendar() {
        Calendar calendar = getCalendarForNorway();
        calendar.set(
                calendar.get(YEAR),
                calendar.get(MONTH),
                calendar.get(DAY_OF_MONTH)-1,
                0,
                0,
                0
        );

        return calendar;
    }

    private synchronized void initDatePicker(List<Date> dates) {
        // The highest index is the last day, which is 121 for the default list.
        if(!dates.isEmpty())
            binding.datePicker.setMaxValue(dates.size() - 1);

        // A date passed in the arguments overrides any selectedDate already held.
        if (getArguments() != null) {
            DesiredTravelDate argDate = (DesiredTravelDate) getArguments().getSerializable(EXTRA_DATE);

            if(argDate != null) {
                this.selectedDate = argDate;
            }
        }

        if(selectedDate == null) {
            selectedDate = new DesiredTravelDate.Now();
        }

        // Dates older than 24 hours ago are clamped to exactly 24 hours ago, which lands on
        // yesterday, the first row.
        if(selectedDate.getDate().before(nowForNorwayMinus24Hours())) {
            selectedDate = new DesiredTravelDate.SpecificDate(nowForNorwayMinus24Hours());
        }

        List<String> displayedValues = new ArrayList<>();
        int i = 0;
        int selectedDateIndex = 0;

        // Picks the row whose day matches selectedDate by its yyyyMMdd text; if none matches, row
        // 0 (yesterday) stays selected.
        for(Date date : dates) {
            if(dateCompare.format(date).equals(dateCompare.format(selectedDate.getDate()))) {
                selectedDateIndex = i;
            }

            displayedValues.add(dateFormat.format(date));
            i++;
        }

        binding.datePicker.setMinValue(0);
        binding.datePicker.setWrapSelectorWheel(false);
        binding.datePicker.setDisplayedValues(displayedValues.toArray(new String[0]));
        binding.datePicker.setValue(selectedDateIndex);
        // A row change stores that day at its list time of midnight, and the picker's hour and
        // minute are applied at save, after updateTimeIfNeeded may first raise them.
        binding.datePicker.setOnValueChangedListener(((picker, oldVal, newVal) -> {
            selectedDate = new DesiredTravelDate.SpecificDate(dates.get(newVal));
            updateTimeIfNeeded(binding.timePicker.getCurrentHour(), binding.timePicker.getCurrentMinute());
        }));
    }

    /**
     * The only place the arguments are set, and setTimeAndDateValues depends on them being
     * present.
     */
    public static RoutePlannerTimeDialogFragment newInstance(DesiredTravelDate date, TravelPlanTimeType type) {
        Bundle args = new Bundle();
        RoutePlannerTimeDialogFragment fragment = new RoutePlannerTimeDialogFragment();
        args.putSerializable(EXTRA_DATE, date);
        args.putSerializable(EXTRA_TRAVEL_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    private Date nowForNorwayMinus24Hours() {
        // 1000*60*60*24 is 86,400,000 ms, well within int range, so the product does not overflow
        // before it is widened.
        return new Date(BrirotraDateUtils.nowForNorway().getTime() - 1000*60*60*24);
    }

    private void saveTimeToTargetFragment() {
        OnDateTimeSetListener listener = (OnDateTimeSetListener) getTargetFragment();

        // Now is rebuilt at save so it reflects the moment of saving; otherwise the picker's hour
        // and minute are merged onto the chosen day, with the other fields left as they were.
        if(selectedDate instanceof DesiredTravelDate.Now) {
            selectedDate = new DesiredTravelDate.Now();
        } else {
            int hour = binding.timePicker.getCurrentHour();
            int min = binding.timePicker.getCurrentMinute();

            Calendar selectedDateCalendar = selectedDate.getCalendar();
            selectedDateCalendar.set(Calendar.HOUR_OF_DAY, hour);
            selectedDateCalendar.set(Calendar.MINUTE, min);

            selectedDate = new DesiredTravelDate.SpecificDate(selectedDateCalendar.getTime());
        }

        // Anything after the last selectable second, 23:59:59 on day 120, is rejected with the
        // localized message, and bindSaveButton routes that to onDateTimeSetError.
        if(selectedDate.getCalendar().getTimeInMillis() > getMaxCalendar().getTimeInMillis()) {
            throw new IllegalArgumentException(getString(R.string.datepicker_wrongdate_text));
        }

        // Without a target fragment the result is simply dropped.
        if (listener != null)
            listener.onDateTimeSet(selectedDate, selectedTravelType);
    }

    private void setCheckBoxListeners() {
        binding.departureButton.setOnClickListener(view -> {
            selectedTravelType = TravelPlanTimeType.DEPARTURE;
            // The log uses isChecked, so the reported type follows the button's checked state
            // after the tap.
            trackTimeTypeChange(binding.departureButton.isChecked() ? TravelPlanTimeType.DEPARTURE : TravelPlanTimeType.ARRIVAL);
        });

        binding.arrivalButton.setOnClickListener(view -> {
            selectedTravelType = TravelPlanTimeType.ARRIVAL;
            trackTimeTypeChange(binding.arrivalButton.isChecked() ? TravelPlanTimeType.ARRIVAL : TravelPlanTimeType.DEPARTURE);
        });
    }

    private void setTimeAndDateValues() {
        DesiredTravelDate defaultDate = null;
        if (getArguments() != null) {
            defaultDate = (DesiredTravelDate) getArguments().getSerializable(EXTRA_DATE);
        }
        // A missing or past date falls back to now for the initial clock time, while the day
        // picker was already set in initDatePicker.
        if (defaultDate == null || defaultDate.getDate().before(BrirotraDateUtils.nowForNorway())) { //Default time
            defaultDate = new DesiredTravelDate.Now();
        }

        // Hour and minute are set before the listener is attached, so these calls do not reach it.
        binding.timePicker.setCurrentHour(defaultDate.getCalendar().get(Calendar.HOUR_OF_DAY));
        binding.timePicker.setCurrentMinute(defaultDate.getCalendar().get(Calendar.MINUTE));

        binding.timePicker.setOnTimeChangedListener((timePicker, hour, min) -> {
            // The check runs before selectedDate is rebuilt, so it uses the day chosen so far.
            updateTimeIfNeeded(hour, min);

            // Copies the date into a new SpecificDate first, so a Now selection becomes a specific
            // time once the clock is touched.
            selectedDate = new DesiredTravelDate.SpecificDate(selectedDate.getDate());
            selectedDate.getCalendar().set(Calendar.HOUR_OF_DAY, hour);
            selectedDate.getCalendar().set(Calendar.MINUTE, min);
        });

        // setChecked below does not fire the click listeners, so selectedTravelType keeps the
        // argument value until the user taps a button.
        selectedTravelType = (TravelPlanTimeType) getArguments().getSerializable(EXTRA_TRAVEL_TYPE);
        if (selectedTravelType != null && selectedTravelType == TravelPlanTimeType.ARRIVAL) {
            binding.arrivalButton.setChecked(true);
        } else {
            binding.departureButton.setChecked(true);
        }
    }

    private void trackTimeTypeChange(TravelPlanTimeType departure) {
        // ARRIVAL logs "Arrival", and any other value, including null, logs "Departure".
        UsageTracking.trackUXAction("RoutePlannerSetTimeType", departure == TravelPlanTimeType.ARRIVAL ? "Arrival" : "Departure");
    }

    private void updateTimeIfNeeded(int hour, int min) {
        // For a day that BrirotraDateUtils.isYesterdayOrEarlier accepts, a clock time earlier than
        // the current time is raised to it: at 14:30 with yesterday chosen, 09:15 becomes 14:30,
        // which keeps the moment within the last 24 hours.
        if (BrirotraDateUtils.isYesterdayOrEarlier(selectedDate.getDate())) {
            Calendar now = getCalendarForNorway();
            if (hour < now.get(HOUR_OF_DAY) || (hour == now.get(HOUR_OF_DAY) && min < now.get(MINUTE))) {
                binding.timePicker.setCurrentHour(now.get(HOUR_OF_DAY));
                binding.timePicker.setCurrentMinute(now.get(MINUTE));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        binding = RouteplannerTimedialogFragmentBinding.inflate(inflater, container, false);

        // The day picker is set up first because it sets selectedDate, which the time listener
        // from setTimeAndDateValues reads.
        initDatePicker(getDaysBetweenDates(getMinCalendar().getTime(), getMaxCalendar().getTime()));
        // Hours are shown from 0 to 23, matching the HOUR_OF_DAY values assigned below.
        binding.timePicker.setIs24HourView(true);

        setTimeAndDateValues();
        setCheckBoxListeners();
        bindResetToNowButton();
        bindSaveButton();
        bindCancelButton();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view binding so that destroyed views are not held while the fragment lives on.
        binding = null;
    }
}
