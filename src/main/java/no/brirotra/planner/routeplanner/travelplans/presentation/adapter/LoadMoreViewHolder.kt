/*
 * Shows a list's footer row as exactly one of three widgets, chosen by the State passed to bind: a
 * load-more button, a progress bar or a text. bind stores the callback first and then dispatches
 * on the state. A tap on the button notifies the presenter, switches this row to the progress bar
 * and then fires the stored callback.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import no.brirotra.planner.R
import no.brirotra.planner.databinding.LoadMoreItemViewBinding
import no.brirotra.planner.routeplanner.travelplans.presentation.LoadMoreClickedCallback
import no.brirotra.planner.utils.view.ProgressBarStyle

class LoadMoreViewHolder(private val binding: LoadMoreItemViewBinding) : RecyclerView.ViewHolder(binding.root) {

    enum class State {
        SHOW_BUTTON, SHOW_PROGRESS_BAR, SHOW_TEXT
    }

    /**
     * Overwritten on every bind before any listener is attached, so a tap always reaches the
     * callback from the latest bind.
     */
    private lateinit var loadMoreCallback: LoadMoreClickedCallback

    private fun hide(view: View) {
        view.visibility = View.GONE
    }

    private fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    private fun showButton(presenter: TravelPlanSearchContract.Presenter) {
        hide(binding.loadMoreProgressBar)
        hide(binding.loadMoreText)
        show(binding.loadMoreButton)
        binding.loadMoreButton.setOnClickListener {
            presenter.onLoadMoreClicked()
            // Switches to the spinner at once, without waiting for a later bind with
            // SHOW_PROGRESS_BAR.
            showProgressBar()
            loadMoreCallback.onLoadMoreClicked()
        }
    }

    private fun showProgressBar() {
        ProgressBarStyle.styleProgressBar(
            binding.loadMoreProgressBar,
            R.color.main_blue
        )
        show(binding.loadMoreProgressBar)
        hide(binding.loadMoreButton)
        hide(binding.loadMoreText)
    }

    private fun showText() {
        hide(binding.loadMoreProgressBar)
        hide(binding.loadMoreButton)
        show(binding.loadMoreText)
    }

    fun bind(
        presenter: TravelPlanSearchContract.Presenter,
        state: State,
        loadMoreCallback: LoadMoreClickedCallback
    ) {
        this.loadMoreCallback = loadMoreCallback
        when (state) {
            State.SHOW_BUTTON -> showButton(presenter)
            State.SHOW_PROGRESS_BAR -> showProgressBar()
            State.SHOW_TEXT -> showText()
        }
    }
}
