/*
 * Declares an empty abstract class with no fields or methods.
 */
package no.brirotra.planner.map.bottomsheets.presentation;

public abstract class BottomSheetBase {}
