/*
 * Declares an empty abstract class with no fields or methods.
 */
package no.brirotra.planner.main;

public abstract class MainFlowHelper {}
