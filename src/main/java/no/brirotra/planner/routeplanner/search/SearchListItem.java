/*
 * One row of the search list, typed as a header or a list item, carrying an optional place,
 * address and title plus flags that mark whether it came from recent or nearby places. Every field
 * is fixed at construction except progress, which starts false and can be changed only from this
 * package.
 */
package no.brirotra.planner.routeplanner.search;

import java.io.Serializable;

import no.brirotra.planner.routeplanner.address.Address;
import no.brirotra.planner.routeplanner.place.Place;

public class SearchListItem implements Serializable {
    private final ItemType itemType;
    private final Place place;
    private final String title;
    private final Address address;
    private final boolean isRecentItem;
    private final boolean isNearbyItem;
    private boolean progress;

    SearchListItem(ItemType itemType, Place place, Address address, String title, boolean isRecentItem, boolean isNearbyItem) {
        this.itemType = itemType;
        this.place = place;
        this.title = title;
        this.address = address;
        this.isRecentItem = isRecentItem;
        this.isNearbyItem = isNearbyItem;
    }

    public Address getAddress() {
        return address;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public Place getPlace() {
        return place;
    }

    public boolean getProgress() {
        return progress;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNearbyItem() {
        return isNearbyItem;
    }

    public boolean isRecentItem() {
        return isRecentItem;
    }

    void setProgress(boolean b) {
        this.progress = b;
    }

    public enum ItemType {
        LIST_ITEM, HEADER_ITEM
    }
}
