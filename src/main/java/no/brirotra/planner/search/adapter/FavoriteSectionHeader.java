/*
 * Section header that also carries the favorite adapter type it belongs to, so the section's saved
 * position can be read from FavoriteSectionOrderStore.
 */
package no.brirotra.planner.search.adapter;

import android.content.Context;

import java.io.Serializable;

import no.brirotra.planner.favorite.edit.FavoriteAdapterType;
import no.brirotra.planner.favorite.edit.FavoriteSectionOrderStore;

public class FavoriteSectionHeader extends SectionHeader implements Serializable {
    private final FavoriteAdapterType adapterType;

    public FavoriteSectionHeader(FavoriteAdapterType adapterType, String headerText, int leftIconResId) {
        super(headerText, leftIconResId);
        this.adapterType = adapterType;
    }

    public FavoriteAdapterType getAdapterType() {
        return adapterType;
    }

    /**
     * Reads the stored index on every call; nothing is cached here.
     */
    public int getStoredIndex(Context context) {
        return FavoriteSectionOrderStore.getIndexForType(context, adapterType);
    }
}
