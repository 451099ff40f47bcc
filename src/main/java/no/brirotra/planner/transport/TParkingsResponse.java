/*
 * Response holding an array of parkings plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TParkingsResponse extends TBaseResponse implements Serializable {
    public TParking[] parkings;
}
