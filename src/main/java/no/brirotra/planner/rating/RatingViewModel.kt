package no.brirotra.planner.rating

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModel
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.rating.domain.RatingDialogState
import no.brirotra.planner.utils.BrirotraUtils
import no.brirotra.planner.utils.makeToast

/**
 * This ViewModel is responsible for handling interactions with the rating dialog
 */

class RatingViewModel: ViewModel() {
    /**
     * Starts on InitialScreen and can only move to FeedbackFormRequestScreen, via the secondary
     * button. There is no way back within this ViewModel.
     */
    private val _dialogState = mutableStateOf<RatingDialogState>(RatingDialogState.InitialScreen)
    val dialogState: State<RatingDialogState> = _dialogState

    /**
     * Close the rating dialog.
     *
     * @param fragment The rating dialog to close
     */
    private fun onDismiss(fragment: DialogFragment) {
        fragment.dismiss()
    }

    /**
     * Open the feedback form ("reisetest") in a web browser, and dismiss the rating dialog.
     *
     * @param fragment The calling [DialogFragment]
     */
    private fun openFeedBackFormInBrowser(fragment: DialogFragment) {
        val feedbackWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://feedback.example/reisetest"))
        fragment.startActivity(feedbackWebIntent)
        // Dismissal happens only after startActivity returns, so the dialog stays open if it
        // throws.
        onDismiss(fragment)
    }

    /**
     * Open an in-app review dialog.
     * If this is a test build, a [FakeReviewManager] is used instead.
     * The rating dialog is dismissed once the review flow request has completed.
     *
     * @param fragment The calling [DialogFragment]
     */
    private fun openInAppRatingDialog(fragment: DialogFragment) {
        val manager: ReviewManager = if (BrirotraUtils.isTestBuild()) {
            // 1 is Toast.LENGTH_LONG.
            makeToast(fragment, "Rating dialog cannot be shown in test builds.", 1)
            FakeReviewManager(fragment.requireContext())
        } else {
            ReviewManagerFactory.create(fragment.requireContext())
        }

        val request = manager.requestReviewFlow()
        request.addOnCompleteListener{ task ->
            if(task.isSuccessful) {
                val reviewInfo = task.result

                // The task completes asynchronously, so the fragment may be detached by then.
                // requireActivity() would throw, so the launch is skipped instead.
                if(fragment.isAdded) {
                    val flow = manager.launchReviewFlow(fragment.requireActivity(), reviewInfo)
                    flow.addOnCompleteListener {
                        // Counted when the flow completes, whatever its outcome.
                        UsageTracking.trackRatingShown()
                    }
                }
            } else {
                val exception = task.exception
                Log.e("RatingViewModel", "openInAppRatingDialog: ", exception)
                FirebaseCrashlytics.getInstance().recordException(exception)
            }
            // Runs after both success and failure, right after launching the flow rather than when
            // the user finishes it.
            if(fragment.isAdded) {
                onDismiss(fragment)
            }
        }
    }

    /**
     * Perform an action when the primary button in the rating dialog is clicked.
     * Depending of the current [RatingDialogState] different actions should be taken.
     *
     * @param fragment The calling [DialogFragment]
     */
    fun onPrimaryButtonClicked(fragment: DialogFragment) {
        // Exhaustive over the sealed states, so a new state must be handled here and in
        // onSecondaryButtonClick.
        when (_dialogState.value) {
            is RatingDialogState.InitialScreen -> {
                openInAppRatingDialog(fragment)

            }

            is RatingDialogState.FeedbackFormRequestScreen -> {
                openFeedBackFormInBrowser(fragment)

            }
        }
    }

    /**
     * Perform an action when the secondary button in the rating dialog is clicked.
     * Depending of the current [RatingDialogState] different actions should be taken.
     *
     * @param fragment The calling [DialogFragment]
     */
    fun onSecondaryButtonClick(fragment: DialogFragment) {
        when (_dialogState.value) {
            is RatingDialogState.InitialScreen -> {
                // The dialog stays open and redraws with the feedback-form texts.
                _dialogState.value = RatingDialogState.FeedbackFormRequestScreen
            }
            is RatingDialogState.FeedbackFormRequestScreen -> {
                onDismiss(fragment)
            }
        }
    }
}
