/*
 * Shows one saved departure as a row in the favourites list and forwards the row's taps to a
 * FavoriteItemClickListener. bind either clears the row, when the stop or route direction is
 * missing, or fills it in full: click handlers, texts, a spoken description, one view per passing
 * time, and an optional service message. Because a holder is reused for different departures, each
 * branch of bind resets what an earlier binding may have left behind. onItemSelected and
 * onItemClear raise and then lower the row's elevation while it is picked up.
 */
package no.brirotra.planner.usersaved.favorites.adapter

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.DepartureItemViewBinding
import no.brirotra.planner.departure.Departure
import no.brirotra.planner.routeplanner.travelplans.details.list.OnMessageClickedCallback
import no.brirotra.planner.usersaved.favorites.FavoriteItem
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.ItemTouchHelperViewHolder
import no.brirotra.planner.utils.PassingTimeDescriptionHelper
import no.brirotra.planner.utils.ServiceModeHelper
import no.brirotra.planner.views.PassingTimeView

class DepartureItemViewHolder(
        private val binding:DepartureItemViewBinding,
        private val clickListener:FavoriteItemClickListener
) : RecyclerView.ViewHolder(binding.root),
        ItemTouchHelperViewHolder {

    /**
     * The callback receives the route direction's messages when the service message is tapped; a
     * null callback makes that tap do nothing.
     */
    fun bind(departure:Departure?, callback:OnMessageClickedCallback?) {
        // When stop or routeDirection is missing, the row is cleared and nothing else is bound.
        if (departure?.stop == null || departure.routeDirection == null) {
            // Listeners are removed so a reused row cannot still fire for the departure it showed
            // before.
            binding.root.setOnClickListener(null)
            binding.lineTravelTimeContainer.setOnClickListener(null)
            binding.favoriteIcon.setOnClickListener(null)
            binding.message.setOnClickListener(null)
            binding.directionName.text = null
            binding.lineName.text = null
            binding.root.contentDescription = null
            binding.lineTravelTimeContainer.removeAllViews()
            binding.message.visibility = View.GONE
            return
        }

        val passingTimes = departure.routeDirection.passingTimes
        val context = binding.root.context

        // The root and the times container each build a DepartureItem from the same departure, so
        // tapping either has the same effect.
        binding.root.setOnClickListener {
            clickListener.onFavoriteItemClicked(FavoriteItem.DepartureItem(departure))
        }

        binding.lineTravelTimeContainer.setOnClickListener {
            clickListener.onFavoriteItemClicked(FavoriteItem.DepartureItem(departure))
        }

        // Tapping the favourite icon asks the listener to remove this item instead of opening it.
        binding.favoriteIcon.setOnClickListener {
            clickListener.onRemoveItemClicked(FavoriteItem.DepartureItem(departure))
        }

        binding.directionName.text = departure.stop.description
        binding.lineNumber.setLineNumber(departure.routeDirection.publicIdentifier)
        binding.lineNumber.setVehicleIcon(ServiceModeHelper.getIconResForServiceMode(departure.stop.serviceModes))
        binding.lineName.text = departure.routeDirection.directionName

        // The parts are joined with spaces into one phrase for screen readers, e.g. "<button>
        // <stop> <direction> <transport mode> <mode> <line number> <id>, <times>", with a comma
        // before the spoken passing times.
        binding.root.contentDescription = (
                context.getString(R.string.cd_button) + " " +
                        departure.stop.description + " " +
                        departure.routeDirection.directionName + " " +
                        context.getString(R.string.transport_mode) + " " +
                        ServiceModeHelper.getDescriptionForServiceMode(context, departure.stop.serviceModes) + " " +
                        context.getString(R.string.line_number) + " " +
                        departure.routeDirection.publicIdentifier + ", " +
                        PassingTimeDescriptionHelper.getDescriptionForPassingTimes(context, passingTimes)
        )

        // Views are added on every bind, so old ones are dropped first; otherwise times from
        // earlier bindings would pile up in a reused row.
        binding.lineTravelTimeContainer.removeAllViews()

        // Three cases: null shows the grey "no info" text, a non-empty list adds one
        // PassingTimeView per entry in list order, and an empty list shows the grey "not in use"
        // text.
        if (passingTimes == null) {
            val textView = TextView(binding.lineTravelTimeContainer.context)
            textView.setPadding(
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_normal),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_large),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_large))
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.common_grey))
            textView.text = textView.context.getString(R.string.traffic_change_no_info)
            binding.lineTravelTimeContainer.addView(textView)
        } else if (passingTimes.isNotEmpty()) {
            // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX below to
            // keep it from being scaled a second time.
            val textSize = context.resources.getDimension(R.dimen.text_size_medium)
            for (time in passingTimes) {
                val passingTimeView = PassingTimeView(binding.lineTravelTimeContainer.context)
                passingTimeView.setPassingTimeStops(time)
                passingTimeView.setPadding(passingTimeView.context.resources.getDimensionPixelSize(R.dimen.padding_normal),
                        0, 0, 0)
                passingTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                binding.lineTravelTimeContainer.addView(passingTimeView)
            }
        } else {
            val textView = TextView(binding.lineTravelTimeContainer.context)
            textView.setPadding(
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_normal),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_large),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_small),
                    textView.context.resources.getDimensionPixelSize(R.dimen.padding_large))
            textView.setTextColor(ContextCompat.getColor(textView.context, R.color.common_grey))
            textView.text = textView.context.getString(R.string.not_in_use)
            binding.lineTravelTimeContainer.addView(textView)
        }
        // Visibility is set in both branches, because a reused row may still show the previous
        // departure's message.
        if (departure.hasServiceMessage()) {
            binding.message.visibility = View.VISIBLE
            // Only the first short message is shown, as formatted HTML, but a tap passes along the
            // direction's whole message list.
            binding.message.text = HtmlTextUtils.fromHtml(departure.firstShortServiceMessage)
            binding.message.setOnClickListener {
                callback?.onMessageClicked(departure.routeDirection.messages)
            }
        } else {
            binding.message.visibility = View.GONE
        }
    }

    /**
     * Raises the row's four parts to elevation 15 while it is selected, so it draws above its
     * neighbours.
     */
    override fun onItemSelected() {
        binding.lineInfoContainer.elevation = 15F
        binding.directionName.elevation = 15F
        binding.scrollView.elevation = 15F
        binding.message.elevation = 15F;
    }

    /**
     * Returns the same four parts to elevation 2 once the row is released.
     */
    override fun onItemClear() {
        binding.lineInfoContainer.elevation = 2f
        binding.directionName.elevation = 2f
        binding.scrollView.elevation = 2f
        binding.message.elevation = 2f
    }
}
