/*
 * Maps a transport booking arrangements object to the domain one, copying bookingNote,
 * generatedNote, url and phone in constructor order; a null input gives null.
 */
package no.brirotra.planner.routeplanner.travelplans.domain;

import no.brirotra.planner.transport.TBookingArrangements;

public final class BookingArrangementsMarshaller {
   public static final int $stable = 0;
   public static final BookingArrangementsMarshaller INSTANCE = new BookingArrangementsMarshaller();

   private BookingArrangementsMarshaller() {
   }

   public static final BookingArrangements toDomain(TBookingArrangements tBookingArrangements) {
      BookingArrangements bookingArrangements;
      if (tBookingArrangements != null) {
         bookingArrangements = new BookingArrangements(
            tBookingArrangements.bookingNote, tBookingArrangements.generatedNote, tBookingArrangements.url, tBookingArrangements.phone
         );
      } else {
         bookingArrangements = null;
      }

      return bookingArrangements;
   }
}
