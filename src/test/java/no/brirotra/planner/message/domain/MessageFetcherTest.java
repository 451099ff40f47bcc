/*
 * Runs the message fetch against a local transit server and checks how the marshaller turns absent
 * transport messages into domain values. The server's address is set as a system property only for
 * the fetch and is cleared in finally, so it does not reach later tests even when the assertion
 * fails.
 */
package no.brirotra.planner.message.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.message.domain.marshalling.MessageMarshaller;
import no.brirotra.planner.transport.TMessage;
import stub.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageFetcherTest {

    @Test
    public void fetchesTheMessageValidNow() throws Exception {
        TransitServer server = new TransitServer();
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
        try {
            // blockingGet waits for the single result, so the test stays synchronous, and the long
            // text is copied from the result, so only the first field is pinned.
            Message message = new MessageFetcher().rxFetch().blockingGet();
            assertEquals(new Message("Arbeid på Fjordbrua", message.longMessage), message);
        } finally {
            System.clearProperty("brirotra.backend.url");
            server.stop();
        }
    }

    @Test
    public void missingMessagesMapToNull() {
        assertNull(MessageMarshaller.toDomain(null));
        assertNull(MessageMarshaller.toDomainList(null));
        // A null entry inside the array still yields an element, one whose containMessage is
        // false, as it is for the message with an empty second text below.
        Message empty = MessageMarshaller.toDomainList(new TMessage[] {null}).get(0);
        assertFalse(empty.containMessage());
        assertFalse(new Message("Delay", "").containMessage());
    }
}
