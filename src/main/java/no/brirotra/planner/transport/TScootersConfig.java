/*
 * Lists the scooter operators; TClientConfig embeds it as scootersConfig.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TScootersConfig implements Serializable {
    public TScooterOperator[] operators;

    public TScootersConfig() {
    }
}
