/*
 * Booking contact details and notes; TTravelStep refers to it through bookingArrangements.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TBookingArrangements implements Serializable {

    public String phone;
    public String url;
    public String bookingNote;
    public String generatedNote;

}
