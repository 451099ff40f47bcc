/*
 * Adapter for the screen that orders favorite sections, showing each section's title and an
 * expander icon. The constructor sorts the given list in place by each header's stored index, so
 * the caller's list, not a copy, ends up in stored order. isValidForSort checks whether the
 * section's store holds any favorites; rows use it to show or hide the icon, and the sections
 * screen uses it to decide whether a tap opens the item editor.
 */
package no.brirotra.planner.favorite.edit;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortevio.aquarius.view.DraggableListAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import no.brirotra.planner.R;
import no.brirotra.planner.departure.favorite.DepartureFavoriteStore;
import no.brirotra.planner.routeplanner.storage.RouteFavoriteStore;
import no.brirotra.planner.search.adapter.FavoriteSectionHeader;

public class FavoriteSectionSortAdapter extends DraggableListAdapter<FavoriteSectionHeader> {

    public FavoriteSectionSortAdapter(final Context context, List<FavoriteSectionHeader> items) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, items);
        if(items != null) {
            // Sorting happens after the list is handed to the super constructor, and it reorders
            // the caller's list, so the caller sees the sorted order too.
            sortSections(context, items);
        }
    }

    private void sortSections(final Context context, List<FavoriteSectionHeader> items) {
        Collections.sort(items, new Comparator<FavoriteSectionHeader>() {
            @Override
            public int compare(FavoriteSectionHeader lhs, FavoriteSectionHeader rhs) {
                // Lower stored index comes first, e.g. indexes 0 and 2 give -1, putting the 0
                // header ahead.
                return lhs.getStoredIndex(context) < rhs.getStoredIndex(context) ? -1 : 1;
            }
        });
    }

    /**
     * Replaces the contents without sorting, so the models must already be in the wanted order.
     */
    public void setItems(final ArrayList<FavoriteSectionHeader> models) {
        this.clear();
        this.addAll(models);
    }

    public void addAll(final Collection<? extends FavoriteSectionHeader> items) {
        // Bulk addAll is only called on API 11 and up; older versions fall back to adding one item
        // at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            super.addAll(items);
        } else {
            for (FavoriteSectionHeader item : items) {
                add(item);
            }
        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        // A row is inflated and given a holder only when no recycled view is offered; recycled
        // rows reuse the holder in their tag.
        if(view == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.favorite_header_rearrange_item, parent, false);
            view.setTag(new ViewHolder(view));
        }

        final FavoriteSectionHeader section = getItem(position);

        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        viewHolder.bindSection(section);

        return view;
    }

    /**
     * Reads the whole store on each call, and it is called for every bound row and every tap.
     * Routes and departures are valid only when their store is non-empty; travel and any other
     * type are never valid.
     */
    public static boolean isValidForSort(Context context, FavoriteSectionHeader section) {
        final boolean valid;

        switch (section.getAdapterType()) {

            case FAVORITE_ROUTE:
                RouteFavoriteStore routeStore = new RouteFavoriteStore(context);
                valid = !routeStore.getAll().isEmpty();

                break;

            case FAVORITE_DEPARTURE:
                DepartureFavoriteStore deptStore = new DepartureFavoriteStore(context);
                valid = !deptStore.getAll().isEmpty();

                break;

            case FAVORITE_TRAVEL:
                valid = false;

                break;

            default:
                valid = false;
        }

        return valid;
    }


    private class ViewHolder {

        private final TextView headerTitle;
        private final ImageView expandIcon;

        public ViewHolder(final View view) {
            headerTitle = (TextView) view.findViewById(R.id.favorite_sections_rearrange_item_title);
            expandIcon = (ImageView) view.findViewById(R.id.favorite_sections_rearrange_expander);
        }

        private void bindSection(final FavoriteSectionHeader section) {
            headerTitle.setText(section.getHeaderTitle());

            final boolean valid = isValidForSort(getContext(), section);

            // INVISIBLE rather than GONE keeps the icon's space, so rows line up whether or not
            // the section can be opened.
            expandIcon.setVisibility(valid ? View.VISIBLE : View.INVISIBLE);
        }
    }

}
