/*
 * Custom row view that inflates its travel step expand layout into itself and lets a caller set
 * the shown time and the click handler of its show-all control.
 */
package no.brirotra.planner.routeplanner.travelplans.details.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import no.brirotra.planner.databinding.TravelStepExpandItemBinding;

public class ExpandListItem extends RelativeLayout {

    private TravelStepExpandItemBinding binding;

    public ExpandListItem(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching to this view puts the inflated layout inside it as its child.
        binding = TravelStepExpandItemBinding.inflate(inflater, this, true);
    }

    public void bind(String time, View.OnClickListener listener) {
        binding.topTime.setText(time);
        binding.showAll.setOnClickListener(listener);
    }
}
