/*
 * Feeds the path stop list. It holds the rows and the id of one selected stop, which stays fixed
 * for the adapter's life. For each row, onBindViewHolder works out selection, first and last
 * flags, the position relative to the selected stop and the number of stops after it, and passes
 * them to the view holder. setList replaces all rows and redraws the whole list.
 */
package no.brirotra.planner.map.bottomsheets.presentation.pathstoplist

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.PathStopListItemBinding

internal class PathStopListAdapter(
    private val selectedStopId: String?,
    private val onStopClicked: ((PathStopListItem) -> Unit)?

) : RecyclerView.Adapter<PathStopListItemViewHolder>() {

    private var itemList = listOf<PathStopListItem>()

    /**
     * Linear scan that returns the first index whose stopId equals selectedStopId, or -1. If both
     * are null, they also match. onBindViewHolder calls it twice per row.
     */
    fun getIndexOfSelectedStop(): Int {
        itemList.forEachIndexed { index, item ->
            if (item.stopId == selectedStopId) return index
        }
        return -1
    }

    /**
     * With the selected stop at index 3, index 1 gives -2 and index 5 gives 2. With no match,
     * every row gets index + 1, which is always positive.
     */
    private fun calculatePositionRelativeToSelectedStop(index: Int): Int =
        index - getIndexOfSelectedStop()

    override fun getItemCount(): Int {
        return itemList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<PathStopListItem>) {
        itemList = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PathStopListItemViewHolder, position: Int) {
        val item = itemList[position]

        val isSelected = item.stopId == selectedStopId
        val isFirst = position == 0
        val isLast = position == itemList.size - 1

        val relativePosition = calculatePositionRelativeToSelectedStop(position)
        // With 10 rows and the selected stop at 3, this is 9 - 3 = 6. With no match, it becomes
        // lastIndex + 1.
        val remainingStops = itemList.lastIndex - getIndexOfSelectedStop()

        holder.bind(item, isSelected, isFirst, isLast, relativePosition, remainingStops)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PathStopListItemViewHolder {
        return PathStopListItemViewHolder(
            PathStopListItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            ), onStopClicked
        )
    }
}
