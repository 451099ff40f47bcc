/*
 * Scooter operator identity made of icon URL, identifier and name; TScootersConfig lists these.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TScooterOperator implements Serializable {
    public String iconUrl;
    public String id;
    public String name;

    public TScooterOperator() {
    }
}
