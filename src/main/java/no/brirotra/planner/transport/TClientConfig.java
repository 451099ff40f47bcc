/*
 * Client configuration sent as a response: two version-warning phase flags, a pinch flag,
 * autocomplete and scooter settings, and a geocode base URL.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TClientConfig extends TBaseResponse implements Serializable {

    public boolean versionWarningPhase1Enabled;
    public boolean versionWarningPhase2Enabled;

    public boolean pinchEnabled;
    public TAutocomplete autocomplete;

    public TScootersConfig scootersConfig;

    public String geocodeBaseUrl;

}
