/*
 * A serializable passing time: display text, status, timestamp, trip id, notes, occupancy and two
 * flags, with queries built on them. equals and hashCode use the same five fields, while the
 * helpers read the status, the notes and the flags.
 */
package no.brirotra.planner.stopgroups.domain;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import no.brirotra.planner.routeplanner.travelplans.domain.Occupancy;

public class PassingTime implements Serializable {
    public String displayTime;
    public String noteText;
    public List<Note> notes;
    public PassingTimeStatus status;
    public String tripId;
    public Date timestamp;
    public Occupancy occupancy;
    public boolean predictionInaccurate;
    public boolean passed;

    /**
     * Returns true only for a non-null list with at least one note, so a null list counts the same
     * as no notes.
     */
    public boolean containNotes() {
        return notes != null && !notes.isEmpty();
    }

    /**
     * Only displayTime, noteText, status, timestamp and tripId are compared; notes, occupancy,
     * predictionInaccurate and passed are ignored, so two times that differ only in those fields
     * are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PassingTime that = (PassingTime) o;

        if (displayTime != null ? !displayTime.equals(that.displayTime) : that.displayTime != null) {
            return false;
        }
        if (noteText != null ? !noteText.equals(that.noteText) : that.noteText != null) {
            return false;
        }
        if (status != that.status) {
            return false;
        }
        if (timestamp != null ? !timestamp.equals(that.timestamp) : that.timestamp != null) {
            return false;
        }
        if (tripId != null ? !tripId.equals(that.tripId) : that.tripId != null) {
            return false;
        }

        return true;
    }

    /**
     * Hashes the same five fields that equals compares, so equal objects always get equal hashes.
     */
    @Override
    public int hashCode() {
        int result = tripId != null ? tripId.hashCode() : 0;
        result = 31 * result + (displayTime != null ? displayTime.hashCode() : 0);
        result = 31 * result + (timestamp != null ? timestamp.hashCode() : 0);
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (noteText != null ? noteText.hashCode() : 0);
        return result;
    }

    public boolean isCancelled() {
        return status == PassingTimeStatus.CANCELLED;
    }

    public boolean isPredictionInaccurate() {
        return predictionInaccurate;
    }

    /**
     * Needs a status other than UNKNOWN or SCHEDULE and a non-empty display time. For example,
     * LATE with "" gives false, while a null status with a display time gives true, because null
     * differs from both excluded values.
     */
    public boolean hasRealTime() {
        return status != PassingTimeStatus.UNKNOWN && status != PassingTimeStatus.SCHEDULE && !TextUtils.isEmpty(displayTime);
    }

    public boolean hasPassed() { return passed; }
}
