/*
 * Tells DiffUtil how an old and a new list of search items relate, so the list can be updated row
 * by row. areItemsTheSame decides whether two positions are the same row. areContentsTheSame
 * decides whether that row's shown data changed. getChangePayload sends the whole new item in a
 * Bundle that the adapter's payload bind reads. Both lists are held by reference, so they must not
 * change while DiffUtil computes.
 */
package no.brirotra.planner.routeplanner.search.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import no.brirotra.planner.routeplanner.place.Place;
import no.brirotra.planner.routeplanner.search.SearchListItem;

public class SearchItemDiffCallback extends DiffUtil.Callback{
    
    private final List<SearchListItem> oldList;
    private final List<SearchListItem> newList;
    
    public SearchItemDiffCallback(List<SearchListItem> oldList, List<SearchListItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }
    
    /**
     * Contents are equal if any of these holds: both titles are non-null and equal, with equal
     * progress flags; titles and places are null on both sides; or both places are non-null and
     * equal. Example: same title, progress changed from true to false, and no places gives false,
     * so the row is rebound.
     */
    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        
        SearchListItem oldItem = oldList.get(oldItemPosition);
        SearchListItem newItem = newList.get(newItemPosition);
        
        String oldTitle = oldItem.getTitle();
        String newTitle = newItem.getTitle();
        
        Place oldPlace = oldItem.getPlace();
        Place newPlace = newItem.getPlace();
        
        boolean titleEquals = false;
        boolean titlesEmpty = false;
        boolean placeEquals = false;
        if (newTitle != null && oldTitle != null) {
            titleEquals = oldTitle.equals(newTitle)
                    && oldItem.getProgress() == newItem.getProgress();
        }
        
        if (newTitle == null && oldTitle == null && oldPlace == null
                && newPlace == null) {
            titlesEmpty = true;
        }
        
        if (oldPlace != null && newPlace != null) {
            placeEquals = oldPlace.equals(newPlace);
        }
        return titleEquals || titlesEmpty || placeEquals;
        
    }
    
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SearchListItem.ItemType oldItemType = oldList.get(oldItemPosition).getItemType();
        SearchListItem.ItemType newItemType = newList.get(newItemPosition).getItemType();
        
        boolean titleMatch = false;
        boolean placeMatch = false;
        
        // The item type must match first. After that, equal non-null titles or equal non-null
        // places are enough. Two items of one type with null titles and null places are not
        // treated as the same item.
        boolean itemTypeMatch = oldItemType == newItemType;
        
        if (itemTypeMatch) {
            
            boolean oldTitleOK = (oldList.get(oldItemPosition).getTitle() != null);
            boolean newTitleOK = (newList.get(newItemPosition).getTitle() != null);
            
            if (oldTitleOK && newTitleOK) {
                if (oldList.get(oldItemPosition).getTitle().equals(newList.get(
                        newItemPosition).getTitle())) {
                    titleMatch = true;
                }
            }
            
            boolean oldPlaceOK = (oldList.get(oldItemPosition).getPlace() != null);
            boolean newPlaceOK = (newList.get(newItemPosition).getPlace() != null);
            
            if (oldPlaceOK && newPlaceOK) {
                if (oldList.get(oldItemPosition).getPlace().equals(newList.get(
                        newItemPosition).getPlace())) {
                    placeMatch = true;
                }
            }
            
        }
        
        if (itemTypeMatch && (titleMatch || placeMatch)) {
            return true;
        }
        
        return false;
    }
    
    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The key "EXTRA" must match the key the adapter's payload bind reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("EXTRA", newList.get(newItemPosition));
        return bundle;
    }
    
    @Override
    public int getNewListSize() {
        return newList.size();
    }
    
    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
