/*
 * Builds the Compose settings screen for the Kettle feature from a caller-supplied KettleState and
 * callbacks. It changes no settings itself: the six toggle callbacks go unchanged to
 * KettleRequirementsListLayout. Below that list come info sections that share the column's scroll
 * state, then the links view. The only state the screen owns is a remembered flag for the status
 * dialog. Long-press and double-tap gestures on the app bar and the heading do something only in
 * test builds, while the permission-denied dialog follows the externally owned
 * deniedPermissionState.
 */
package no.brirotra.planner.more.kettle.ui

import android.Manifest
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import no.brirotra.planner.BuildConfig
import no.brirotra.planner.R
import no.brirotra.planner.compose.composables.KettleMoreInfoOptOut
import no.brirotra.planner.compose.composables.KettleMoreInfoSurveys
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatData
import no.brirotra.planner.compose.composables.KettleMoreInfoWhatWeNeed
import no.brirotra.planner.compose.composables.BrirotraAppBar
import no.brirotra.planner.compose.composables.TitleAndBodyText
import no.brirotra.planner.compose.theme.BrirotraTheme
import no.brirotra.planner.kettle.KettleDebug
import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.domain.PermissionDialogState
import no.brirotra.planner.kettle.ui.KettleStatusDialog
import no.brirotra.planner.kettle.ui.PermissionDeniedDialog
import no.brirotra.planner.kettle.ui.onboarding.KettleActivity
import no.brirotra.planner.utils.BrirotraUtils

/**
 * Takes KettleState as a plain value and the denied-permission dialog as a State, so the caller
 * owns both and the screen recomposes when either changes.
 */
