/*
 * Shows one saved from-to route as a draggable list row: the two place names, each with an icon
 * picked from its service modes, plus a favorite button. A tap on the row or on the button wraps
 * the last bound route in a new FromToTupleItem and passes it to the listener. Picking the row up
 * for a drag raises it, and clearing the drag lowers it again.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.databinding.FromToViewBinding;
import no.brirotra.planner.routeplanner.storage.FromToTuple;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.usersaved.favorites.FavoriteItem;
import no.brirotra.planner.utils.ItemTouchHelperViewHolder;
import no.brirotra.planner.utils.ServiceModeHelper;

public class FromToItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    private final FromToViewBinding binding;
    /**
     * Set by each bind and read by the click lambdas at tap time, so a tap reports the route bound
     * most recently, null included.
     */
    private FromToTuple fromToTuple;

    public FromToItemViewHolder(FromToViewBinding binding, FavoriteItemClickListener clickListener) {
        super(binding.getRoot());
        this.binding = binding;


        binding.container.setOnClickListener(v -> clickListener.onFavoriteItemClicked(new FavoriteItem.FromToTupleItem(fromToTuple)));
        binding.favoriteButton.setOnClickListener(v -> clickListener.onRemoveItemClicked(new FavoriteItem.FromToTupleItem(fromToTuple)));
    }

    /**
     * Puts the icon chosen for the given service modes on the end (right) side of the text, sized
     * to its own bounds; the other three sides are cleared.
     */
    private void setDrawableRightForServiceMode(TextView textView, ServiceMode[] serviceModes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(
                        textView.getContext(),
                        ServiceModeHelper.getIconResForServiceMode(serviceModes)
                ),
                null
        );
    }

    public void bind(FromToTuple theFromToTuple) {

        this.fromToTuple = theFromToTuple;

        // With no route or a missing end, the views keep what an earlier bind set, while taps
        // still report the new, possibly null, route.
        if (fromToTuple == null || fromToTuple.getFrom() == null || fromToTuple.getTo() == null) {
            return;
        }

        // A missing description shows as empty text rather than failing.
        String fromName = fromToTuple.getFrom().getDescription() != null ? fromToTuple.getFrom().getDescription() : "";
        String toName = fromToTuple.getTo().getDescription() != null ? fromToTuple.getTo().getDescription() : "";

        binding.fromName.setText(fromName);
        binding.toName.setText(toName);

        setDrawableRightForServiceMode(binding.fromName, fromToTuple.getFrom().getServiceModes());
        setDrawableRightForServiceMode(binding.toName, fromToTuple.getTo().getServiceModes());
    }

    @Override
    public void onItemSelected() {
        // 15 px while dragged, back to 2 px in onItemClear; these are the only two values set.
        binding.container.setElevation(15);
    }

    @Override
    public void onItemClear() {
        binding.container.setElevation(2);
    }
}
