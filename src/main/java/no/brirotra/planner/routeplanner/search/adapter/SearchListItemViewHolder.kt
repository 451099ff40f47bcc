/*
 * Renders one search result row and forwards taps on it to a PlaceSelectedCallback. The click
 * listeners are attached once per holder and read the item field only when fired, so after
 * recycling they act on whatever item was bound last. For that reason bind must run before any
 * click. The title comes from the first available of an explicit title, the place or an address,
 * while the subtitle always derives from the place.
 */
package no.brirotra.planner.routeplanner.search.adapter

import android.annotation.SuppressLint
import android.view.View
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.SearchListItemBinding
import no.brirotra.planner.routeplanner.place.PlaceType
import no.brirotra.planner.routeplanner.search.PlaceSelectedCallback
import no.brirotra.planner.routeplanner.search.SearchListItem
import no.brirotra.planner.utils.ServiceModeHelper

class SearchListItemViewHolder(
    private val binding: SearchListItemBinding,
    placeSelectedCallback: PlaceSelectedCallback) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var item: SearchListItem

    init {
        binding.container.setOnClickListener {
            // Rows without a place ignore both clicks and long clicks.
            item.place?.let {
                placeSelectedCallback.onPlaceSelected(it, item.isRecentItem, item.isNearbyItem)
            }
        }
        binding.container.setOnLongClickListener {
            item.place?.let {
                placeSelectedCallback.onPlaceLongClicked(it, item.isRecentItem, item.isNearbyItem)
            }
            // Returning true marks the long click as consumed even when no place was attached.
            true
        }
    }

    /**
     * This reads item.place without a null check, so it is only called once the place is known to
     * be non-null.
     */
    private fun streetOrHouse(item: SearchListItem): Boolean {
        return item.place.type === PlaceType.STREET || item.place.type === PlaceType.HOUSE
    }

    @SuppressLint("SetTextI18n")
    fun bind(item: SearchListItem) {
        this.item = item
        val debugTitle = item.title
        val itemPlace = item.place
        val debugAddress = item.address
        if (debugTitle != null) {
            binding.title.text = debugTitle
            binding.icon.visibility = View.INVISIBLE
        } else if (itemPlace != null) {
            binding.icon.visibility = View.VISIBLE
            val itemPlaceAddress = itemPlace.address
            val description =
                if (streetOrHouse(item) && itemPlaceAddress != null) itemPlaceAddress.description
                else ""
            binding.title.text =
                "${itemPlace.title} $description"
            // Icon priority is the service mode icon, then the POI icon, then a pin for streets
            // and houses; otherwise the value stays 0.
            @DrawableRes var icon = 0
            val serviceModes = itemPlace.serviceModes
            if (serviceModes != null) icon = ServiceModeHelper.getIconResForServiceMode(itemPlace.getServiceModes()) else if (itemPlace.type === PlaceType.POI) icon = R.drawable.ic_poi else if (streetOrHouse(
                    item
                )
            ) icon = R.drawable.ic_round_push_pin_24
            binding.icon.setImageResource(icon)
        } else if (debugAddress != null) {
            binding.title.text = debugAddress.description
            binding.icon.visibility = View.INVISIBLE
        }
        val extraText =
            itemPlace?.extraText
        val municipality =
            itemPlace?.municipality
        var subTitleText: String? = null
        // Blank strings count as absent. For example, extra text "Platform A" and municipality
        // "Oslo" give "Platform A, Oslo". If only one is present, the subtitle is just that one,
        // and if neither is present the subtitle is hidden with GONE.
        if ((extraText != null && !extraText.isBlank()) || (municipality != null && !municipality.isBlank())) {
            subTitleText = if (!extraText.isNullOrBlank()) {
                if (!municipality.isNullOrBlank()) "$extraText, $municipality"
                else extraText
            } else {
                municipality
            }
        }
        if (subTitleText != null) {
            binding.subtitle.visibility = View.VISIBLE
            binding.subtitle.text = subTitleText
        } else {
            binding.subtitle.visibility = View.GONE
        }
    }
}
