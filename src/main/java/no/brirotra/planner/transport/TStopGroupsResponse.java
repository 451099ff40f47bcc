/*
 * Response holding an array of stop groups plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopGroupsResponse extends TBaseResponse implements Serializable {
    public TStopGroup[] StopGroups;
}
