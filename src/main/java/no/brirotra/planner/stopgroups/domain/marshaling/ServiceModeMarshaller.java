/*
 * Maps service-mode strings from the transport layer onto ServiceMode values, either one at a time
 * or element by element for an array.
 */
package no.brirotra.planner.stopgroups.domain.marshaling;

import android.text.TextUtils;

import no.brirotra.planner.stopgroups.domain.ServiceMode;

/**
 * Marshaller for service modes
 *
 */
public class ServiceModeMarshaller {
    /**
     * Matching is exact and case-sensitive, so "Bus" gives BUS while "bus" or "Light Rail" fall
     * through to null. Null and the empty string also give null.
     */
    public static ServiceMode toDomainServiceMode(String transportServiceMode) {
        if(TextUtils.isEmpty(transportServiceMode)) return null;

        if(transportServiceMode.equals("Bus")) return ServiceMode.BUS;
        else if(transportServiceMode.equals("Express")) return ServiceMode.EXPRESS;
        else if(transportServiceMode.equals("Boat")) return ServiceMode.BOAT;
        else if(transportServiceMode.equals("Ferry")) return ServiceMode.FERRY;
        else if(transportServiceMode.equals("Light rail")) return ServiceMode.LIGHT_RAIL;
        else if(transportServiceMode.equals("Train")) return ServiceMode.TRAIN;
        else if(transportServiceMode.equals("Airport bus")) return ServiceMode.AIRPORT_BUS;
        else if(transportServiceMode.equals("Lift")) return ServiceMode.LIFT;

        return null;
    }

    /**
     * The result keeps the input's length and order, with null in each slot whose string was not
     * recognized; for example {"Train", "Tram"} gives {TRAIN, null}. A null array returns null.
     */
    public static ServiceMode[] toDomainServiceModes(String[] transportServiceModes) {
        if(transportServiceModes != null) {
            ServiceMode[] domainServiceModes = new ServiceMode[transportServiceModes.length];

            for(int i = 0; i < transportServiceModes.length; i++) {
                domainServiceModes[i] = toDomainServiceMode(transportServiceModes[i]);
            }

            return domainServiceModes;
        }

        return null;
    }
}
