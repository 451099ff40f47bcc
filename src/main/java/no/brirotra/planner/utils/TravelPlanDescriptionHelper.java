/*
 * Builds text about travel plans: spoken descriptions of a whole plan and of single steps,
 * durations, time ranges with adjusted times coloured, and date labels. Most instance methods read
 * strings through a weakly held Context, and getStringForByRes returns "" once that Context is
 * gone, so those parts quietly drop out of the text. messagesDescription is shared state:
 * buildMessagesDescription sets it, and combineExtraViewsDescriptions only includes it when it was
 * called first.
 */
package no.brirotra.planner.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep;
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStepType;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.ServiceMode;

public class TravelPlanDescriptionHelper {

  /**
   * Both static formatters are synchronized on the class, so calls from different threads run one
   * at a time.
   */
  public static synchronized String formatTime(Date date) {
    return BrirotraDateUtils.toDisplayDate(date);
  }

  private static synchronized String formatDate(Date date) {
    String pattern = "dd.MM.yyyy";
    // Day and month are zero-padded to two digits and the year has four digits, separated by dots.
    SimpleDateFormat formatter = BrirotraDateUtils.getSimpleDateFormatForNorway(pattern);
    return formatter.format(date);
  }

  /**
   * Splits the minutes into whole hours and remaining minutes by truncation. Example: 125.0 gives
   * hours 2 and minutes 5, so the abbreviated form is "2<hours_short> 5 min" and the full form is
   * "2 <hours> 5 <minutes>". 60.0 abbreviated gives "1<hours_short> " with a trailing space and no
   * minute part.
   */
  private static String parseDuration(Context context, double durationMinutes, boolean isAbbreviated) {

    int hours = (int) (durationMinutes / 60.0f);
    int minutes = (int) (durationMinutes % 60.0f);

    StringBuilder resultStringBuilder = new StringBuilder();

    if (isAbbreviated) {
      if (hours > 0) {
        resultStringBuilder.append(hours).append(context.getString(R.string.hours_short)).append(" ");
      }
    } else {
      if (hours == 1) {
        resultStringBuilder.append(hours).append(" ").append(context.getString(R.string.hour_with_lowercase_char)).append(" ");
      } else if (hours > 1) {
        resultStringBuilder.append(hours).append(" ").append(context.getString(R.string.hours)).append(" ");
      }
    }

    // The minute part is written when it is nonzero, or when nothing has been written yet, so a
    // duration under one minute still reads "0 min".
    if (minutes > 0 || (minutes == 0 && resultStringBuilder.length() < 1)) {
      if (isAbbreviated) {
        resultStringBuilder.append(minutes).append(" min");
      } else {
        resultStringBuilder.append(minutes).append(" ").append(context.getString(R.string.minutes_with_lowercase_char));
      }
    }

    return resultStringBuilder.toString();
  }

  private final WeakReference<Context> weakContext;
  /**
   * Stays null until buildMessagesDescription runs.
   */
  private String messagesDescription = null;

  public TravelPlanDescriptionHelper(Context context) {
    weakContext = new WeakReference<>(context);
  }

  public String buildMessagesDescription(String planDisruptions) {
    // The disruption text is appended right after the header string, with no separator.
    this.messagesDescription = getStringForByRes(R.string.disruptions_on_route) + planDisruptions;
    return messagesDescription;
  }

  private String getStringForByRes(@StringRes int res) {
    Context context = weakContext.get();
    return context != null ? context.getString(res) : "";
  }

  /**
   * Appends its parts in a fixed order: ticket prompt, fee alert, booking status, disruption
   * messages. The ticket prompt gets no separator, and every other part is followed by ". ". If
   * nothing is present, the result is "".
   */
  public String combineExtraViewsDescriptions(boolean showSignFeeAlert, String signFeeAlert, String bookingStatus) {
    StringBuilder resultDescription = new StringBuilder();
    if (showSignFeeAlert) {
      resultDescription.append(getStringForByRes(R.string.buy_ticket));
    }
    if (signFeeAlert != null) {
      resultDescription.append(signFeeAlert).append(". ");
    }
    if (bookingStatus != null) {
      resultDescription.append(bookingStatus).append(". ");
    }
    if (messagesDescription != null) {
      resultDescription.append(messagesDescription).append(". ");
    }

    return resultDescription.toString();
  }

