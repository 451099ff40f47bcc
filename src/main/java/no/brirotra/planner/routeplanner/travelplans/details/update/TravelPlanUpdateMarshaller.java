package no.brirotra.planner.routeplanner.travelplans.details.update;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.message.domain.marshalling.MessageMarshaller;
import no.brirotra.planner.routeplanner.travelplans.domain.OccupancyMarshaller;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.marshaling.IntermediateStop;
import no.brirotra.planner.stopgroups.domain.marshaling.PassingTimeMarshaller;
import no.brirotra.planner.transport.TBatchItem;
import no.brirotra.planner.transport.TBatchResponse;
import no.brirotra.planner.transport.TCall;
import no.brirotra.planner.transport.TIntermediateStop;
import no.brirotra.planner.transport.TNote;
import no.brirotra.planner.utils.BrirotraDateUtils;

public class TravelPlanUpdateMarshaller {

    public static List<TravelPlanUpdate> toDomain(TBatchResponse batchResponse) {
        List<TravelPlanUpdate> domainList = new ArrayList<>();

        TBatchItem[] batch = batchResponse.batch;
        // A response with no batch yields an empty list, never null.
        if (batch == null) {
            return domainList;
        }

        for (TBatchItem response : batch) {
            TCall[] calls = response.result.Calls;
            // Items with no calls, or whose first call is null, are dropped, so the list can be
            // shorter than the batch and positions need not match; for three items where the
            // second has an empty Calls array the result holds two updates.
            if (calls != null && calls.length > 0) {
                // Only the first call of an item is read; any further calls in it are ignored.
                TCall call = calls[0];
                if (call != null) {
                    TravelPlanUpdate update = toDomain(call);
                    domainList.add(update);
                }
            }
        }

        return domainList;
    }

    private static List<IntermediateStop> toDomainIntermediates(
            TIntermediateStop[] tIntermediateStops) {
        // Null input gives null rather than an empty list, so a missing array stays
        // distinguishable from an empty one.
        if (tIntermediateStops == null) {
            return null;
        }
        List<IntermediateStop> intermediateStops = new ArrayList<>();
        for (TIntermediateStop transport : tIntermediateStops) {
            intermediateStops.add(IntermediateStop.toDomain(transport));
        }
        return intermediateStops;
    }

    private static List<Note> toDomainNote(TNote[] tNotes) {
        if (tNotes == null) {
            return null;
        }
        List<Note> notes = new ArrayList<>();
        for (TNote transport : tNotes) {
            Note note = new Note();
            note.noteCode = transport.NoteCode;
            note.noteText = transport.Text;
            notes.add(note);
        }
        return notes;
    }

    private static TravelPlanUpdate toDomain(TCall transport) {
        TravelPlanUpdate travelPlanUpdate = new TravelPlanUpdate();
        travelPlanUpdate.identifier = transport.Identifier;
        travelPlanUpdate.displayTime = transport.DisplayTime;
        travelPlanUpdate.status = PassingTimeMarshaller.toPassingTimeStatus(transport.Status);
        travelPlanUpdate.notes = toDomainNote(transport.Notes);
        travelPlanUpdate.messages = MessageMarshaller.toDomainList(transport.MessageList);
        // Set from the list just built, so it is null whenever that list is null or empty.
        travelPlanUpdate.message = travelPlanUpdate.messages == null || travelPlanUpdate.messages.isEmpty() ? null : travelPlanUpdate.messages.get(0);
        travelPlanUpdate.intermediates = toDomainIntermediates(transport.Intermediates);
        travelPlanUpdate.occupancy = OccupancyMarshaller.toOccupancy(transport.Occupancy);
        travelPlanUpdate.authorityName = transport.AuthorityName;
        travelPlanUpdate.passed = transport.Passed;
        travelPlanUpdate.expectedTime = BrirotraDateUtils.marshallTransportToDate(transport.ExpectedTime);
        travelPlanUpdate.expectedEndTime = BrirotraDateUtils.marshallTransportToDate(transport.ExpectedEndTime);
        return travelPlanUpdate;
    }
}
