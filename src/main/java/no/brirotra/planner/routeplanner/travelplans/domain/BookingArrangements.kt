/*
 * Immutable, Serializable value holding four nullable booking strings: a note, a generated note, a
 * url and a phone number.
 */
package no.brirotra.planner.routeplanner.travelplans.domain

import java.io.Serializable

data class BookingArrangements(val bookingNote: String?,
                               val generatedNote: String?,
                               val url: String?,
                               val phone: String?) : Serializable
