/*
 * Shows one saved travel as a draggable row: from and to names with service-mode icons, the stop
 * count, duration, day, departure and arrival times, and a spoken description built from those
 * texts. As with route rows, a tap wraps the last bound travel in a new TravelItem for the
 * listener, and drag selection changes the row's elevation.
 */
package no.brirotra.planner.usersaved.favorites.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;
import no.brirotra.planner.databinding.TravelItemViewBinding;
import no.brirotra.planner.stopgroups.domain.ServiceMode;
import no.brirotra.planner.usersaved.Travel;
import no.brirotra.planner.usersaved.favorites.FavoriteItem;
import no.brirotra.planner.utils.ItemTouchHelperViewHolder;
import no.brirotra.planner.utils.ServiceModeHelper;
import no.brirotra.planner.utils.TravelPlanDescriptionHelper;

class TravelItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

    private final TravelItemViewBinding binding;
    /**
     * Read by the click lambdas at tap time, so a tap reports the travel bound last.
     */
    private Travel travel;

    TravelItemViewHolder(TravelItemViewBinding binding, FavoriteItemClickListener clickListener) {
        super(binding.getRoot());
        this.binding = binding;

        binding.container.setOnClickListener(v -> clickListener.onFavoriteItemClicked(new FavoriteItem.TravelItem(travel)));
        binding.favoriteButton.setOnClickListener(v -> clickListener.onRemoveItemClicked(new FavoriteItem.TravelItem(travel)));
    }

    private void setDrawableRightForServiceMode(TextView textView, ServiceMode[] serviceModes) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(
                        textView.getContext(),
                        ServiceModeHelper.getIconResForServiceMode(serviceModes)
                ),
                null
        );
    }

    public void bind(Travel theTravel, TravelPlanDescriptionHelper helper) {

        travel = theTravel;

        // With a missing travel or a missing end, the earlier texts stay in place.
        if (travel == null || travel.getFrom() == null || travel.getTo() == null) {
            return;
        }

        binding.fromName.setText(travel.getFrom().getDescription());
        binding.toName.setText(travel.getTo().getDescription());

        setDrawableRightForServiceMode(binding.fromName, travel.getFrom().getServiceModes());
        setDrawableRightForServiceMode(binding.toName, travel.getTo().getServiceModes());

        // The stop count, a space, then the localized stops word, e.g. 3 followed by that word.
        binding.numberOfStops.setText(travel.getTravelPlan().getNumberOfStops() + " " + binding.numberOfStops.getContext().getString(R.string.travelplans_element_stops));
        // Duration in the form asked for with true, wrapped in parentheses; the spoken description
        // below uses the form asked for with false.
        binding.travelDuration.setText("(".concat(helper.getDuration(travel.getTravelPlan(), true)).concat(")"));
        binding.travelDay.setText(helper.getDateText(travel.getTravelPlan()));
        binding.departureTime.setText(TravelPlanDescriptionHelper.formatTime(travel.getTravelPlan().startTime));
        binding.arrivalTime.setText(TravelPlanDescriptionHelper.formatTime(travel.getTravelPlan().endTime));
        // Reads back the texts set above, so it must stay after them; each part is a localized
        // label, a space and a value, with parts joined by commas.
        binding.getRoot().setContentDescription(
                    binding.getRoot().getContext().getString(R.string.travelplans_accessability_departure) + " " +
                            binding.travelDay.getText() + ", " +
                            binding.getRoot().getContext().getString(R.string.travel_description_from) + " " + binding.fromName.getText() + ", " +
                            binding.getRoot().getContext().getString(R.string.travelplan_accessibility_time_at) + " " + binding.departureTime.getText() + ", " +
                            binding.getRoot().getContext().getString(R.string.travel_description_to) + " " + binding.toName.getText() + ", " +
                            binding.getRoot().getContext().getString(R.string.arrival_accessability) + " " + binding.arrivalTime.getText() + ", " +
                            binding.getRoot().getContext().getString(R.string.duration_accessibility_prefix) + " " + helper.getDuration(travel.getTravelPlan(), false)
                    );
    }

    @Override
    public void onItemSelected() {
        // 15 px while dragged, back to 2 px at rest.
        binding.container.setElevation(15);
    }

    @Override
    public void onItemClear() {
        binding.container.setElevation(2);
    }
}
