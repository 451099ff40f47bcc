package no.brirotra.planner.routeplanner.travelplans.domain

import no.brirotra.planner.message.domain.marshalling.MessageMarshaller
import no.brirotra.planner.stopgroups.domain.Note
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller
import no.brirotra.planner.stopgroups.domain.marshaling.RouteDirectionMarshaller
import no.brirotra.planner.stopgroups.domain.marshaling.StopMarshaller
import no.brirotra.planner.transport.TNote
import no.brirotra.planner.transport.TTravelPlan
import no.brirotra.planner.transport.TTravelStep
import no.brirotra.planner.utils.BrirotraDateUtils

object TravelPlanMarshaller {

    /**
     * Step type codes are compared ignoring case, so "Walk" and "WALK" both match.
     */
    private const val TRAVEL_STEP_WALK = "walk"
    private const val TRAVEL_STEP_ROUTE = "route"
    private const val TRAVEL_STEP_INTERCHANGE_GUARANTEED = "GUARANTEED"
    private const val TRAVEL_STEP_INTERCHANGE_NOT_GUARANTEED = "NOT_GUARANTEED"

    @JvmStatic
    fun toDomain(tTravelPlan: TTravelPlan): TravelPlan = TravelPlan().apply {
        startTime = BrirotraDateUtils.marshallTransportToDate(tTravelPlan.StartTime)
        endTime = BrirotraDateUtils.marshallTransportToDate(tTravelPlan.EndTime)
        travelSteps = toDomain(tTravelPlan.TravelSteps)
        id = tTravelPlan.id;
        shareUrl = tTravelPlan.url
        shortTransferTime = tTravelPlan.shortTransferTime
        expectedStartTime = BrirotraDateUtils.marshallTransportToDate(tTravelPlan.expectedStartTime)
        expectedEndTime = BrirotraDateUtils.marshallTransportToDate(tTravelPlan.expectedEndTime)
    }

    /**
     * Both known codes give true, so the result only says whether a recognised interchange code
     * was present: "guaranteed" gives true, while null or any other string gives false.
     */
    private fun toDomainInterchange(input: String?): Boolean = when {
        TRAVEL_STEP_INTERCHANGE_GUARANTEED.equals(input, true) -> true
        TRAVEL_STEP_INTERCHANGE_NOT_GUARANTEED.equals(input, true) -> true
        else -> false
    }

    /**
     * A null notes array yields a null list, not an empty one.
     */
    private fun toDomainNote(notes: Array<TNote>?): List<Note>? = notes?.map {
        Note().apply {
            noteCode = it.NoteCode
            noteText = it.Text
        }
    }

    /**
     * The output keeps the input's order and length, one TravelStep per TTravelStep.
     */
    private fun toDomain(tTravelSteps: Array<TTravelStep>): List<TravelStep> = tTravelSteps.map {
        TravelStep().apply {
            type = toDomain(it.Type)
            startTime = BrirotraDateUtils.marshallTransportToDate(it.StartTime)
            endTime = BrirotraDateUtils.marshallTransportToDate(it.EndTime)
            distance = it.Distance
            stopIdentifier = it.StopIdentifier
            duration = it.Duration
            status = PassingTimeMarshaller.toPassingTimeStatus(it.Status)
            path = it.Path
            tripIdentifier = it.TripIdentifier
            callIdentifier = it.CallIdentifier
            waitDuration = it.WaitDuration
            routeDirection = RouteDirectionMarshaller.toDomain(it.RouteDirection)
            stop = StopMarshaller.toDomain(it.Stop)
            displayTime = it.DisplayTime
            messages = MessageMarshaller.toDomainList(it.MessageList)
            // The first message is kept separately; it is null when the message list is null or
            // empty.
            message = messages?.firstOrNull()
            notes = toDomainNote(it.Notes)
            fromInterchange = toDomainInterchange(it.FromInterchange)
            toInterchange = toDomainInterchange(it.ToInterchange)
            occupancy = OccupancyMarshaller.toOccupancy(it.Occupancy)
            passed = it.Passed
            authorityName = it.AuthorityName

            bookingArrangements = BookingArrangementsMarshaller.toDomain(it.bookingArrangements)
            expectedStartTime = BrirotraDateUtils.marshallTransportToDate(it.ExpectedStartTime)
            expectedEndTime = BrirotraDateUtils.marshallTransportToDate(it.ExpectedEndTime)

        }
    }

    /**
     * An unrecognised type such as "ferry" gives a null type instead of an exception.
     */
    private fun toDomain(input: String): TravelStepType? = when {
        TRAVEL_STEP_WALK.equals(input, true) -> TravelStepType.WALK
        TRAVEL_STEP_ROUTE.equals(input, true) -> TravelStepType.ROUTE
        else -> null
    }
}
