/*
 * Holds two reusable composable lambdas, each drawing RatingDialogLayout for one fixed
 * RatingDialogState with empty primary, secondary and dismiss callbacks, so none of the buttons do
 * anything.
 */
package no.brirotra.planner.rating.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import no.brirotra.planner.rating.domain.RatingDialogState

object ComposableSingletonsRatingDialogLayoutKt {
    internal var lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1158584227,
        false,
        @Composable {
            RatingDialogLayout(
                RatingDialogState.InitialScreen,
                {},
                {},
                {}
            )
        }
    )

    /**
     * Same as lambda_1 except that it shows the feedback-form request screen instead of the
     * initial screen.
     */
    internal var lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        -1073592069,
        false,
        @Composable {
            RatingDialogLayout(
                RatingDialogState.FeedbackFormRequestScreen,
                {},
                {},
                {}
            )
        }
    )
}