  /**
   * Format strings come from the passed context, while other strings come from the weak Context.
   * tp.travelSteps and extraViewsDescriptions must be non-null, because both are read without a
   * null check.
   */
  public String getContentDescription(Context context, TravelPlan tp, Integer numberOfPlan, String extraViewsDescriptions) {
    StringBuilder tpAccessibilityDescription = new StringBuilder();

    tpAccessibilityDescription.append(context.getResources().getString(R.string.forslag, numberOfPlan));

    if (tp.hasBookingArrangements()) {
      tpAccessibilityDescription.append(getStringForByRes(R.string.booking)).append(". ");
    }

    // "Adjusted" is spoken once if either expected time exists. Each end of the trip then prefers
    // its expected time over the scheduled one.
    if (tp.expectedStartTime != null || tp.expectedEndTime != null) {
      tpAccessibilityDescription.append(context.getResources().getString(R.string.adjusted)).append(", ");
    }

    tpAccessibilityDescription.append(context.getResources().getString(R.string.from));
    if (tp.expectedStartTime != null) {
      tpAccessibilityDescription.append(formatTime(tp.expectedStartTime));
    } else {
      tpAccessibilityDescription.append(formatTime(tp.startTime));
    }

    tpAccessibilityDescription.append(context.getResources().getString(R.string.at));
    if (tp.expectedEndTime != null) {
      tpAccessibilityDescription.append(formatTime(tp.expectedEndTime));
    } else {
      tpAccessibilityDescription.append(formatTime(tp.endTime));
    }
    tpAccessibilityDescription.append(". ");

    tpAccessibilityDescription.append(getStringForByRes(R.string.duration));
    tpAccessibilityDescription.append(getDuration(tp, false)).append(". ");

    // The count handed to numberOfChanges is the number of steps, walking steps included.
    String noChanges = context.getResources().getString(R.string.numberOfChanges, tp.travelSteps.size()) + ". ";
    tpAccessibilityDescription.append(noChanges);

    for (TravelStep travelStep : tp.travelSteps) {

      String typeOfTravelStep = getTypeForStep(travelStep, context);
      tpAccessibilityDescription.append(typeOfTravelStep).append(", ");

      if (travelStep.routeDirection != null) {
        tpAccessibilityDescription.append(getStringForByRes(R.string.line)).append(travelStep.routeDirection.publicIdentifier).append(". ");
      }
      // The connection text is appended with no separator after it.
      if (travelStep.toInterchange) {
        tpAccessibilityDescription.append(getStringForByRes(R.string.connection));
      }
    }

    tpAccessibilityDescription.append(context.getResources().getString(R.string.travel_plan));
    if (!extraViewsDescriptions.isEmpty()) {
      tpAccessibilityDescription.append(extraViewsDescriptions);
    }

    return tpAccessibilityDescription.toString();
  }

  private String getTypeForStep(TravelStep step, Context context) {
    String result = "";
    // step.type must be non-null, because switching on a null enum throws. Types other than WALK
    // and ROUTE give "", and so does a ROUTE whose mode falls in none of the four families, such
    // as LIFT or null.
    switch (step.type) {
      case WALK:
        String walkType = context.getString(R.string.walking_minutes, getWalkDuration(step.duration, context));
        result = walkType;
        break;
      case ROUTE:
        ServiceMode serviceMode = step.getServiceMode();
        if (ServiceModeTypeResolver.isCollapsedToBoatType(serviceMode)) {
          result = getStringForByRes(R.string.travel_by_boat);
        } else if (ServiceModeTypeResolver.isCollapsedToBusType(serviceMode)) {
          result = getStringForByRes(R.string.travel_by_bus);
        } else if (ServiceModeTypeResolver.isCollapsedToTrainType(serviceMode)) {
          result = getStringForByRes(R.string.travel_by_train);
        } else if (ServiceModeTypeResolver.isCollapsedToRailType(serviceMode)) {
          result = getStringForByRes(R.string.travel_by_light_rail);
        }

        break;
    }
    return result;
  }

