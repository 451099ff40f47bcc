package no.brirotra.planner.usersaved;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.brirotra.planner.departure.Departure;

/**
 * Responsible for: Sorting {@code Departure}s list
 */

public class DepartureSorter {

    /**
     * Sorts the list in place by stop description, then by route identifier. A null list is left
     * as is.
     */
    public static void sortDeparturesByStopGroup(List<Departure> unsorted) {
        if (unsorted != null) {
            Collections.sort(unsorted, new Comparator<Departure>() {
                @Override
                public int compare(Departure lhs, Departure rhs) {
                    return sort(lhs, rhs);
                }
            });
        }
    }

    private static int sort(Departure lhs, Departure rhs) {
        if (lhs.getStop().description.equals(rhs.getStop().description)) {
            return sortByRouteDirection(lhs, rhs);
        } else {
            return lhs.getStop().description.compareTo(rhs.getStop().description);
        }
    }

    private static int sortByRouteDirection(Departure lhs, Departure rhs) {
        // An identifier with no digits would strip to an empty string, which parseInt rejects. So
        // if both sides have no digits, the raw identifiers are compared as strings, and an
        // identifier with no digits is placed after any identifier that has digits.
        if (doesNotContainDigit(lhs) && (doesNotContainDigit(rhs))) {
            return lhs.getRouteDirection().publicIdentifier.compareTo(rhs.getRouteDirection().publicIdentifier);
        }
        else if (doesNotContainDigit(lhs) || (doesNotContainDigit(rhs))) {
            return doesNotContainDigit(lhs) ? 1 : -1;
        }
        else if (publicIdentifiersWithoutLettersEquals(lhs, rhs)) {
            if (publicIdentifiersWithoutDigitsEquals(lhs, rhs)) {
                return sortByRouteDirectionName(lhs, rhs);
            }
            else {
                return sortByLettersOnly(lhs, rhs);
            }
        }
        else {
            // Numeric comparison puts "3" before "23", while string order would put "23" first.
            return sortByNumbersOnly(lhs, rhs);
        }
    }

    /**
     * Sort by publicIdentifieres numeric value
     * 2 , 23, 45
     */
    private static int sortByNumbersOnly(Departure lhs, Departure rhs) {
        // All digits are joined before parsing, so "1A2" is read as 12.
        Integer lSortableInt = Integer.valueOf(Integer.parseInt(lhs.getRouteDirection().publicIdentifier.replaceAll("[\\D]", "")));
        Integer rSortableInt = Integer.valueOf(Integer.parseInt(rhs.getRouteDirection().publicIdentifier.replaceAll("[\\D]", "")));
        return lSortableInt.compareTo(rSortableInt);
    }

    /**
     * Sort by route direction name (e.g. "Sekse K.4 Sandviken Nord")
     */
    private static int sortByRouteDirectionName(Departure lhs, Departure rhs) {
        return lhs.getRouteDirection().directionName.compareTo(rhs.getRouteDirection().directionName);
    }

    /**
     * Sort by publicIdentifieres alphabetical order
     * for example A20, A40 etc
     */
    private static int sortByLettersOnly(Departure lhs, Departure rhs) {
        return lhs.getRouteDirection().publicIdentifier.replaceAll("[\\d]", "").compareTo(rhs.getRouteDirection().publicIdentifier.replaceAll("[\\d]", ""));
    }

    /**
     * Check if Alphabetical parts (letters) we have equal values for lhs and rhs, to determine if value-part of
     * publicIdentifiers can be used to sort
     */
    private static boolean publicIdentifiersWithoutDigitsEquals(Departure lhs, Departure rhs) {
        return lhs.getRouteDirection().publicIdentifier.replaceAll("[\\d]", "").equals(rhs.getRouteDirection().publicIdentifier.replaceAll("[\\d]", ""));
    }

    /**
     * Check if numeric parts of we have equal values for lhs and rhs, to determine if value-part of
     * publicIdentifiers can be used to sort
     */
    private static boolean publicIdentifiersWithoutLettersEquals(Departure lhs, Departure rhs) {
        return Integer.valueOf(Integer.parseInt(lhs.getRouteDirection().publicIdentifier.replaceAll("[\\D]", "")))
            .equals(Integer.parseInt(rhs.getRouteDirection().publicIdentifier.replaceAll("[\\D]", "")));
    }

    /**
     * Check if publicidentifier does not contain a digit
     */
    private static boolean doesNotContainDigit(Departure departure) {
        return ! departure.getRouteDirection().publicIdentifier.matches(".*\\d.*");
    }
}
