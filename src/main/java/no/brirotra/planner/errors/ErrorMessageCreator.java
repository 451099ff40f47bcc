/*
 * Contract that maps any Throwable to a message string; implementations choose the wording.
 */
package no.brirotra.planner.errors;

public interface ErrorMessageCreator {

    String getMessageForError(Throwable t);
}
