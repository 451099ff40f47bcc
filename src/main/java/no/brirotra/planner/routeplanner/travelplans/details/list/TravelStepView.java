/*
 * Renders one step of a travel plan as a row in a details list, showing its times, stop, line,
 * walk distance, wait, notes, booking text, messages and occupancy. bind receives the step
 * together with its neighbouring steps and uses them to pick times, the wait description and which
 * registered set of connector views is shown. updatePlan merges live data into the current step
 * and rebinds it with the neighbours that bind stored. bindDestination is used instead of bind for
 * the final destination row and sets a flag that stops updatePlan from rebinding that row.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.TravelStepBinding;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.details.update.TravelPlanUpdate;
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop;
import no.brirotra.planner.utils.Action;
import no.brirotra.planner.utils.AnimationUtil;
import no.brirotra.planner.utils.Duration;
import no.brirotra.planner.utils.DurationIsoParser;
import no.brirotra.planner.utils.DurationToString;
import no.brirotra.planner.utils.HtmlTextUtils;
import no.brirotra.planner.utils.MutuallyExclusiveVisibilityGroup;
import no.brirotra.planner.utils.ServiceModeHelper;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;

/**
 * A single list row whose look depends on the step type and on the types of the steps before and
 * after it.
 */
public class TravelStepView extends RelativeLayout {

    /**
     * Group ids for MutuallyExclusiveVisibilityGroup; several views are registered under more than
     * one id, so the ids must stay distinct.
     */
    private final int WALK_VIEW = 1;
    private final int ROUTE_VIEW = 2;
    private final int ARRIVAL_WALK_VIEW = 5;
    private final int ARRIVAL_ROUTE_VIEW = 6;
    private final int EMPTY_VIEW = 7;
    private final int MESSAGE_VIEW = 8;
    private final int INTERCHANGE_VIEW = 9;

    private TravelStepBinding planView;
    private MutuallyExclusiveVisibilityGroup exclusiveVisibilityGroup;
    private TravelInfoClickListener travelInfoClickListener;

    /**
     * The neighbour steps are kept from the last bind call so that updatePlan can rebind with the
     * same context.
     */
    private TravelStep currentStep;
    private TravelStep twoStepsBack;
    private TravelStep previousStep;
    private TravelStep nextStep;

    /**
     * Passed back to the listener when the walk hit box is tapped, so it must match this row's
     * position in the plan.
     */
    private int travelStepIndex;
    /**
     * Only forwarded to the description helper when building the row's accessibility text.
     */
    private final Place fromPlace;
    private final Place toPlace;
    /**
     * Set by bindDestination; a destination row is never rebound by updatePlan.
     */
    private boolean isDestination = false;

    private TravelPlan travelPlan;

    private TravelPlanDescriptionHelper travelPlanDescriptionHelper;

    /**
     * init runs first so the binding and visibility groups exist before anything else touches the
     * views; the step is stored here so getTravelStep works even before bind is called.
     */
    public TravelStepView(Context context, TravelStep travelStep, TravelInfoClickListener travelInfoClickListener, Place fromPlace, Place toPlace, int index) {
        super(context);
        init(context);
        this.currentStep = travelStep;
        this.fromPlace = fromPlace;
        this.toPlace = toPlace;
        travelPlanDescriptionHelper = new TravelPlanDescriptionHelper(context);
        this.travelInfoClickListener = travelInfoClickListener;
        this.travelStepIndex = index;
    }

