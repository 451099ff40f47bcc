/*
 * Binds a header row: the refresh control appears only on the top header, and the row shows either
 * the platform or the stop title. Because holders are reused, every bind sets all visibility
 * states and margins again, not just the ones that differ from the layout defaults.
 */
package no.brirotra.planner.stopgroups.details.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.databinding.StopGroupDetailsListHeaderBinding
import no.brirotra.planner.utils.dpToPx
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setInvisible
import no.brirotra.planner.utils.setVisible

class StopGroupDepartureHeaderItemViewHolder(
    private val binding: StopGroupDetailsListHeaderBinding,
    private val refreshClickedCallback: View.OnClickListener
) : RecyclerView.ViewHolder(binding.root) {

    private var defaultMargins: Pair<Int, Int>? = null

    fun bind(headerItem: DepartureListItem.Header) {
        with(binding) {
            refreshContainer.setVisible(headerItem.isTopHeader)
            refreshContainer.setOnClickListener { refreshClickedCallback.onClick(it) }

            progressBar.setVisible(headerItem.isRefreshing)
            // The icon gives way to the progress bar while refreshing, and it stays hidden on
            // headers that are not the top one.
            if (headerItem.isTopHeader && !headerItem.isRefreshing) {
                refreshIcon.setVisible()
            } else {
                refreshIcon.setInvisible()
            }

            if (headerItem.platform != null) {
                platform.setPlatform(headerItem.platform)
                platform.setVisible()
                stopTitle.setGone()
            } else {
                stopTitle.text = headerItem.title
                stopTitle.setVisible()
                platform.setGone()
            }

            (root.layoutParams as? RecyclerView.LayoutParams)?.let {
                // Recorded once, on the first bind and before the top-header branch below changes
                // them, so these are the margins from inflation.
                if (defaultMargins == null) defaultMargins = it.topMargin to it.bottomMargin
            }
            if (headerItem.isTopHeader) {
                val params = root.layoutParams as RecyclerView.LayoutParams

                // Top header: 0dp above and 14dp below, converted to pixels.
                val dpToPxTop = dpToPx(0f, root.resources)
                val dpToPxBottom = dpToPx(14f, root.resources)
                params.topMargin = dpToPxTop.toInt()
                params.bottomMargin = dpToPxBottom.toInt()

                root.layoutParams = params
            } else {
                // Restores the recorded margins so that a holder last used as the top header does
                // not keep them. If the params were never RecyclerView.LayoutParams, nothing is
                // restored.
                defaultMargins?.let { (top, bottom) ->
                    val params = root.layoutParams as RecyclerView.LayoutParams
                    params.topMargin = top
                    params.bottomMargin = bottom
                    root.layoutParams = params
                }
            }
        }
    }
}
