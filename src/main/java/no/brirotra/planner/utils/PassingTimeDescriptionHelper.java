/*
 * Builds one spoken description of a departure list by joining text pieces with ". ". Example: a
 * single passing time "12:05" with no notes, no occupancy, and neither cancelled nor passed gives
 * "<departures>. 12:05. . ".
 */
package no.brirotra.planner.utils;

import android.content.Context;

import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.PassingTime;

public class PassingTimeDescriptionHelper {

  public static String getDescriptionForPassingTimes(Context context, List<PassingTime> passingTimes) {

    String ent = ". ";

    String passingTimeAccesibilityDescription = context.getString(R.string.departures) + ent;

    if (passingTimes != null && passingTimes.size() > 0) {
      for (PassingTime passingTime : passingTimes) {

        passingTimeAccesibilityDescription += passingTime.displayTime + ent;
        List<Note> notes = passingTime.notes;
        if (notes != null && notes.size() > 0) {
          // Only the first note is read; any further notes are left out.
          passingTimeAccesibilityDescription += notes.get(0).noteText + ent;
        } else {
          // With no notes, an empty segment is still added, so every departure keeps the same
          // number of separators.
          passingTimeAccesibilityDescription += ent;
        }

        if (passingTime.occupancy != null) {
          OccupancyMarshaller om = OccupancyMarshaller.INSTANCE;
          passingTimeAccesibilityDescription += context.getString(om.getString(passingTime.occupancy)) + ent;
        }

        // A cancelled departure is never also announced as passed.
        if (passingTime.isCancelled()) {
          passingTimeAccesibilityDescription += context.getString(R.string.cancelled) + ent;
        } else if (passingTime.hasPassed()) {
          passingTimeAccesibilityDescription += context.getString(R.string.passed) + ent;
        }
      }
    } else if(passingTimes != null && passingTimes.size() == 0) {
      // An empty list replaces the departures header entirely instead of appending to it.
      passingTimeAccesibilityDescription = context.getString(R.string.no_departures);
    } else {
      // A null list yields only the separator ". ".
      passingTimeAccesibilityDescription = ent;
    }

    return passingTimeAccesibilityDescription;
  }
}