  /**
   * Chooses between three forms: a walk; a route step that differs from the next step; and a route
   * step equal to the next step, which only gives the time-restriction text. Any other case
   * returns "".
   */
  public String getContentDescriptionForTravelStep(Place fromPlace, Place toPlace, TravelStep travelStep, TravelStep nextTravelStep, String timeSinceUpdate) {
    StringBuilder contentDescription = new StringBuilder();
    if (travelStep.type == TravelStepType.WALK) {
      contentDescription.append(getStringForByRes(R.string.walk)).append(", ");
      // travelStep.stop must be non-null here. If it has no description, fromPlace is spoken
      // instead.
      if (travelStep.stop.getDescription() != null) {
        contentDescription.append(travelStep.stop.getDescription());
        if (travelStep.stop.platform != null) {
          contentDescription.append(", ").append(getStringForByRes(R.string.platform)).append(": ").append(travelStep.stop.platform);
        }
      } else {
        contentDescription.append(fromPlace.getDescription());
      }
      contentDescription.append(". ");
      contentDescription.append(getStringForByRes(R.string.to)).append(", ");
      // The walk ends at the next step's stop when there is one, otherwise at toPlace.
      if (nextTravelStep != null && nextTravelStep.stop != null) {
        contentDescription.append(nextTravelStep.stop.getDescription());
        if (nextTravelStep.stop.platform != null) {
          contentDescription.append(", ").append(getStringForByRes(R.string.platform)).append(" ").append(nextTravelStep.stop.platform);
        }
      } else {
        contentDescription.append(toPlace.getDescription());
      }
      contentDescription.append(". Ca. ").append(Duration.getTotalMinutesFrom(travelStep.duration)).append(" ").append(getStringForByRes(R.string.minutes_with_lowercase_char)).append(". ");
      contentDescription.append(getDistanceFormatted(travelStep));

    } else if (travelStep.type == TravelStepType.ROUTE && !travelStep.equals(nextTravelStep)) {

      // routeDirection must be non-null in this branch.
      contentDescription.append(getStringForByRes(R.string.take_the)).append(" ").append(getStringForByRes(R.string.travel_description_in)).append(" ").append(travelStep.routeDirection.publicIdentifier);
      contentDescription.append(", ");
      Context context = weakContext.get();
      if (context != null) {
        // Without a Context, the mode name is left out and the text reads ", , " at this point.
        contentDescription.append(ServiceModeHelper.getDescriptionForServiceMode(context, travelStep.routeDirection.serviceMode));
      }
      contentDescription.append(", ").append(travelStep.routeDirection.directionName).append(". ");

      contentDescription.append(getStringForByRes(R.string.from_stop)).append(" ");
      if (travelStep.stop != null) {
        contentDescription.append(travelStep.stop.getDescription());
        if (travelStep.stop.platform != null) {
          contentDescription.append(", ").append(getStringForByRes(R.string.platform)).append(": ").append(travelStep.stop.platform);
        }
      } else {
        contentDescription.append(fromPlace.getDescription());
      }
      contentDescription.append(". ");

      contentDescription.append(getStringForByRes(R.string.destination)).append(", ");

      if (nextTravelStep != null && nextTravelStep.stop != null) {
        contentDescription.append(nextTravelStep.stop.getDescription());
      } else {
        contentDescription.append(toPlace.getDescription());
      }
      contentDescription.append(". ");

      // "Scheduled" is only prefixed when a display time exists. Otherwise the text says time
      // unknown, followed by timeSinceUpdate.
      if (travelStep.displayTime != null) {
        contentDescription.append(getStringForByRes(R.string.scheduled)).append(" ");
      }
      contentDescription.append(getStringForByRes(R.string.departure)).append(" ");
      if (travelStep.displayTime != null) {
        contentDescription.append(getStringForByRes(R.string.at_lowercase)).append(" ").append(travelStep.displayTime);
      } else {
        contentDescription.append(getStringForByRes(R.string.time_unknown)).append(" ").append(timeSinceUpdate);
      }
      // Each note becomes "(code) , text", with notes joined by ", \n". Two notes give "(A) , x,
      // \n(B) , y".
      StringBuilder notes = new StringBuilder();
      if (travelStep.notes != null) {
        for (int j = 0; j < travelStep.notes.size(); j++) {
          Note note = travelStep.notes.get(j);
          notes.append("(").append(note.noteCode);
          notes.append(") , ");
          notes.append(note.noteText);
          if (j < travelStep.notes.size() - 1) {
            notes.append(", \n");
          }
        }
      }
      // The notes section is added only when at least one note exists.
      if (!TextUtils.isEmpty(notes.toString())) {
        contentDescription.append(", ").append(getStringForByRes(R.string.notes)).append(", ");
        contentDescription.append(notes);
      }
    } else if (travelStep.type == TravelStepType.ROUTE && travelStep.equals(nextTravelStep)) {
      // nextTravelStep.stop must be non-null, because its description is read directly.
      contentDescription.append(" ").append(nextTravelStep.stop.description).append(" ").append(getStringForByRes(R.string.time_restriction)).append(" ").append(timeSinceUpdate);
    }
    return contentDescription.toString();
  }

