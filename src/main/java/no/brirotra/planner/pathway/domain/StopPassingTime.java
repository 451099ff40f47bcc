/*
 * Extends the passing time with stop and route details; equality and hashing combine the parent's
 * result with four stop fields.
 */
package no.brirotra.planner.pathway.domain;

import java.io.Serializable;
import java.util.List;

import no.brirotra.planner.stopgroups.domain.PassingTime;
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop;

/*
 * Passing time at a single stop along a path, with additional stop info:
 * StopIdentifier
 * Description
 * TimeOffset
 * StopLocation
 * */
public class StopPassingTime extends PassingTime implements Serializable {


  public String stopDescription;

  public String stopIdentifier;
  public String timeOffset;
  public String stopLocation;
  public String platform;

  public String path;

  public String directionName;
  public String directionPublicIdentifier;
  public String extraText;

  public List<IntermediateStop> intermediateStops;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }

    // Using getClass rather than instanceof means a subclass instance never equals a plain
    // StopPassingTime.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    // Parent fields are compared first, so two stops differing only in inherited time data are not
    // equal.
    if (!super.equals(o)) {
      return false;
    }

    StopPassingTime that = (StopPassingTime) o;

    if (stopDescription != null ? !stopDescription.equals(that.stopDescription) : that.stopDescription != null) {
      return false;
    }
    if (stopIdentifier != null ? !stopIdentifier.equals(that.stopIdentifier) : that.stopIdentifier != null) {
      return false;
    }
    if (timeOffset != null ? !timeOffset.equals(that.timeOffset) : that.timeOffset != null) {
      return false;
    }
    if (stopLocation != null ? !stopLocation.equals(that.stopLocation) : that.stopLocation != null) {
      return false;
    }

    // platform, path, directionName, directionPublicIdentifier, extraText and intermediateStops
    // are ignored, so stops differing only in these compare equal.
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields equals checks, in a different order, keeping equal objects'
    // hashes equal provided the parent hash agrees with its equals.
    int result = super.hashCode();
    result = 31 * result + (stopIdentifier != null ? stopIdentifier.hashCode() : 0);
    result = 31 * result + (stopDescription != null ? stopDescription.hashCode() : 0);
    result = 31 * result + (timeOffset != null ? timeOffset.hashCode() : 0);
    result = 31 * result + (stopLocation != null ? stopLocation.hashCode() : 0);
    return result;
  }
}
