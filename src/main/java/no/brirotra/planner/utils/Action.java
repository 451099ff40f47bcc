/*
 * Declares a single callback with no arguments and no result, run through execute.
 */
package no.brirotra.planner.utils;

public interface Action {
    void execute();
}
