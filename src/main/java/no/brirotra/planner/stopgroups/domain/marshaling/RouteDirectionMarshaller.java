/*
 * Converts transport route-direction records into domain RouteDirection objects. Plain fields are
 * copied directly, and nested parts go to the service-mode, passing-time, stop and message
 * marshallers. The array overload loops over the single-record overload, and the private notes
 * overload turns each note into a Note holding its code and text. A stop can carry its own route
 * directions, so this class and StopMarshaller call each other when the data nests.
 */
package no.brirotra.planner.stopgroups.domain.marshaling;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.message.domain.marshalling.MessageMarshaller;
import no.brirotra.planner.stopgroups.domain.Note;
import no.brirotra.planner.stopgroups.domain.RouteDirection;
import no.brirotra.planner.transport.TNote;
import no.brirotra.planner.transport.TRouteDirection;

public class RouteDirectionMarshaller {

    /**
     * A null array gives an empty, modifiable list rather than null. A null element stays as a
     * null entry, because the single-record overload returns null for it.
     */
    public static List<RouteDirection> toDomain(final TRouteDirection[] routeDirections) {
        List<RouteDirection> domainRouteDirections = new ArrayList<>();

        if (routeDirections != null) {
            for (TRouteDirection routeDirection: routeDirections) {
                domainRouteDirections.add(toDomain(routeDirection));
            }
        }

        return domainRouteDirections;
    }

    public static RouteDirection toDomain(final TRouteDirection routeDirection) {
        if (routeDirection == null) return null;

        RouteDirection domainRouteDirection = new RouteDirection();
        domainRouteDirection.identifier = routeDirection.Identifier;
        domainRouteDirection.directionName = routeDirection.DirectionName;
        domainRouteDirection.direction = routeDirection.Direction;
        domainRouteDirection.publicIdentifier = routeDirection.PublicIdentifier;

        // ServiceMode2 holds a single string here, and an unknown or empty value leaves
        // serviceMode null.
        domainRouteDirection.serviceMode = ServiceModeMarshaller.toDomainServiceMode(routeDirection.ServiceMode2);
        domainRouteDirection.passingTimes = PassingTimeMarshaller.toDomain(routeDirection.PassingTimes);
        domainRouteDirection.stops = StopMarshaller.toDomain(routeDirection.Stops);
        // Because the argument is a TNote[], overload resolution picks the private notes converter
        // below, not the route-direction one.
        domainRouteDirection.notes = RouteDirectionMarshaller.toDomain(routeDirection.Notes);
        domainRouteDirection.messages = MessageMarshaller.toDomainList(routeDirection.MessageList);

        return domainRouteDirection;
    }

    private static List<Note> toDomain(TNote[] notes) {
        // Unlike the public array overload, a null notes array gives null rather than an empty
        // list, so readers of notes must check for null.
        if (notes == null) return null;

        List<Note> domainNotes = new ArrayList<>();
        for (TNote note: notes) {
            Note domainNote = new Note();
            domainNote.noteCode = note.NoteCode;
            domainNote.noteText = note.Text;
            domainNotes.add(domainNote);
        }

        return domainNotes;
    }
}
