/*
 * Drives BrirotraRequestExecutor against a new transit stub for each test, which it finds through
 * the brirotra.backend.url property. The tests check how the stub's error answers turn into
 * exceptions and into the text a user sees.
 */
package no.brirotra.planner.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.tortevio.aquarius_http.exception.OutdatedProtocolVersionException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import no.brirotra.planner.R;
import no.brirotra.planner.errors.DefaultErrorMessageCreator;
import no.brirotra.planner.transport.TBaseResponse;
import no.brirotra.planner.transport.TClientConfig;
import stub.TransitServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrirotraRequestExecutorTest {
    /**
     * A new stub for each test instance, so a minimum version set by one test does not carry into
     * another.
     */
    private TransitServer server;
    private final BrirotraRequestExecutor executor =
            RequestExecutorFactory.create(new BrirotraConnectionConfig());

    @Before
    public void startServer() throws Exception {
        server = new TransitServer();
        server.start();
        System.setProperty("brirotra.backend.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("brirotra.backend.url");
        server.stop();
    }

    @Test
    public void serviceErrorEnvelopeThrowsWithTheServersMessage() {
        try {
            // Asks for a resource the stub does not know, and its error envelope makes execute
            // throw.
            executor.execute(RequestUtils.createGetRequest("no-such-resource"), TBaseResponse.class);
            fail();
        } catch (ServiceErrorException e) {
            assertEquals("Unknown resource: no-such-resource", e.getMessage());
            // The response model travels on the exception, so callers can read the server's error
            // code.
            assertEquals(302, ((TBaseResponse) e.getModel()).errorCode);
        }
    }

    @Test
    public void forcedUpgradeCarriesTheUpgradeUrl() {
        // Raising the required client version makes the stub answer as it would to an outdated
        // app.
        server.setMinimumClientVersion("4.1");
        try {
            executor.execute(RequestUtils.createGetRequest("client-config"), TClientConfig.class);
            fail();
        } catch (OutdatedProtocolVersionException e) {
            // The exception's message holds the upgrade address, while the text shown to the user
            // is the fixed force-upgrade string.
            assertEquals("https://transit.example/app", e.getMessage());
            Application app = RuntimeEnvironment.getApplication();
            assertEquals(app.getString(R.string.force_upgrade_msg),
                    new DefaultErrorMessageCreator(app).getMessageForError(e));
        }
    }
}
