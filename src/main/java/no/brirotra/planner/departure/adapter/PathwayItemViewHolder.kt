/*
 * Renders one stop of a departure's route as a row with its time, name and a piece of the route
 * line, and sends taps to StopPassingTimeClickListener. A recycled holder keeps whatever the
 * previous row left, so bind sets each view state in both branches of every check. The checks run
 * in order and later ones override earlier ones: selected or not, then passed or upcoming colours,
 * then the line shape for a last, first or middle row.
 */
package no.brirotra.planner.departure.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.pathway_list_item.view.*
import no.brirotra.planner.R
import no.brirotra.planner.pathway.domain.StopPassingTime

class PathwayItemViewHolder(
    itemView: View,
    private val clickListener: StopPassingTimeClickListener
) : RecyclerView.ViewHolder(itemView) {


    /**
     * Changes only the colour of the five connector lines; which of them show is decided by the
     * position block at the end of bind.
     */
    private fun setColorForLines(color: Int) {
        itemView.verticalLineHalfTop.setBackgroundColor(color)
        itemView.verticalLineHalfBottom.setBackgroundColor(color)
        itemView.horizontalLineLeft.setBackgroundColor(color)
        itemView.horizontalLineRight.setBackgroundColor(color)
        itemView.verticalLine.setBackgroundColor(color)
    }

    fun bind(
        stopPassingTime: StopPassingTime, isFirst: Boolean, isLast: Boolean,
        isSelectedStop: Boolean, serviceModeIcon: Int
    ) {
        itemView.timeView.text = stopPassingTime.displayTime
        itemView.nameView.text = stopPassingTime.stopDescription

        // The chosen stop shows the vehicle icon and cannot be tapped; setStopClickListener(null)
        // runs after the INVISIBLE line and sets the arrow to GONE, which is the value that stays.
        if (isSelectedStop) {
            itemView.vehicleIcon.visibility = View.VISIBLE
            itemView.vehicleIcon.setImageResource(serviceModeIcon)
            itemView.arrowRight.visibility = View.INVISIBLE
            setStopClickListener(null)
        } else {
            itemView.vehicleIcon.visibility = View.GONE
            itemView.arrowRight.visibility = View.VISIBLE
            setStopClickListener { clickListener.onStopPassingTimeClicked(stopPassingTime) }
        }

        // Passed stops are shown in gray
        if (stopPassingTime.hasPassed()) {
            val grayColor = ContextCompat.getColor(itemView.context, R.color.text_gray)
            setColorForLines(grayColor)

            itemView.timeView.setTextColor(grayColor)
            itemView.nameView.setTextColor(grayColor)

            itemView.vehicleIcon.setBackgroundResource(R.drawable.bg_circular_image_view_border_gray)
        } else {
            setColorForLines(ContextCompat.getColor(itemView.context, R.color.brirotra_red))

            val blackColor = ContextCompat.getColor(itemView.context, R.color.text_black)
            itemView.timeView.setTextColor(blackColor)
            itemView.nameView.setTextColor(blackColor)

            itemView.vehicleIcon.setBackgroundResource(R.drawable.bg_circular_image_view_border_red)
        }

        // Checked before isFirst, so in a one-item list, where position 0 is both first and last,
        // the row gets the last-row shape. It also clears any tap handler set above, so the final
        // stop is not clickable even when it is not selected.
        if (isLast) {
            itemView.verticalLineHalfTop.visibility = View.VISIBLE
            itemView.horizontalLineLeft.visibility = View.VISIBLE

            itemView.verticalLineHalfBottom.visibility = View.GONE
            itemView.verticalLine.visibility = View.GONE

            setStopClickListener(null)
        } else if (isFirst) {
            itemView.verticalLineHalfBottom.visibility = View.VISIBLE
            itemView.verticalLineHalfTop.visibility = View.GONE
            itemView.horizontalLineLeft.visibility = View.VISIBLE
            itemView.verticalLine.visibility = View.GONE
        } else {
            itemView.verticalLineHalfTop.visibility = View.GONE
            itemView.verticalLineHalfBottom.visibility = View.GONE
            itemView.horizontalLineLeft.visibility = View.GONE
            itemView.verticalLine.visibility = View.VISIBLE
        }
    }

    /**
     * Wraps the lambda in a View.OnClickListener, or passes null to remove it. isClickable is set
     * explicitly because removing the listener alone does not make the view unclickable, and the
     * arrow shows only while a tap has an effect.
     */
    private fun setStopClickListener(onClick: ((View) -> Unit)?) {
        itemView.setOnClickListener(onClick?.let { listener -> View.OnClickListener { listener(it) } })
        if (onClick != null) {
            itemView.arrowRight.visibility = View.VISIBLE
            itemView.isClickable = true
        } else {
            itemView.arrowRight.visibility = View.GONE
            itemView.isClickable = false
        }
    }


}
