/*
 * Declares an empty abstract class with no fields or methods.
 */
package no.brirotra.planner.map;

public abstract class MapBase {}
