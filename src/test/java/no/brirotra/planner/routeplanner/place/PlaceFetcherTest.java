/*
 * Checks that an empty place query and an address lookup for a null place each come back as an
 * empty result, running under Robolectric with the test application.
 */
package no.brirotra.planner.routeplanner.place;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import no.brirotra.planner.TestBrirotraApplication;
import no.brirotra.planner.routeplanner.address.AddressFetcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrirotraApplication.class)
public class PlaceFetcherTest {

    @Test
    public void anEmptyQueryAsksNothing() {
        assertTrue(new PlaceFetcher().fetch("").isEmpty());
        assertTrue(new AddressFetcher().fetchForPlace(null).isEmpty());
    }
}
