/*
 * Lists three kinds of search item: street, point of interest and service mode.
 */
package no.brirotra.planner.search.datasource;

public enum ItemType {
    STREET, POI, SERVICE_MODE;
}
