/*
 * Draws one row of the path stop list: time, name, an optional platform and a line segment whose
 * colours show whether the row is before, at or after the selected stop. The adapter supplies the
 * flags and positions. Every view property is set on each bind, in both branches, so a recycled
 * holder never keeps a previous row's state. The last row also gets a bottom margin that depends
 * on how many stops follow the selected one.
 */
package no.brirotra.planner.map.bottomsheets.presentation.pathstoplist

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.PathStopListItemBinding
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

internal class PathStopListItemViewHolder(
    private val itemBinding: PathStopListItemBinding,
    private val onStopClicked: ( (PathStopListItem) -> Unit)?
) : RecyclerView.ViewHolder(itemBinding.root) {


    /**
     * A new LayoutParams is built on every bind. The non-last branch resets the margin to zero, so
     * a recycled former last row drops its extra space.
     */
    private fun addDynamicBottomMarginToMakeScrollingBehave(isLast: Boolean, remainingStops: Int) {
        val params: ViewGroup.MarginLayoutParams =
            RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (isLast) {
            // Pads the list so that real stops plus margin give at least eight stop heights after
            // the selected stop. With remainingStops 3, the margin is 5 stop heights. With 8 or
            // more, it is 0.
            val marginStops = if (remainingStops < MAGIC_MARGIN_NUMBER) MAGIC_MARGIN_NUMBER - remainingStops else 0
            val stopHeight = itemBinding.root.resources.getDimensionPixelSize(R.dimen.bottomsheet_stop_height)
            params.setMargins(0, 0, 0, stopHeight * marginStops)
            itemBinding.pathStopListItemLayout.layoutParams = params
        } else {
            params.setMargins(0,0,0,0)
            itemBinding.pathStopListItemLayout.layoutParams = params
        }
    }

    fun bind(pathStopListItem: PathStopListItem, isSelected: Boolean, isFirst: Boolean
            , isLast: Boolean, relativePosition: Int, remainingStops: Int) {
        // The arrow and clicks are enabled only on rows that are neither last nor selected, and
        // only when a callback exists.
        val showClicker = !isLast && !isSelected && onStopClicked != null

        // Selector corner icon
         itemBinding.circleIcon.setVisible(isSelected)

        // Stop item clicker
        onStopClicked?.let {
            // setOnClickListener also makes the view clickable. That is why the isClickable line
            // must come after it, to switch clicks off again on the last and selected rows.
            itemBinding.pathStopListItemLayout.setOnClickListener { onStopClicked.invoke(pathStopListItem) }
        }

        itemBinding.pathStopListItemLayout.isClickable = showClicker

        // Time
        itemBinding.timeText.text = pathStopListItem.displayTime

        // Stop info/name/platform
        itemBinding.nameText.text = pathStopListItem.stopName

        // The else branch hides the platform view when the platform is null, so a recycled row
        // does not show an old value.
        pathStopListItem.platform?.let {
            itemBinding.platform.setPlatform(it)
            itemBinding.platform.setVisible()
        } ?: run {
            itemBinding.platform.setGone()
        }

        // Vertical line
        // Parameter relativePosition Zero indicates selected stop
        when {
            // Rows before the selected stop are all gray.
            relativePosition < 0 -> {
                itemBinding.verticalLineTopHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray))
                itemBinding.verticalLineBottomHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray))
                itemBinding.horizontalLine.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray))
            }
            // Rows after the selected stop are light blue. With no selected stop, relativePosition
            // is always positive, so every row is light blue.
            relativePosition > 0 -> {
                itemBinding.verticalLineTopHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
                itemBinding.verticalLineBottomHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
                itemBinding.horizontalLine.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
            }
            else -> {
                // On the selected row, the line is gray above and light blue below, with a blue
                // horizontal marker.
                itemBinding.verticalLineTopHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.gray))
                itemBinding.verticalLineBottomHalf.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.light_blue))
                itemBinding.horizontalLine.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.blue))
            }
        }

        // Vertical line (top half)
        itemBinding.verticalLineTopHalf.setVisible(!isFirst)

        // Arrow icon
        itemBinding.arrowIcon.setVisible(showClicker)

        // Vertical line (bottom half)
        itemBinding.verticalLineBottomHalf.setVisible(!isLast)

        // Runs last, so the layout params are always replaced after the row content has been set.
        addDynamicBottomMarginToMakeScrollingBehave(isLast, remainingStops)
    }

    companion object {
        // Number of stops below which the last item gets extra bottom margin
        private const val MAGIC_MARGIN_NUMBER = 8
    }

}
