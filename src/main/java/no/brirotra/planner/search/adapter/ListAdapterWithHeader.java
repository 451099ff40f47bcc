/*
 * Lets a list adapter expose the section header its rows belong under.
 */
package no.brirotra.planner.search.adapter;

public interface ListAdapterWithHeader {

    SectionHeader getSectionHeader();
}
