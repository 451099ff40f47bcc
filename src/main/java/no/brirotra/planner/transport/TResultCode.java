/*
 * Outcome of a response; TBaseResponse defaults its resultCode to SUCCESS.
 */
package no.brirotra.planner.transport;

public enum TResultCode {
    SUCCESS,
    TEMPORARY_ERROR,
    PERMANENT_ERROR
}
