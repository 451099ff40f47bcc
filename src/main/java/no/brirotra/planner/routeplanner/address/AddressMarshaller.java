/*
 * Copies transport address records into domain Address objects. Each record keeps its description,
 * and LatLngParser splits its location string into latitude and longitude.
 */
package no.brirotra.planner.routeplanner.address;

import java.util.ArrayList;
import java.util.List;

import no.brirotra.planner.stopgroups.facade.LatLngParser;
import no.brirotra.planner.transport.TAddress;

public class AddressMarshaller {
    public static List<Address> toDomain(TAddress[] tAddresses) {
        List<Address> addresses = new ArrayList<Address>();
        // A null array gives an empty list, never null.
        if (tAddresses != null) {
            for (TAddress tAddress : tAddresses) {
                Address address = new Address();
                address.description = tAddress.Description;
                // The same location string is parsed twice, once for each coordinate.
                address.latitude = LatLngParser.parseLat(tAddress.Location);
                address.longitude = LatLngParser.parseLong(tAddress.Location);
                addresses.add(address);
            }
        }

        return addresses;
    }
}
