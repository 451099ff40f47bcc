/*
 * Name and value string pair; TAutocomplete uses an array of these as its default parameters.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TParam implements Serializable {
    public String Name;
    public String Value;
}
