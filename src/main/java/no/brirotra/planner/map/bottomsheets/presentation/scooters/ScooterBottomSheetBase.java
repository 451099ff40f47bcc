/*
 * Declares an empty abstract class with no fields or methods.
 */
package no.brirotra.planner.map.bottomsheets.presentation.scooters;

public abstract class ScooterBottomSheetBase {}
