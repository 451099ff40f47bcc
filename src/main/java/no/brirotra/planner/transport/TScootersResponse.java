/*
 * Response holding an array of scooters plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TScootersResponse extends TBaseResponse implements Serializable {

    public TScooter[] scooters;

    public TScootersResponse() {
    }
}