    /**
     * Callers must check that bookingArrangements is non-null. The generated note has its {phone}
     * and {url} placeholders filled, with a missing phone or URL becoming an empty string; for
     * example "Call {phone}" with no phone becomes "Call ". The booking note follows after a blank
     * line only when both parts exist, and an empty string is returned when neither exists.
     */
    private String bookingArrangementsText() {
        String bookingArrangementsText;
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String note = currentStep.bookingArrangements.getGeneratedNote();
        if (note != null) {
            String phoneNumber = currentStep.bookingArrangements.getPhone();
            if (null == phoneNumber) {
                phoneNumber = "";
            }
            note = note.replace("{phone}", phoneNumber);
            String bookingUrl = currentStep.bookingArrangements.getUrl();
            if (null == bookingUrl) {
                bookingUrl = "";
            }
            note = note.replace("{url}", bookingUrl);
            stringBuilder.append(note);
        }

        String bookingNote = currentStep.bookingArrangements.getBookingNote();
        // The separator is added only when both parts are present, so a lone part never starts or
        // ends with blank lines.
        if (note != null && bookingNote != null) {
            stringBuilder.append("\n\n");
        }
        if (bookingNote != null) {
            stringBuilder.append(bookingNote);
        }

        bookingArrangementsText = stringBuilder.toString();
        return bookingArrangementsText;
    }

    private void configureMessages() {
        // Only the first message's containMessage result decides whether the icon is shown, but a
        // tap hands the listener the whole list.
        if (currentStep.messages != null && !currentStep.messages.isEmpty() && currentStep.messages.get(0).containMessage()) {
            planView.serviceMessage.setVisibility(View.VISIBLE);
            planView.serviceMessage.setOnClickListener(view -> travelInfoClickListener.onMessageClicked(currentStep.messages));
        } else {
            // Clearing the listener matters because a row can be rebound after its messages go
            // away.
            planView.serviceMessage.setVisibility(View.GONE);
            planView.serviceMessage.setOnClickListener(null);
        }
    }

    /**
     * Builds one text from up to three sections, the authority text, the coded notes and the
     * booking text, adding a blank-line separator only when text already exists and the next
     * section is non-empty. For example an authority name plus two notes A and B gives the
     * authority text, a blank line, "(A) first", a blank line, "(B) second". When the result is
     * empty the note view is left untouched, so text from an earlier bind stays.
     */
    private void configureNotes() {
        SpannableStringBuilder notesBuffer = new SpannableStringBuilder();
        if (currentStep.authorityName != null) {
            notesBuffer.append(getResources().getString(R.string.journey_info_text_battery_status, currentStep.authorityName));

            // getText is used instead of getString so the styling spans in the resource are kept
            // before HtmlTextUtils processes them.
            SpannableString formatting = new SpannableString(getResources().getText(R.string.journey_info_text_battery_status_heightened));
            CharSequence formattedSequence = HtmlTextUtils.transformHTMLSpans(formatting, getContext());
            notesBuffer.append(formattedSequence);
        }
        if (currentStep.notes != null) {
            if (!TextUtils.isEmpty(notesBuffer.toString()) && currentStep.notes.size() > 0) {
                notesBuffer.append("\n\n");
            }
            for (int i = 0; i < currentStep.notes.size(); i++) {
                Note note = currentStep.notes.get(i);
                notesBuffer.append("(").append(note.noteCode).append(") ").append(note.noteText);
                if (i < currentStep.notes.size() - 1) {
                    notesBuffer.append("\n\n");
                }
            }
        }
        if (currentStep.bookingArrangements != null) {
            String bookingText = bookingArrangementsText();
            if (!TextUtils.isEmpty(notesBuffer.toString()) && !TextUtils.isEmpty(bookingText)) {
                notesBuffer.append("\n\n");
            }
            notesBuffer.append(bookingText);
        }

        // The message group is shown only when there is something to display.
        if (!TextUtils.isEmpty(notesBuffer.toString())) {
            planView.noteView.setText(notesBuffer);
            exclusiveVisibilityGroup.showGroupById(MESSAGE_VIEW, false);
        }
    }

    /**
     * When occupancy is present, routeDirection is dereferenced, so any step with occupancy must
     * also carry a route direction. The icon's content description combines the occupancy wording
     * with a destination phrase that includes the line identifier when one exists.
     */
    private void configureOccupancy() {
        if (currentStep.occupancy != null) {
            planView.occupancyIcon.setVisibility(View.VISIBLE);
            planView.occupancyIcon.setImageResource(OccupancyMarshaller.getIcon(currentStep.occupancy));
            planView.occupancyIcon.setOnClickListener(view -> travelInfoClickListener.onOccupancyClicked());
            String destination = "";
            if (currentStep.routeDirection.publicIdentifier != null) {
                destination = getContext().getString(R.string.vehicle_next_stop_destination_with_line, currentStep.routeDirection.publicIdentifier);
            }
            else {
                destination = getContext().getString(R.string.vehicle_next_stop_destination_without_line);
            }
            String occupancyText = getContext().getString(OccupancyMarshaller.getStringDetails(currentStep.occupancy));
            String occupancyDetails = getContext().getString(R.string.vehicle_capacity, occupancyText, destination);
            planView.occupancyIcon.setContentDescription(occupancyDetails);
        } else {
            planView.occupancyIcon.setVisibility(View.GONE);
        }
    }

