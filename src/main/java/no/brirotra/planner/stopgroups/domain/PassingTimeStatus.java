/*
 * The statuses a passing time can have, from unknown or scheduled through to cancelled.
 */
package no.brirotra.planner.stopgroups.domain;

import java.io.Serializable;

public enum PassingTimeStatus implements Serializable {
    UNKNOWN,
    SCHEDULE,
    EARLY,
    ON_TIME,
    LATE,
    CANCELLED
}
