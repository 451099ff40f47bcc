/*
 * Holds the app's maps receive permission name as a string constant.
 */
package no.brirotra.planner;

public final class Manifest {
    public final static class permission {
        public static final String MAPS_RECEIVE = "no.brirotra.planner.permission.MAPS_RECEIVE";
    }
}
