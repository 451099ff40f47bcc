/*
 * Common result and error fields that responses inherit; resultCode starts as SUCCESS unless it is
 * reassigned.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBaseResponse implements Serializable {
    public TResultCode resultCode = TResultCode.SUCCESS;
    public int errorCode;
    public String errorMessage;
}
