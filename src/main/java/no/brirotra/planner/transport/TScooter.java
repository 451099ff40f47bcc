/*
 * One scooter with its position, operator, discovery, rental and store links for each platform,
 * range figures, price text, system URL and icon URL.
 */
package no.brirotra.planner.transport;

import java.io.Serializable;

public class TScooter implements Serializable {
    public double latitude;
    public double longitude;
    public String operatorId;
    public String operatorName;
    public String discoveryUriIos;
    public String discoveryUriAndroid;
    public String rentalUriAndroid;
    public String rentalUriIos;
    public String rentalUriWeb;
    public int currentRangeDuration;
    /**
     * The meter ranges are doubles, while currentRangeDuration above is an int.
     */
    public double currentRangeMeters;
    public double maxRangeMeters;
    public String storeUriAndroid;
    public String storeUriIos;
    public String systemUrl;
    public String id;
    public String priceDescription;
    public String iconUrl;

    /**
     * No-argument constructor that sets nothing, so every field keeps its default value.
     */
    public TScooter() {
    }
}