  public String getWalkDuration(String stepDuration, Context context) {
    // A duration that cannot be parsed gives an empty string.
    Duration walkDuration = DurationIsoParser.parse(stepDuration);
    String duration = "";
    if (walkDuration != null) {
       duration = DurationToString.parseDuration(context, walkDuration, false);
    }
    return duration;
  }

  public String getDistanceFormatted(TravelStep step) {
    return Distance.fromString(step.distance).toStringFormatted();
  }

  /**
   * Uses scheduled times, not expected ones. The absolute difference is truncated to whole
   * minutes, so 90.5 minutes becomes 90, and an end before the start still gives a positive value.
   */
  private double getTotalMinutesDiff(TravelPlan tp) {
    long diff = tp.endTime.getTime() - tp.startTime.getTime();
    return TimeUnit.MILLISECONDS.toMinutes(Math.abs(diff));
  }

  /**
   * Returns "" once the Context has been collected.
   */
  public String getDuration(TravelPlan tp, boolean abbreviated) {
    double durationMinutes = getTotalMinutesDiff(tp);
    Context context = weakContext.get();
    if (context != null) {
     return  parseDuration(context, durationMinutes, abbreviated);
    }

    return "";
  }

  public String getFromToTimeText(TravelPlan tp) {
    // Uses scheduled times only, even when expected times exist.
    return formatTime(tp.startTime) + " - " + formatTime(tp.endTime);
  }

  /**
   * Expected times replace scheduled ones and are coloured with textColorResource, which is passed
   * straight to the span as its colour. Example: "10:00 - 10:30" has length 13, so an adjusted
   * start spans 0 to 13 - 3 - 5 = 5 and an adjusted end spans 8 to 13.
   */
  public SpannableString getFormattedTravelTimeSpannable(TravelPlan plan, int textColorResource) {
    String ent = " - ";
    boolean startIsAdjusted = false;
    boolean endIsAdjusted = false;

    Date startTime = plan.expectedStartTime;
    if (startTime != null) {
      startIsAdjusted = true;
    } else {
      startTime = plan.startTime;
    }

    Date endTime = plan.expectedEndTime;
    if (endTime != null) {
      endIsAdjusted = true;
    } else {
      endTime = plan.endTime;
    }

    String from = formatTime(startTime);
    String to = formatTime(endTime);

    String oldFromTo = from + ent + to;

    SpannableString spanTimes = new SpannableString(oldFromTo);
    if (startIsAdjusted) {
      int startingColorPosition = 0;
      int startingColorPositionEnd = oldFromTo.length() - ent.length() - to.length();
      spanTimes.setSpan(new ForegroundColorSpan(textColorResource), startingColorPosition, startingColorPositionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (endIsAdjusted) {
      int colorIndexEnd = oldFromTo.length();
      int colorIndexStart = colorIndexEnd - to.length();
      spanTimes.setSpan(new ForegroundColorSpan(textColorResource), colorIndexStart, colorIndexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    return spanTimes;
  }

  public String getReadableTime(Date date) {
    return formatTime(date);
  }

  public String getDateText(TravelPlan tp) {
      String dateText = "";

      // A start time that is today gives the today text. If moving the start back one day lands on
      // today, the start is tomorrow. Any other day, past days included, gives the formatted date.
      if (DateUtils.isToday(tp.startTime.getTime())) {
        dateText += getStringForByRes(R.string.departure_today); // i dag
      } else if (DateUtils.isToday(tp.startTime.getTime() - DateUtils.DAY_IN_MILLIS)) {
          dateText += getStringForByRes(R.string.departure_tomorrow);
      } else {
          dateText += formatDate(tp.startTime);
      }

      return dateText;
  }

  public String getDateTextWithDate(TravelPlan tp) {
    String dateText = "";

    if (DateUtils.isToday(tp.startTime.getTime())) {
      // Same choice as getDateText, but the today and tomorrow labels are followed by " - " and
      // the formatted date.
      dateText += getStringForByRes(R.string.departure_today) +" - "+ formatDate(tp.startTime); // i dag
    } else if (DateUtils.isToday(tp.startTime.getTime() - DateUtils.DAY_IN_MILLIS)) {
      dateText += getStringForByRes(R.string.departure_tomorrow) +" - "+ formatDate(tp.startTime);
    } else {
      dateText += formatDate(tp.startTime);
    }

    return dateText;
  }
}
