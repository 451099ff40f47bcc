/*
 * Fetches the current service message, launches the message screen with it from a plain host
 * activity, and checks the page it renders. The launch only records a start request on the caller,
 * so the recorded intent is replayed through Robolectric to build the real screen.
 */
package no.brirotra.planner.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.R;
import no.brirotra.planner.TestBrirotraApplication;
import no.brirotra.planner.message.domain.Message;
import no.brirotra.planner.message.domain.MessageFetcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrirotraApplication.class)
public class MessageActivityTest {

    @Test
    public void showsTheServiceMessageFromTheBackEndAsAPage() throws Exception {
        // The fetched message is kept so that the page is checked against the same long text that
        // the screen was given.
        Message message = new MessageFetcher().fetch();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MessageActivity.launch(message, caller);
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        assertEquals(activity.getString(R.string.service_message_title), activity.getSupportActionBar().getTitle());
        WebView body = activity.findViewById(R.id.message_body);
        // The HTML reaches the WebView through loadDataWithBaseURL, so the body is read from the
        // shadow's last recorded call rather than from a loaded URL.
        String html = shadowOf(body).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<html>") && html.contains(message.longMessage));
    }
}
