/*
 * Response carrying one TMessage plus the result and error fields it inherits.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TMessageResponse extends TBaseResponse implements Serializable {
    public TMessage Messages;
}
