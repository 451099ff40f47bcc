/*
 * Declares a single check that tells callers whether some content should be shown.
 */
package no.brirotra.planner.rating.domain;

public interface ContentTrigger {
    boolean shouldShowContent();
}
