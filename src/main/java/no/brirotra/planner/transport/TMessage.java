/*
 * A message with a short text and a long text.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TMessage implements Serializable {
    public String Short;
    public String Long;
}
