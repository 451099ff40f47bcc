/*
 * Tests the client-config round trip against one transit stub shared by the whole class. The
 * fetcher finds the back end through the brirotra.backend.url system property, and
 * ClientConfigStore saves what it gets to shared preferences. Any test that points the property
 * elsewhere must set it back to the stub.
 */
package no.brirotra.planner.clientconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import no.brirotra.planner.clientconfig.domain.ClientConfig;
import stub.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientConfigFetcherTest {
    /**
     * Static, so the class-level setup and teardown share one stub across all tests.
     */
    private static TransitServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new TransitServer();
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("brirotra.backend.url");
        server.stop();
    }

    @Test
    public void fetchesAndStoresTheServersConfig() {
        ClientConfig config = new ClientConfigFetcher().rxFetch().blockingGet();
        ClientConfigStore store = new ClientConfigStore(RuntimeEnvironment.getApplication());
        store.saveClientConfig(config);

        assertEquals(3, store.loadScooterOperators().size());
        assertEquals("Tier", store.loadScooterOperators().get(2).getName());
        assertEquals(3, store.loadAutocompleteConfig().getMinimumChars());
        assertTrue(store.loadVersionWarningPhase1Enabled());
        assertFalse(store.loadVersionWarningPhase2Enabled());
    }

    @Test
    public void refreshesOnlyAfterADay() {
        Context context = RuntimeEnvironment.getApplication();
        ClientConfigStore store = new ClientConfigStore(context);
        // A fresh store has no saved timestamp, so it counts as overdue.
        assertTrue(store.moreThanOneDaySinceLastUpdate());

        store.setConfigUpdatedAtTimestamp();
        assertFalse(store.moreThanOneDaySinceLastUpdate());

        // Writes the store's timestamp key directly to move the last update 25 hours back: 25 × 60
        // × 60 × 1000 = 90,000,000 ms, one hour past the day.
        context.getSharedPreferences("ClientConfigStore", Context.MODE_PRIVATE).edit()
                .putLong("KEY_TIMESTAMP", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        assertTrue(store.moreThanOneDaySinceLastUpdate());
    }

    @Test
    public void anAnswerWithNoConfigCompletesTheFetchWithoutAnError() throws Exception {
        // Port 0 takes any free port, and each request gets a 204 with no body.
        HttpServer noContent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        noContent.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        noContent.start();
        System.setProperty("brirotra.backend.url", "http://127.0.0.1:" + noContent.getAddress().getPort() + "/ws/mobile");
        try {
            // A 204 makes the fetch complete with no value and no error.
            new ClientConfigFetcher().rxFetch().test().assertNoErrors().assertNoValues().assertComplete();
        } finally {
            noContent.stop(0);
            // The property is restored rather than cleared, because the other tests still need the
            // stub's address.
            System.setProperty("brirotra.backend.url", server.baseUrl());
        }
    }
}
