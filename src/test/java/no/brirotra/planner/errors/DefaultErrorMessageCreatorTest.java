/*
 * Feeds DefaultErrorMessageCreator one exception of each kind and checks which text it picks. A
 * service error shows its own message; everything else gets one of the app's fixed strings. For a
 * request failure, the string is chosen by the kind of its cause.
 */
package no.brirotra.planner.errors;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.tortevio.aquarius_http.exception.RequestExecutorException;
import com.tortevio.aquarius_http.exception.ServerErrorException;
import com.tortevio.aquarius_http.exception.ServiceErrorException;
import com.tortevio.aquarius_http.exception.UnmarshalException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.UnknownHostException;

import no.brirotra.planner.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultErrorMessageCreatorTest {

    @Test
    public void mapsEachKindOfErrorToItsText() {
        Application app = RuntimeEnvironment.getApplication();
        DefaultErrorMessageCreator creator = new DefaultErrorMessageCreator(app);

        assertEquals("Stoppet finnes ikke", creator.getMessageForError(new ServiceErrorException("Stoppet finnes ikke", null)));
        // An empty service message falls back to the general unknown-error text.
        assertEquals(app.getString(R.string.unknown_error_msg), creator.getMessageForError(new ServiceErrorException("", null)));
        assertEquals(app.getString(R.string.server_error_msg), creator.getMessageForError(new ServerErrorException("")));
        // A body that cannot be read counts as a server error, the same as a ServerErrorException.
        assertEquals(app.getString(R.string.server_error_msg),
                creator.getMessageForError(new RequestExecutorException("x", new UnmarshalException("bad"))));
        // An unknown host gets its own text.
        assertEquals(app.getString(R.string.server_unknown_host_error_msg),
                creator.getMessageForError(new RequestExecutorException("x", new UnknownHostException())));
        // A plain IOException cause gets neither the host text nor the server text.
        assertEquals(app.getString(R.string.server_unknown_error_msg),
                creator.getMessageForError(new RequestExecutorException("x", new IOException())));
        // Any other exception gets the general unknown-error text.
        assertEquals(app.getString(R.string.unknown_error_msg), creator.getMessageForError(new IllegalStateException()));
    }
}