@Suppress("LongParameterList")
@OptIn(ExperimentalComposeUiApi::class, ExperimentalFoundationApi::class)
@Composable
fun KettleSettingsScreen(
    kettleState: KettleState,
    deniedPermissionState: State<PermissionDialogState?>,
    onToggleDataTrackingConsent: (Boolean) -> Unit,
    onToggleSurveyConsent: (Boolean) -> Unit,
    onToggleLocation: (Boolean) -> Unit,
    onToggleBluetooth: (Boolean) -> Unit,
    onToggleActivity: (Boolean) -> Unit,
    onToggleNotificationPermission: (Boolean) -> Unit,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered so it survives recomposition; it is not saved across configuration changes the
    // way rememberSaveable would be.
    val openKettleStatusDialog = remember { mutableStateOf(false) }

    BrirotraTheme {
        // The app bar gets traversalIndex -1f, below the default of 0, so accessibility services
        // reach it before the scrolling content.
        Scaffold(
            modifier = modifier.semantics {
                // Exposes Compose test tags as Android resource IDs so external UI automation can
                // find nodes by ID.
                testTagsAsResourceId = true
            },
            topBar = {
                val context = LocalContext.current

                // Hidden gestures on the app bar, only active in test builds
                BrirotraAppBar(
                    title = stringResource(R.string.more_kettle_menu),
                    onBackPressed = onBackPressed,
                    modifier = Modifier
                        .padding(horizontal = 10.dp, vertical = 0.dp)
                        .combinedClickable(
                            onLongClick = {
                                if (BrirotraUtils.isTestBuild()) {
                                    // onClick is an empty lambda, so an ordinary tap on the app
                                    // bar does nothing; only the long press acts.
                                    KettleDebug.showDummyNotification(context)
                                }
                            },
                            onDoubleClick = {
                                if (BrirotraUtils.isTestBuild()) {
                                    // Only raises the flag; the dialog itself is drawn further
                                    // down, where a second check must also pass.
                                    openKettleStatusDialog.value = true
                                }
                            },
                            onClick = {},
                        )
                        .semantics { traversalIndex = -1f },
                )
            },
        ) { paddingValues ->
            val contentPadding = 24.dp
            // This one scroll state drives the Column and is also handed to each info section
            // below.
            val state = rememberScrollState()
            // Adds 80dp of room past the Scaffold's bottom inset; with a 0dp inset the content
            // ends 80dp above the bottom.
            val bottomPadding = paddingValues.calculateBottomPadding() + 80.dp
            // Adding 0.dp leaves the Scaffold's top inset unchanged, so with a 64dp app bar the
            // content starts 64dp down.
            val topPadding = paddingValues.calculateTopPadding() + 0.dp

            // verticalScroll comes before padding, so the padding sits inside the scrolled content
            // and the extra bottom space is reached only at the end of the scroll.
            Column(
                modifier = Modifier
                    .verticalScroll(state)
                    .padding(
                        start = contentPadding,
                        top = topPadding,
                        end = contentPadding,
                        bottom = bottomPadding,
                    )
                    .semantics {
                        testTagsAsResourceId = true
                    },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Read during composition and captured by the click lambdas below, which start
                // activities with it when a gesture fires.
                val ctx = LocalContext.current

                TitleAndBodyText(
                    stringResource(R.string.more_kettle_settings_heading),
                    stringResource(R.string.more_kettle_settings_ingress),
                    modifier = Modifier
                        .combinedClickable(
                            onLongClick = {
                                if (BrirotraUtils.isTestBuild()) {
                                    // In test builds a long press on the heading opens the
                                    // missing-permissions flow directly.
                                    val intent = KettleActivity.createKettleMissingPermissionsIntent(
                                        ctx,
                                    )

                                    ctx.startActivity(intent)
                                }
                        },
                            onDoubleClick = {
                                if (BrirotraUtils.isTestBuild()) {
                                    // In test builds a double tap on the heading opens the
                                    // onboarding flow.
                                    val intent = KettleActivity.createKettleOnboardingIntent(
                                        ctx,
                                    )

                                    ctx.startActivity(intent)
                                }
                            },
                            onClick = {},
                        ),
                )
                Spacer(modifier = Modifier.size(20.dp))

                // Passes the callbacks through by name, so location maps to
                // onTogglePositionClicked and data tracking to onToggleDataTrackingClicked.
                KettleRequirementsListLayout(
                    kettleState = kettleState,
                    onTogglePositionClicked = onToggleLocation,
                    onToggleBluetoothClicked = onToggleBluetooth,
                    onToggleActivityClicked = onToggleActivity,
                    onToggleSurveysClicked = onToggleSurveyConsent,
                    onToggleNotificationsClicked = onToggleNotificationPermission,
                    onToggleDataTrackingClicked = onToggleDataTrackingConsent,
                )
                Spacer(modifier = Modifier.size(30.dp))
                // The sections get the column's own scroll state rather than their own.
                KettleMoreInfoWhatData(scrollState = state)
                KettleMoreInfoWhatWeNeed(scrollState = state, header = stringResource(R.string.more_kettle_info_what_we_need))
                KettleMoreInfoOptOut(scrollState = state, header = stringResource(R.string.more_kettle_info_opt_out))
                KettleMoreInfoSurveys(scrollState = state, header = stringResource(R.string.more_kettle_info_surveys))
                Spacer(modifier = Modifier.size(30.dp))
                KettleLinksView()
            }

            // Reading the flag here subscribes this content to it, so setting it in the double-tap
            // handler recomposes and shows the dialog.
            if (openKettleStatusDialog.value) {
                // A second gate: even after the test-build double tap, nothing appears unless the
                // build enables test easter eggs.
                if (BuildConfig.ENABLE_TEST_EASTER_EGGS){
                    KettleStatusDialog(onDismissRequest = {
                        openKettleStatusDialog.value = false
                    })
                }
            }

            // Reading .value in composition ties recomposition to changes in the caller's dialog
            // state.
            val permissionDeniedState = deniedPermissionState.value

            // A null state means no dialog; any non-null value is drawn until the caller clears
            // it.
            if (permissionDeniedState != null) {
                PermissionDeniedDialog(permissionDialogState = permissionDeniedState)
            }
        }
    }
}

/**
 * Preview of a mixed state: some toggles are on, others off.
 */
private @Composable
@Preview(showBackground = true)
fun KettleSettingsPagePreview() {
    // Builds dialog data for the fine-location permission with no-op callbacks, so any buttons in
    // the preview dialog do nothing.
    val mockDialogData = PermissionDialogState.getFromPermissionString(LocalContext.current, Manifest.permission.ACCESS_FINE_LOCATION, {}, {})

    val state = KettleState(
        hasAnalyticsConsent = false,
        hasSurveysConsent = true,
        positionActivated = true,
        activityActivated = false,
        bluetoothActivated = false,
        hasNotificationPermission = true,
    )

    // Remembered so the same State object is passed on every recomposition of the preview.
    val mockPermissionState = remember { mutableStateOf(mockDialogData) }

    // Because mockPermissionState is set from the built dialog data, the preview draws the
    // permission-denied dialog whenever that data is non-null.
    KettleSettingsScreen(
        kettleState = state,
        onToggleDataTrackingConsent = {},
        onToggleSurveyConsent = {},
        onToggleLocation = {},
        onToggleBluetooth = {},
        onToggleActivity = {},
        onToggleNotificationPermission = {},
        onBackPressed = {},
        deniedPermissionState = mockPermissionState,
    )
}
