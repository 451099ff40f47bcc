/*
 * Binds one departure row: click handlers, an accessibility description, the line number and
 * vehicle icon, the favorite icon, one view per passing time and an optional service message. Taps
 * on the row and on the time container both report the item to the selection callback, and the
 * favorite icon reports it to the favorite callback; the holder itself changes no favorite state.
 * Everything that depends on the departure is rebuilt on each bind because the holder is recycled
 * for other rows.
 */
package no.brirotra.planner.stopgroups.details.adapter

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.StopGroupDepartureItemViewBinding
import no.brirotra.planner.routeplanner.travelplans.details.list.OnMessageClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureFavoriteClickedCallback
import no.brirotra.planner.stopgroups.details.DepartureSelectedCallback
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.PassingTimeDescriptionHelper
import no.brirotra.planner.utils.ServiceModeHelper
import no.brirotra.planner.views.PassingTimeView

class StopGroupDepartureItemViewHolder(
    private val binding: StopGroupDepartureItemViewBinding,
    private val clickListener: DepartureSelectedCallback,
    private val favoriteClickedCallback: DepartureFavoriteClickedCallback
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(departureListItem: DepartureListItem.Item, callback: OnMessageClickedCallback?) {
        // The whole row and the time container share one listener, so a tap on either selects the
        // departure.
        val departureItemClickListener = View.OnClickListener { clickListener.onDepartureSelected(departureListItem) }
        binding.stopGroupDepartureItemLayout.setOnClickListener(departureItemClickListener)
        binding.lineTravelTimeContainer.setOnClickListener(departureItemClickListener)

        binding.favoriteIcon.setOnClickListener { favoriteClickedCallback.onFavouriteClicked(departureListItem) }

        val departure = departureListItem.departure

        departure?.let {
            // If the stop or the route direction is null, nothing below runs and the views keep
            // whatever the previous binding set.
            if (it.stop != null && it.routeDirection != null) {
                val passingTimes = it.routeDirection.passingTimes

                // Builds the spoken summary from the title, stop, direction, transport mode, line
                // number and a description of the passing times, so a screen reader reads the row
                // from this single text.
                binding.root.contentDescription = binding.root.context.getString(R.string.departure_details_title) + " " +
                        it.stop.description + " " +
                        it.routeDirection.directionName + " " +
                        binding.root.context.getString(R.string.with_transport_mode) + " " +
                        ServiceModeHelper.getDescriptionForServiceMode(binding.root.context, it.stop.serviceModes) + " " +
                        binding.root.context.getString(R.string.with_linenumber) + " " +
                        it.routeDirection.publicIdentifier + ", " +
                        PassingTimeDescriptionHelper.getDescriptionForPassingTimes(binding.root.context, passingTimes)

                binding.directionName.text = it.routeDirection.directionName

                binding.lineNumberView.setLineNumber(it.routeDirection.publicIdentifier)
                binding.lineNumberView.setVehicleIcon(ServiceModeHelper.getIconResForServiceMode(it.stop.serviceModes))

                // The icon and its description swap together: the remove description applies when
                // the row is a favorite, the add description otherwise.
                if (departureListItem.isFavorite) {
                    binding.favoriteIcon.contentDescription = binding.root.context.getString(R.string.departure_favorite_remove_description)
                    binding.favoriteIcon.setImageResource(R.drawable.ic_favorite_active)
                } else {
                    binding.favoriteIcon.contentDescription = binding.root.context.getString(R.string.departure_favorite_add_description)
                    binding.favoriteIcon.setImageResource(R.drawable.ic_favorite)
                }

                // Clears the views added by this recycled holder's previous binding; without this,
                // passing times would pile up.
                binding.lineTravelTimeContainer.removeAllViews()

                if (passingTimes != null && passingTimes.isNotEmpty()) {
                    for (passingTime in passingTimes) {
                        // One view per passing time, with start padding and the header text size.
                        // getDimension already returns pixels, hence COMPLEX_UNIT_PX, so the size
                        // is not scaled twice.
                        val passingTimeView = PassingTimeView(binding.lineTravelTimeContainer.context)
                        passingTimeView.setPassingTimeStops(passingTime!!)
                        passingTimeView.setPadding(
                            passingTimeView.context.resources.getDimensionPixelSize(R.dimen.route_plan_leg_padding_start),
                            0,
                            0,
                            0
                        )
                        passingTimeView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            binding.root.context.resources.getDimension(R.dimen.route_plan_item_header_text_size)
                        )
                        binding.lineTravelTimeContainer.addView(passingTimeView)
                    }
                } else {
                    // Null or empty passing times give a single padded orange text row instead, so
                    // the container is never left empty.
                    val noTimes = TextView(binding.lineTravelTimeContainer.context)
                    noTimes.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX, noTimes.context.resources
                            .getDimension(R.dimen.route_plan_item_header_text_size)
                    )
                    noTimes.setPadding(
                        noTimes.context.resources.getDimensionPixelSize(R.dimen.route_plan_leg_padding_start),
                        noTimes.context.resources.getDimensionPixelSize(R.dimen.default_padding),
                        noTimes.context.resources.getDimensionPixelSize(R.dimen.route_plan_item_padding_end),
                        noTimes.context.resources.getDimensionPixelSize(R.dimen.default_padding)
                    )
                    noTimes.setTextColor(ContextCompat.getColor(noTimes.context, R.color.brirotraOrange))
                    noTimes.text = noTimes.context.getString(R.string.without_estimated_travel_time)
                    binding.lineTravelTimeContainer.addView(noTimes)
                }

                // Shows the first short service message rendered from HTML. A tap passes all of
                // the route direction's messages to the callback, if one was given.
                if (departure.hasServiceMessage()) {
                    binding.message.visibility = View.VISIBLE
                    binding.message.text = HtmlTextUtils.fromHtml(departure.firstShortServiceMessage)
                    binding.message.setOnClickListener {
                        callback?.onMessageClicked(
                            departure.routeDirection.messages
                        )
                    }
                } else {
                    // Hidden explicitly, since a recycled holder may still show the previous row's
                    // message.
                    binding.message.visibility = View.GONE
                }
            }
        }
    }
}
