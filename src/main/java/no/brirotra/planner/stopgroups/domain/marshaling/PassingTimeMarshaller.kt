/*
 * Maps transport passing-time records into domain objects: PassingTime for a stop's departures,
 * and StopPassingTime for each stop of a trip. Both paths share the status, notes and
 * prediction-flag helpers. StopPassingTime also carries stop, direction, intermediate-stop and
 * path fields.
 */
package no.brirotra.planner.stopgroups.domain.marshaling

import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.stopgroups.domain.PassingTime
import no.brirotra.planner.stopgroups.domain.PassingTimeStatus
import no.brirotra.planner.transport.TNote
import no.brirotra.planner.transport.TPassingTime
import no.brirotra.planner.transport.TStopPassingTime
import no.brirotra.planner.transport.TTrip
import no.brirotra.planner.utils.BrirotraDateUtils

object PassingTimeMarshaller {

    @JvmStatic
    fun toDomain(quaysDtoList: Array<TPassingTime>?): List<PassingTime> {
        val quayDomainList = mutableListOf<PassingTime>()

        // A null array yields an empty list; each element goes through the private single-item
        // overload.
        quaysDtoList?.forEach { quayDto ->
            quayDomainList.add(toDomain(quayDto))
        }

        return quayDomainList
    }

    @JvmStatic
    fun toPassingTimeStatus(stringValue: String?): PassingTimeStatus {
        // Matching is exact and case-sensitive, so "late" or "On Time" map to UNKNOWN, as do null
        // and empty strings.
        return if (stringValue.isNullOrEmpty()) PassingTimeStatus.UNKNOWN
        else when (stringValue) {
            "Schedule" -> PassingTimeStatus.SCHEDULE
            "Early"    -> PassingTimeStatus.EARLY
            "Late"     -> PassingTimeStatus.LATE
            "OnTime"   -> PassingTimeStatus.ON_TIME
            "Cancelled"-> PassingTimeStatus.CANCELLED
            else       -> PassingTimeStatus.UNKNOWN
        }
    }

    @JvmStatic
    private fun toDomain(passingTimeDto: TPassingTime): PassingTime {

        return PassingTime().apply {
            tripId = passingTimeDto.TripIdentifier
            displayTime = passingTimeDto.DisplayTime
            timestamp = BrirotraDateUtils.marshallTransportToDate(passingTimeDto.Timestamp)
            status = toPassingTimeStatus(passingTimeDto.Status)
            // The flat note text is copied as well as the structured notes list on the next line.
            noteText = passingTimeDto.Note
            notes = toDomain(passingTimeDto.Notes)
            predictionInaccurate = mapPredictionInaccurate(passingTimeDto)
            passed = passingTimeDto.Passed
            occupancy = OccupancyMarshaller.toOccupancy(passingTimeDto.Occupancy)
        }
    }

    @JvmStatic
    fun toDomain(tripDto: TTrip?): List<StopPassingTime> {
        val stopPassingTimes = tripDto?.StopPassingTimes

        return if (stopPassingTimes != null) {
            stopPassingTimes.map {
                // TStopPassingTime is accepted where TPassingTime is expected, as
                // mapPredictionInaccurate shows, so both single-item overloads apply here. Kotlin
                // picks the more specific TStopPassingTime overload, which also fills the stop
                // fields.
                toDomain(it)
            }
        }
        else {
            listOf()
        }
    }

    /**
     * Unlike the other overloads it has no JvmStatic, so Java callers reach it through INSTANCE.
     */
    fun toDomain(stopPassingTimeDto: TStopPassingTime): StopPassingTime {
        return StopPassingTime().apply {
            timestamp = BrirotraDateUtils.marshallTransportToDate(stopPassingTimeDto.Timestamp)
            tripId = stopPassingTimeDto.TripIdentifier
            status = toPassingTimeStatus(stopPassingTimeDto.Status)
            displayTime = stopPassingTimeDto.DisplayTime
            notes = toDomain(stopPassingTimeDto.Notes)
            // Passing a TStopPassingTime here compiles only because it is a TPassingTime subtype,
            // so the prediction flag is read the same way for both kinds.
            predictionInaccurate = mapPredictionInaccurate(stopPassingTimeDto)
            passed = stopPassingTimeDto.Passed
            occupancy = OccupancyMarshaller.toOccupancy(stopPassingTimeDto.Occupancy)

            stopIdentifier = stopPassingTimeDto.StopIdentifier
            stopDescription = stopPassingTimeDto.StopDescription
            platform = stopPassingTimeDto.Platform
            extraText = stopPassingTimeDto.ExtraText
            timeOffset = stopPassingTimeDto.TimeOffset
            stopLocation = stopPassingTimeDto.StopLocation

            directionName = stopPassingTimeDto.DirectionName
            directionPublicIdentifier = stopPassingTimeDto.DirectionPublicIdentifier
            // A missing Stops array becomes an empty list, not null.
            intermediateStops = IntermediateStop.toDomain(stopPassingTimeDto.Stops)
            path = stopPassingTimeDto.Path
        }
    }

    @JvmStatic
    private fun toDomain(notes: Array<TNote>?): List<Note>? {

        // Null notes stay null rather than becoming an empty list, so a missing field (null) and
        // an empty array (empty list) remain distinguishable.
        if (notes == null) {
            return null
        }

       val result = mutableListOf<Note>()

        notes.forEach {
            val note = Note().apply {
                noteCode = it.NoteCode
                noteText = it.Text
            }

            result.add(note)
        }

        return result
    }

    private fun mapPredictionInaccurate(tPassingTime: TPassingTime): Boolean {
        // Only the exact string "true" gives true; null, "True" or "1" all give false.
        return tPassingTime.PredictionInaccurate?.let { it == "true" } ?: false
    }

}