    /**
     * These views belong to a departing step and are hidden for the arrival-at-destination row.
     */
    private void hideIrrelevantViewsForDestination() {
        this.planView.stepDescription.setVisibility(GONE);
        this.planView.verticalLineBottom.setVisibility(GONE);
        this.planView.lineVehicleView.setVisibility(GONE);
        this.planView.lineName.setVisibility(GONE);
    }

    private void init(Context context) {
        // The layout is inflated straight into this RelativeLayout, so the binding's views are
        // children of this row.
        planView = TravelStepBinding.inflate(LayoutInflater.from(context), this, true);
        exclusiveVisibilityGroup = new MutuallyExclusiveVisibilityGroup();

        initViewGroups(exclusiveVisibilityGroup);
    }

    /**
     * horizontalLineTop is registered under every connector group, each with its own colour: blue
     * for the walk and arrival-from-walk groups, red for the rest. bottomTime belongs to the
     * route, both arrival and empty groups, so it takes part in each of those groups.
     */
    private void initViewGroups(MutuallyExclusiveVisibilityGroup exclusiveGroup) {
        // walk view
        exclusiveGroup.addView(planView.horizontalLineTop, WALK_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerBlueColor));
        exclusiveGroup.addView(planView.verticalLineBottomDotted, WALK_VIEW);
        exclusiveGroup.addView(planView.verticalLineMiddleDotted, WALK_VIEW);
        exclusiveGroup.addView(planView.walkIcon, WALK_VIEW);
        exclusiveGroup.addView(planView.horizontalLineTop, INTERCHANGE_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerRedColor));
        exclusiveGroup.addView(planView.interchangeLine, INTERCHANGE_VIEW);
        // 2 - route view
        exclusiveGroup.addView(planView.horizontalLineTop, ROUTE_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerRedColor));
        exclusiveGroup.addView(planView.verticalLineBottom, ROUTE_VIEW);
        exclusiveGroup.addView(planView.lineVehicleView, ROUTE_VIEW);
        exclusiveGroup.addView(planView.lineName, ROUTE_VIEW);
        exclusiveGroup.addView(planView.bottomTime, ROUTE_VIEW);

        // View for direct arrival from route
        exclusiveGroup.addView(planView.horizontalLineTop, ARRIVAL_ROUTE_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerRedColor));
        exclusiveGroup.addView(planView.verticalLineTop, ARRIVAL_ROUTE_VIEW);
        exclusiveGroup.addView(planView.bottomTime, ARRIVAL_ROUTE_VIEW);
        // View for direct arrival from walk
        exclusiveGroup.addView(planView.horizontalLineTop, ARRIVAL_WALK_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerBlueColor));
        exclusiveGroup.addView(planView.verticalLineTopDotted, ARRIVAL_WALK_VIEW);
        exclusiveGroup.addView(planView.verticalLineTopDotted, ARRIVAL_WALK_VIEW);
        exclusiveGroup.addView(planView.bottomTime, ARRIVAL_WALK_VIEW);

        // Empty last view
        exclusiveGroup.addView(planView.horizontalLineTop, EMPTY_VIEW, ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerRedColor));
        exclusiveGroup.addView(planView.verticalLineTop, EMPTY_VIEW, ContextCompat.getColor(planView.verticalLineTop.getContext(), R.color.smsPlannerRedColor));
        exclusiveGroup.addView(planView.bottomTime, EMPTY_VIEW);

        // View for messages
        exclusiveGroup.addView(planView.noteView, MESSAGE_VIEW);
    }

    /**
     * The zigzag line is hidden while the list is expanded and is shown again only once the
     * collapse animation has ended, so it does not overlap the closing list.
     */
    private Action onCollapseAnimationEnd() {
        return () -> {
            planView.intermediateStopsZigzagLine.setVisibility(View.VISIBLE);
        };
    }

    /**
     * Toggles on the container's visibility: when it is GONE the list expands, otherwise it
     * collapses. Child stop views are created only on the first expand, while the container is
     * empty, and are reused afterwards. The arrow icon and accessibility text are switched
     * together with the state.
     */
    private void onIntermediateStopsClicked(List<IntermediateStop> intermediates) {
        String numberOfStops = getContext().getString(R.string.stop_number, currentStep.intermediates.size());
        if (planView.intermediateStopsListContainer.getVisibility() == View.GONE) {
            planView.intermediateStopsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_black_top, 0);
            planView.intermediateStopsButton.setContentDescription(getContext().getString(R.string.multiple_stops_accessibility) + " " + numberOfStops);
            if (planView.intermediateStopsListContainer.getChildCount() == 0) {
                for (IntermediateStop stop : intermediates) {
                    IntermediateStopView intermediateStopView = new IntermediateStopView(getContext(), stop);
                    planView.intermediateStopsListContainer.addView(intermediateStopView);
                }
            }
            AnimationUtil.expandIntermediateStopsWithAnimation(planView.intermediateStopsListContainer);
            planView.intermediateStopsZigzagLine.setVisibility(View.INVISIBLE);
        } else {
            planView.intermediateStopsButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_black_bottom, 0);
            planView.intermediateStopsButton.setContentDescription(getContext().getString(R.string.hide_intermediate_stops_accessibility) + " " + numberOfStops);
            AnimationUtil.collapseIntermediateStopsWithAnimation(planView.intermediateStopsListContainer, onCollapseAnimationEnd());
        }
    }

    @SuppressLint("ResourceType")
    public void bind(TravelStep previousStep, TravelStep currentStep, TravelStep nextStep, TravelPlan travelPlan, TravelStep twoStepsBack) {
        this.previousStep = previousStep;
        this.twoStepsBack = twoStepsBack;
        this.nextStep = nextStep;
        this.currentStep = currentStep;
        this.travelPlan = travelPlan;

        planView.stepDescription.setVisibility(View.VISIBLE);

        // Walk followed by route shows the route's departure time; the branch for an arrival row
        // shows the previous step's end time instead.
        if (previousStep != null && previousStep.type == TravelStepType.WALK && currentStep.type == TravelStepType.ROUTE) {
            setDisplayTimeExpectedStartTimeOrStartTime(currentStep.displayTime, currentStep.expectedStartTime, currentStep.startTime);
        } else if (previousStep != null && nextStep != null && nextStep == currentStep) {
            setEndTimeOrExpectedEndTime(previousStep.expectedEndTime, previousStep.endTime);
            // An arrival row whose previous step had no expected end time hides its description as
            // well as its bottom time.
            if (this.planView.bottomTime.getVisibility() == View.GONE) {
                planView.stepDescription.setVisibility(GONE);
            }
        } else {
            if (currentStep == previousStep) {
                setDisplayTimeExpectedStartTimeOrStartTime(currentStep.displayTime, currentStep.expectedStartTime, currentStep.startTime);
            } else {
                setDisplayTimeExpectedStartTimeOrStartTime(currentStep.displayTime, currentStep.expectedStartTime, currentStep.startTime);
            }
        }
        // Must come after the time setters, because it reads the top time text that they just
        // wrote.
        this.planView.container.setContentDescription(travelPlanDescriptionHelper.getContentDescriptionForTravelStep(this.fromPlace, this.toPlace, currentStep, nextStep, planView.topTime.getText().toString()));
        // A passed step recolours the top time and shows the passed label; the colour is not
        // restored here when the step is not passed.
        if (currentStep.passed) {
            planView.topTime.setTextColor(getResources().getColor(R.color.smsPlannerRouteNumberBoxTextColor));
            planView.passedText.setVisibility(VISIBLE);
        } else {
            planView.passedText.setVisibility(GONE);
        }

        if (null != currentStep.stop) {
            this.planView.stopName.setText(currentStep.stop.description);

            String extra = currentStep.stop.extraText;
            String municipality = currentStep.stop.municipality;

            String extraStopText = null;
            // Blank means null or whitespace only. An extra text "North" with municipality
            // "Bergen" gives "North, Bergen"; a blank extra gives just the municipality; if both
            // are blank the view is hidden.
            if ((extra != null && !extra.trim().isEmpty()) || (municipality != null && !municipality.trim().isEmpty())) {
                if (extra != null && !extra.trim().isEmpty()) {
                    extraStopText = extra;

                    if (municipality != null && !municipality.trim().isEmpty()) {
                        extraStopText += ", " + municipality;
                    }
                } else {
                    extraStopText = municipality;
                }
            }

            if (extraStopText == null) {
                this.planView.stopExtraText.setVisibility(GONE);
            } else {
                this.planView.stopExtraText.setText(extraStopText);
                this.planView.stopExtraText.setVisibility(VISIBLE);
            }

            String platform = currentStep.stop.platform;

            // The platform view is only made visible here; without a platform its previous
            // visibility is kept.
            if (platform != null) {
                this.planView.trainPlatform.setPlatform(platform);
                planView.trainPlatform.setVisibility(View.VISIBLE);
            }
        }

        // A step equal to the next one marks the final empty row: only the empty connector group
        // is shown, with no padding, and all later configuration is skipped.
        if (currentStep.equals(nextStep)) {
            exclusiveVisibilityGroup.showGroupById(EMPTY_VIEW);
            planView.wrapper.setPadding(0, 0, 0, 0);
            return;
        } else if (currentStep.type == TravelStepType.ROUTE) {
            this.planView.wrapper.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.travel_history_cell_bottom_padding));
        } else {
            planView.wrapper.setPadding(0, 0, 0, 0);
        }

        // The wait is measured from the earlier step's end. For a repeated row the step two back
        // is used, otherwise the previous step; expected end is preferred over scheduled end.
        if (previousStep != null) {
            Date previousDate;
            if (currentStep == previousStep && twoStepsBack != null) {
                previousDate = twoStepsBack.expectedEndTime;
                if (previousDate == null) {
                    previousDate = twoStepsBack.endTime;
                }
            } else if (currentStep != previousStep) {
                previousDate = previousStep.expectedEndTime;
                if (previousDate == null) {
                    previousDate = previousStep.endTime;
                }
            } else {
                previousDate = null;
            }

            // With no usable earlier end time, the ISO wait duration of the step is shown instead,
            // and the method returns before the connector group, lines, occupancy, notes and
            // messages are set.
            if (previousDate == null) {
                Duration walkingMinutes = DurationIsoParser.parse(currentStep.waitDuration);
                if (walkingMinutes != null) {
                    String description = DurationToString.parseDuration(getContext(), walkingMinutes, false);
                    setDescription(getContext().getString(R.string.journey_details_wait, description));
                }
                return;
            }

            Date currentDate = currentStep.expectedStartTime;
            if (currentDate == null) {
                currentDate = currentStep.startTime;
            }

            if (currentDate != null) {
                // The absolute gap is truncated to whole minutes; an end at 10:05:00 and a start
                // at 10:17:40 differ by 760000 ms, which gives 12 minutes.
                long delta = Math.abs(previousDate.getTime() - currentDate.getTime());
                long minutes = TimeUnit.MILLISECONDS.toMinutes(delta);
                String description = DurationToString.parseMinutes(this.getContext(), minutes, false);
                setDescription(getContext().getString(R.string.journey_details_wait, description));
            }
        }

        // For a walk step the walk description hides stepDescription, so any wait text set above
        // is not shown.
        if (currentStep.type == TravelStepType.ROUTE) {
            exclusiveVisibilityGroup.showGroupById(ROUTE_VIEW);
        } else if (currentStep.type == TravelStepType.INTERCHANGE) {
            setDescription(getContext().getString(R.string.interchange_title));
            exclusiveVisibilityGroup.showGroupById(INTERCHANGE_VIEW);

        } else if (currentStep.type == TravelStepType.WALK) {
            // The minute count is cast to int before formatting, so any fractional part is
            // dropped.
            String displayMetersAndTime = planView.container.getContext().getString(R.string.journey_details_time_and_distance,
                    (int) Duration.getTotalMinutesFrom(currentStep.duration),
                    travelPlanDescriptionHelper.getDistanceFormatted(currentStep));
            setWalkAmountDescription(displayMetersAndTime);
            exclusiveVisibilityGroup.showGroupById(WALK_VIEW);
        }

        // These overrides run after the type group is shown, so the top connector follows the
        // previous step's type rather than the current group.
        if (previousStep != null) {
            if (previousStep.type == TravelStepType.ROUTE) {
                planView.horizontalLineTop.setBackgroundColor(ContextCompat.getColor(planView.horizontalLineTop.getContext(), R.color.smsPlannerRedColor));
                planView.verticalLineTop.setVisibility(VISIBLE);
                planView.verticalLineTopDotted.setVisibility(GONE);
                this.planView.interchangeLineBottom.setVisibility(View.GONE);
            } else if (previousStep.type == TravelStepType.WALK) {
                planView.verticalLineTopDotted.setVisibility(VISIBLE);
                planView.verticalLineTop.setVisibility(GONE);
                this.planView.interchangeLineBottom.setVisibility(View.GONE);

            } else if (previousStep.type == TravelStepType.INTERCHANGE) {
                planView.verticalLineTopDotted.setVisibility(GONE);
                planView.verticalLineTop.setVisibility(GONE);
                this.planView.interchangeLineBottom.setVisibility(VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the connector space on the first row so the layout
            // stays aligned with later rows.
            planView.verticalLineTop.setVisibility(INVISIBLE);
            planView.verticalLineTopDotted.setVisibility(INVISIBLE);
        }


        if (currentStep.routeDirection != null) {
            // When no description is shown, the line badge and name get explicit margins to make
            // up for the missing row; the layout params are changed in place.
            if (planView.stepDescription.getVisibility() == GONE) {
                ((RelativeLayout.LayoutParams) planView.lineVehicleView.getLayoutParams())
                        .setMargins(getResources().getDimensionPixelSize(R.dimen.travel_details_show_travel_history_leftmargin),
                                getResources().getDimensionPixelSize(R.dimen.travel_history_cell_bottom_padding),
                                getResources().getDimensionPixelSize(R.dimen.travel_step_line_vehicle_margin_end), 0);
                ((RelativeLayout.LayoutParams) planView.lineName.getLayoutParams()).setMargins(0,
                        getResources().getDimensionPixelSize(R.dimen.travel_step_line_name_margin_top),
                        getResources().getDimensionPixelSize(R.dimen.spacing_m),
                        getResources().getDimensionPixelSize(R.dimen.travel_history_cell_bottom_padding));
            }

            this.planView.lineVehicleView.setLineNumber(currentStep.routeDirection.publicIdentifier);
            this.planView.lineVehicleView.setVehicleIcon(ServiceModeHelper.getIconResForServiceMode(currentStep.routeDirection.serviceMode));
            this.planView.lineName.setText(currentStep.routeDirection.directionName);

            this.planView.lineInfoContainer.setOnClickListener(view -> travelInfoClickListener.onTravelDetailsClicked(currentStep));

            // The intermediate stops control is offered only for route steps that have an
            // intermediate list; the click toggles the list through onIntermediateStopsClicked.
            if (currentStep.intermediates != null && currentStep.type == TravelStepType.ROUTE) {
                this.planView.intermediateStopsView.setVisibility(VISIBLE);
                String numberOfStops = getContext().getString(R.string.stop_number, currentStep.intermediates.size());
                this.planView.intermediateStopsButton.setText(numberOfStops);
                this.planView.intermediateStopsButton.setContentDescription(getContext().getString(R.string.hide_intermediate_stops_accessibility) + " " + numberOfStops);
                this.planView.intermediateStopsButton.setOnClickListener(view -> onIntermediateStopsClicked(currentStep.intermediates));
            } else {
                this.planView.intermediateStopsView.setVisibility(GONE);
            }
        }

        // Occupancy is configured before the repeated-row return, so a repeated row still shows
        // it.
        configureOccupancy();

        // A row equal to its previous step hides its top connector and returns before notes and
        // messages, so those are set up only on the first of the pair.
        if (currentStep.equals(previousStep)) {
            planView.verticalLineTop.setVisibility(GONE);
            return;
        }

        configureNotes();
        configureMessages();
    }

    /**
     * Makes the description visible every time, undoing any earlier GONE from this bind.
     */
    private void setDescription(String description) {
        planView.stepDescription.setVisibility(View.VISIBLE);
        planView.stepDescription.setText(description);
    }

    /**
     * The top time is the display time if present, else the expected start, else the scheduled
     * start. With no display time, expected 10:07 and scheduled 10:05, the top shows 10:07 in red
     * and the bottom shows 10:05 struck through in blue. With only a scheduled time the top is
     * blue and the bottom time is hidden.
     */
    private void setDisplayTimeExpectedStartTimeOrStartTime(String displayTime, Date expectedStartTime, Date startTime) {
        String timeString = displayTime;
        boolean isBottomTimeVisible = true;
        int topTimeTextColor = R.color.smsPlannerRedColor;
        if (timeString == null) {
            if (expectedStartTime != null) {
                timeString = travelPlanDescriptionHelper.getReadableTime(expectedStartTime);
            } else {
                timeString = travelPlanDescriptionHelper.getReadableTime(startTime);
                planView.bottomTime.setVisibility(View.GONE);
                isBottomTimeVisible = false;
                topTimeTextColor = R.color.smsPlannerBlueColor;
            }
        }
        if (isBottomTimeVisible) {
            this.planView.bottomTime.setText(travelPlanDescriptionHelper.getReadableTime(startTime));
            planView.bottomTime.setTextColor(ContextCompat.getColor(planView.bottomTime.getContext(), R.color.smsPlannerBlueColor));
            // The strike-through flag is ORed onto the existing flags and is not removed anywhere
            // in this class.
            planView.bottomTime.setPaintFlags(planView.bottomTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            planView.bottomTime.setVisibility(View.VISIBLE);
        }
        this.planView.topTime.setText(timeString);
        this.planView.topTime.setTextColor(ContextCompat.getColor(planView.topTime.getContext(), topTimeTextColor));
    }

    /**
     * With an expected end, the expected end goes on top in red and the scheduled end is struck
     * through below; without one, the scheduled end goes on top in blue and the bottom time is
     * hidden.
     */
    private void setEndTimeOrExpectedEndTime(Date expectedEndTime, Date endTime) {
        // Holds whichever date ends up in the top time.
        Date null_prevObject = expectedEndTime;
        int resColor = R.color.smsPlannerBlueColor;
        if (expectedEndTime != null) {
            this.planView.bottomTime.setText(travelPlanDescriptionHelper.getReadableTime(endTime));
            planView.bottomTime.setTextColor(ContextCompat.getColor(planView.bottomTime.getContext(), R.color.smsPlannerBlueColor));
            planView.bottomTime.setPaintFlags(planView.bottomTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            planView.bottomTime.setVisibility(View.VISIBLE);
            resColor = R.color.smsPlannerRedColor;
        } else {
            planView.bottomTime.setVisibility(View.GONE);
            null_prevObject = endTime;
        }
        this.planView.topTime.setText(travelPlanDescriptionHelper.getReadableTime(null_prevObject));
        this.planView.topTime.setTextColor(ContextCompat.getColor(planView.topTime.getContext(), resColor));
    }

    /**
     * Showing the walk hit box also hides the general description, because the walk text takes its
     * place.
     */
    private void setWalkAmountDescription(String meterAndDuration) {
        this.planView.walkingDistanceHitBox.setVisibility(View.VISIBLE);
        this.planView.walkingDistanceHitBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index given at construction tells the listener which step's walk info to
                // open.
                travelInfoClickListener.onWalkInfoClicked(travelStepIndex);
            }
        });
        this.planView.walkTimeDescription.setText(meterAndDuration);
        this.planView.stepDescription.setVisibility(GONE);
    }

    public TravelStep getTravelStep() {
        return currentStep;
    }

    /**
     * previousStepDisplayTime must be non-null because isEmpty is called on it. When it is empty
     * the given time stands alone in blue; otherwise it is shown in red on top with the given time
     * struck through below. The connector group is chosen only for a previous ROUTE or WALK; other
     * types leave the groups as they were.
     */
    public void bindDestination(Place place, String timeDescription, String previousStepDisplayTime, TravelStepType previousType) {
        this.isDestination = true;

        hideIrrelevantViewsForDestination();

        this.planView.stopName.setText(place.getFullDescription());

        if (previousStepDisplayTime.isEmpty()) {
            this.planView.topTime.setText(timeDescription);
            planView.topTime.setTextColor(ContextCompat.getColor(planView.getRoot().getContext(), R.color.smsPlannerBlueColor));
            this.planView.topTime.setVisibility(View.VISIBLE);
            this.planView.bottomTime.setVisibility(View.GONE);
        } else {
            planView.topTime.setText(previousStepDisplayTime);
            planView.topTime.setVisibility(View.VISIBLE);
            planView.topTime.setTextColor(ContextCompat.getColor(planView.getRoot().getContext(), R.color.smsPlannerRedColor));
            planView.bottomTime.setTextColor(ContextCompat.getColor(planView.getRoot().getContext(), R.color.smsPlannerBlueColor));
            planView.bottomTime.setPaintFlags(planView.bottomTime.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            planView.bottomTime.setText(timeDescription);
            planView.bottomTime.setVisibility(View.VISIBLE);
            // The accessibility text then reports the time shown on top rather than the
            // struck-through one.
            timeDescription = previousStepDisplayTime;
        }

        if (previousType == TravelStepType.ROUTE) {
            exclusiveVisibilityGroup.showGroupById(ARRIVAL_ROUTE_VIEW);
        } else if (previousType == TravelStepType.WALK) {
            exclusiveVisibilityGroup.showGroupById(ARRIVAL_WALK_VIEW);
        }

        this.planView.container.setContentDescription(timeDescription + ", " + getContext().getString(R.string.destination) + ", " + place.getFullDescription());
    }

    /**
     * setPadding replaces all four paddings, so this and setLargePaddingTop override each other's
     * value.
     */
    public void setLargePaddingBottom() {
        planView.getRoot().setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.spacing_l));
    }

    public void setLargePaddingTop() {
        planView.getRoot().setPadding(0, getResources().getDimensionPixelSize(R.dimen.travel_history_cell_bottom_padding), 0, 0);
    }

    public void setStopName(String text) {
        planView.stopName.setText(text);
    }

    /**
     * Overwrites live fields on the step object in place, so any other holder of the same
     * TravelStep sees the changes. Expected times are copied as they come, so a null in the update
     * clears them. Non-destination rows are then rebound with the neighbours from the last bind.
     */
    public void updatePlan(TravelPlanUpdate travelPlanUpdate) {
        currentStep.displayTime = travelPlanUpdate.displayTime;
        currentStep.status = travelPlanUpdate.status;
        // Notes are replaced when they are null or non-empty; an existing empty list is kept.
        if (currentStep.notes == null || currentStep.notes.size() > 0) {
            currentStep.notes = travelPlanUpdate.notes;
        }
        currentStep.messages = travelPlanUpdate.messages;
        currentStep.intermediates = travelPlanUpdate.intermediates;
        currentStep.occupancy = travelPlanUpdate.occupancy;
        currentStep.passed = travelPlanUpdate.passed;
        currentStep.expectedStartTime = travelPlanUpdate.expectedTime;
        currentStep.expectedEndTime = travelPlanUpdate.expectedEndTime;

        if (!isDestination) {
            bind(previousStep, currentStep, nextStep, travelPlan, twoStepsBack);
        }
    }
}
