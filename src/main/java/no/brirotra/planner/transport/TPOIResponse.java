/*
 * Response whose POI array holds TPlace entries, plus inherited result fields.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TPOIResponse extends TBaseResponse implements Serializable {
    public TPlace[] POI;
}
