/*
 * A requested travel date, either the moment of construction or a given date, readable as a
 * Calendar.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.presenter

import java.io.Serializable
import java.util.Calendar
import java.util.Date

import no.brirotra.planner.utils.BrirotraDateUtils

sealed class DesiredTravelDate(val date: Date) : Serializable {
    /**
     * The date is taken once at construction, so a kept or deserialized Now still holds that
     * moment.
     */
    class Now : DesiredTravelDate(BrirotraDateUtils.nowForNorway())
    class SpecificDate(date: Date) : DesiredTravelDate(date)

    fun getCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        calendar.time = date

        return calendar
    }
}
