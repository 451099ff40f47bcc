/*
 * Feeds StopPassingTime items to RecyclerView as PathwayItemViewHolder rows, working out for each
 * position whether it is first, last or the chosen stop before calling bind.
 */
package no.brirotra.planner.departure.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.pathway.domain.StopPassingTime
import no.brirotra.planner.stopgroups.domain.Stop

class PathwayListAdapter(
    private val serviceModeIcon: Int, private val selectedStop: Stop,
    private val clickListener: StopPassingTimeClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList: MutableList<StopPassingTime> = mutableListOf()

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The chosen stop is a case-insensitive identifier match. First and last come from the
        // position: with 5 items, position 0 is first and position 4 is last.
        val stopPassingTime = itemList[position]
        (holder as PathwayItemViewHolder).bind(
            stopPassingTime, position == 0,
            position == itemCount - 1, selectedStop.identifier.equals(
                stopPassingTime.stopIdentifier,
                ignoreCase = true
            ), serviceModeIcon
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.pathway_list_item, parent, false)
        return PathwayItemViewHolder(view, clickListener)
    }

    /**
     * Copies the given items, and null gives an empty list. It then rebinds every row, because a
     * change in size changes which row is last.
     */
    fun setListData(list: List<StopPassingTime>?) {
        this.itemList.clear()
        if (list != null) {
            itemList.addAll(list)
        }
        notifyDataSetChanged()
    }

}
