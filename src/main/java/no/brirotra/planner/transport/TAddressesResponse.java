/*
 * Response carrying an array of addresses plus the result and error fields it inherits.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TAddressesResponse extends TBaseResponse implements Serializable {
    public TAddress[] Addresses;
}
