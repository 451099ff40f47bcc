/*
 * Response holding an array of detailed stop groups plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TStopGroupDetailsResponse extends TBaseResponse implements Serializable {

    public TStopGroupDetails[] StopGroups;

}
