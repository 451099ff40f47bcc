/*
 * Shows the rating dialog as a dialog fragment whose whole view is Compose content: the layout
 * draws the view model's current dialog state and passes this fragment to the view model on either
 * button click, while dismissal closes the fragment itself.
 */
package no.brirotra.planner.rating.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.rating.RatingViewModel

class RatingDialog : DialogFragment() {
    private val viewModel: RatingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, so it
            // follows the fragment view's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                BrirotraTheme {
                    RatingDialogLayout(
                        ratingDialogState = viewModel.dialogState.value,
                        onPrimaryButtonClicked = {
                            viewModel.onPrimaryButtonClicked(this@RatingDialog)
                        },
                        onSecondaryButtonClicked = { viewModel.onSecondaryButtonClick(this@RatingDialog) },
                        onDismiss = ::dismiss
                    )
                }
            }
        }
    }
}
