/*
 * Autocomplete settings: endpoint, debounce delay, minimum input length and default name-value
 * parameters.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TAutocomplete implements Serializable {
    public String endpoint;
    public int debounceMillis;
    public int minimumChars;
    public TParam[] defaultParams;
}
