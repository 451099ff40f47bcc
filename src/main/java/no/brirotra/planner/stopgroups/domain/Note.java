/*
 * A serializable note made of a text and a code, compared by value. equals and hashCode both use
 * just these two fields, and both accept null. Two notes with equal codes and equal texts, or with
 * null in the same places, are therefore equal and have the same hash.
 */
package no.brirotra.planner.stopgroups.domain;

import java.io.Serializable;

public class Note implements Serializable {
    public String noteText;
    public String noteCode;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Note note = (Note) o;

        if (noteCode != null ? !noteCode.equals(note.noteCode) : note.noteCode != null) {
            return false;
        }
        if (noteText != null ? !noteText.equals(note.noteText) : note.noteText != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = noteCode != null ? noteCode.hashCode() : 0;
        result = 31 * result + (noteText != null ? noteText.hashCode() : 0);
        return result;
    }
}
