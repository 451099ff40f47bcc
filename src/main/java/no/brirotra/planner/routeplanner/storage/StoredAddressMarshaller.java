/*
 * Copies the three address fields between the domain Address and the persisted StoredAddress,
 * mapping null to null in both directions.
 */
package no.brirotra.planner.routeplanner.storage;

import no.brirotra.planner.routeplanner.address.Address;

public class StoredAddressMarshaller {
    public static Address toAddress(StoredAddress storedAddress) {
        Address address = null;
        if (storedAddress != null) {
            address = new Address();
            address.description = storedAddress.description;
            address.latitude = storedAddress.latitude;
            address.longitude = storedAddress.longitude;
        }
        
        return address;
    }
    
    /**
     * This overload turns an Address into a StoredAddress; the compiler picks between the two by
     * argument type.
     */
    public static StoredAddress toAddress(Address address) {
        StoredAddress storedAddress = null;
        if (address != null) {
            storedAddress = new StoredAddress();
            storedAddress.description = address.description;
            storedAddress.latitude = address.latitude;
            storedAddress.longitude = address.longitude;
        }
        return storedAddress;
    }
}
