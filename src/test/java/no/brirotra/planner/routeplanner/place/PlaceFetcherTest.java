package no.brirotra.planner.routeplanner.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import no.brirotra.planner.TestBrirotraApplication;
import no.brirotra.planner.routeplanner.address.Address;
import no.brirotra.planner.routeplanner.address.AddressFetcher;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestBrirotraApplication.class)
public class PlaceFetcherTest {

    @Test
    public void findsPlacesByNameAndAStreetsHouseNumbers() {
        List<Place> places = new PlaceFacade().getByQuery("stor");
        assertEquals(1, places.size());
        Place street = places.get(0);
        assertEquals(PlaceType.STREET, street.getType());

        List<Address> addresses = new AddressFetcher().fetchForPlace(street);
        assertEquals(1, addresses.size());
        street.address = addresses.get(0);
        assertEquals("Storgata 12", street.getDescription());
        assertTrue(street.hasValidLocation());
    }

    @Test
    public void anEmptyQueryAsksNothing() {
        assertTrue(new PlaceFetcher().fetch("").isEmpty());
        assertTrue(new AddressFetcher().fetchForPlace(null).isEmpty());
    }
}
