/*
 * Declares an empty abstract class that can only be used through subclassing.
 */
package no.brirotra.planner.utils;

public abstract class BaseUtil {
}
