/*
 * Holds one public string constant whose value equals its own name.
 */
package no.brirotra.planner.stopgroups.domain;

public class StopGroupExtra {
    public static final String EXTRA_STOPGROUP = "EXTRA_STOPGROUP";
}
