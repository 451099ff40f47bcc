/*
 * Renders a consent panel: two labeled switches for data tracking and surveys, then an animated
 * group of requirement cards chosen by which consents are on. All values come in through
 * KettleState and every user action leaves through a callback. Nothing is remembered here, so the
 * caller must update the state before any switch or card changes. For example, analytics on and
 * surveys off shows the position, activity and Bluetooth cards, while surveys alone shows the
 * Bluetooth and notifications cards.
 */
package no.brirotra.planner.more.kettle.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.brirotra.planner.R
import no.brirotra.planner.compose.Utils
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.kettle.domain.KettleState

/**
 * Each toggle callback is handed unchanged to its switch or card, and the caller's modifier goes
 * only on the outer column.
 */
@Composable
fun KettleRequirementsListLayout(
    kettleState: KettleState,
    onToggleDataTrackingClicked: (Boolean) -> (Unit),
    onToggleSurveysClicked: (Boolean) -> (Unit),
    onTogglePositionClicked: (Boolean) -> (Unit),
    onToggleBluetoothClicked: (Boolean) -> (Unit),
    onToggleActivityClicked: (Boolean) -> (Unit),
    onToggleNotificationsClicked: (Boolean) -> (Unit),
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // The data tracking switch mirrors hasAnalyticsConsent, which also decides whether the
        // position and activity cards appear.
        LabeledSwitch(
            title = stringResource(R.string.kettle_data_tracking),
            isChecked = kettleState.hasAnalyticsConsent,
            onClick = onToggleDataTrackingClicked
        )
        // This spacer sits only between the two switches; the cards get their gap from the inner
        // column's top padding.
        Spacer(Modifier.height(10.dp))
        // The surveys switch mirrors hasSurveysConsent, which decides whether the notifications
        // card appears.
        LabeledSwitch(
            title = stringResource(id = R.string.bug_report_optins_consent_surveys),
            isChecked = kettleState.hasSurveysConsent,
            subTitle = stringResource(id = R.string.kettle_surveys),
            onClick = onToggleSurveysClicked
        )
        // The group shows when at least one consent is on; with both off, all four cards and the
        // 10dp top padding hide together.
        AnimatedVisibility(
            visible = kettleState.hasAnalyticsConsent || kettleState.hasSurveysConsent
        ) {
            Column(
                modifier = Modifier.padding(top = 10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {

                // The position card depends only on analytics consent, and its enabled look
                // follows positionActivated.
                AnimatedVisibility(
                    visible = kettleState.hasAnalyticsConsent
                ) {
                    KettleRequirementCard(
                        title = stringResource(R.string.kettle_position_title),
                        body = Utils.annotatedStringResource(R.string.kettle_position_description),
                        isEnabled = kettleState.positionActivated,
                        onClick = onTogglePositionClicked,
                    )
                }

                // The activity card uses the same analytics-only rule, so it always appears and
                // hides together with the position card.
                AnimatedVisibility(
                    visible = kettleState.hasAnalyticsConsent
                ) {
                    KettleRequirementCard(
                        title = stringResource(R.string.kettle_activity_recorder_title),
                        body = Utils.annotatedStringResource(R.string.kettle_activity_recorder_description),
                        isEnabled = kettleState.activityActivated,
                        onClick = onToggleActivityClicked,
                    )
                }

                // This condition equals the outer group's, so inside that group the Bluetooth card
                // is visible whenever the group is.
                AnimatedVisibility(
                    visible = kettleState.hasAnalyticsConsent || kettleState.hasSurveysConsent
                ) {
                    KettleRequirementCard(
                        title = stringResource(R.string.kettle_bluetooth_requirement_title),
                        body = Utils.annotatedStringResource(R.string.kettle_bluetooth_requirement_description),
                        isEnabled = kettleState.bluetoothActivated,
                        onClick = onToggleBluetoothClicked,
                    )
                }

                // The notifications card depends only on survey consent and reflects
                // hasNotificationPermission rather than an activation flag.
                AnimatedVisibility(
                    visible = kettleState.hasSurveysConsent
                ) {
                    KettleRequirementCard(
                        title = stringResource(R.string.kettle_notifications_requirement_title),
                        body = Utils.annotatedStringResource(R.string.kettle_notifications_requirement_description),
                        isEnabled = kettleState.hasNotificationPermission,
                        onClick = onToggleNotificationsClicked,
                    )
                }
            }
        }
    }
}


/**
 * Every flag is true in the preview, so both switches show as checked and all four cards are
 * visible at once.
 */
@Preview
@Composable
private fun KettleRequirementsSummaryPreview() {
    BrirotraTheme {
        // The callbacks are empty lambdas, so tapping in the preview leaves the fixed state
        // unchanged.
        KettleRequirementsListLayout(
            kettleState = KettleState(
                hasAnalyticsConsent = true,
                hasSurveysConsent = true,
                positionActivated = true,
                activityActivated = true,
                bluetoothActivated = true,
                hasNotificationPermission = true
            ),
            onToggleDataTrackingClicked = {},
            onToggleSurveysClicked = {},
            onTogglePositionClicked = {},
            onToggleBluetoothClicked = {},
            onToggleActivityClicked = {},
            onToggleNotificationsClicked = {}
        )
    }
}
