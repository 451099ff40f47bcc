/*
 * Integer error code constants whose values coincide with HTTP status numbers; the class holds no
 * instance state.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TErrorCode implements Serializable {

    public final static int UNKNOWN_RESOURCE     = 302;
    public final static int SERVER_ERROR         = 500;
    public final static int UNKNOWN_VERSION      = 505;

    public final static int BAD_RESOURCE_FORMAT         = 415;
    public final static int OPERATION_NOT_ALLOWED       = 405;

    /**
     * Alias, so an unknown stop group reports the same value as UNKNOWN_RESOURCE, 302.
     */
    public final static int UNKNOWN_STOP_GROUP = UNKNOWN_RESOURCE;

}
