package no.brirotra.planner.rating.domain

import androidx.annotation.StringRes
import no.brirotra.planner.R

/**
 * The various states the dialog can have.
 * Text resources are used to provide correct text to the dialog
 */
sealed class RatingDialogState(
    @StringRes val title: Int,
    @StringRes val body: Int,
    @StringRes val primaryButtonText: Int,
    @StringRes val secondaryButtonText: Int?
) {
    /**
     * A data object gives a readable toString and singleton equality.
     */
    data object InitialScreen :
        RatingDialogState(
            R.string.rating_dialog_title,
            R.string.rating_dialog_body,
            R.string.rating_dialog_primary_button,
            R.string.rating_dialog_secondary_button,
        )

    /**
     * null means this screen has no secondary button text, yet the secondary click handler still
     * dismisses from this state.
     */
    data object FeedbackFormRequestScreen :
        RatingDialogState(
            R.string.rating_dialog_feedback_form_title,
            R.string.rating_dialog_feedback_form_body,
            R.string.rating_dialog_feedback_form_primary_button,
            null
        )
}
