/*
 * Response holding an array of places plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TPlacesResponse extends TBaseResponse implements Serializable {
    public TPlace[] places;
}
