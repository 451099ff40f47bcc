/*
 * Builds the content of a permission or consent dialog: a title, a body and two button labels read
 * from string resources, together with the callbacks to run for each button. The constructor is
 * private, so every instance comes from one of the companion factories. getFromPermissionString
 * picks the text from an Android permission name and returns null for names it does not map, while
 * the other factories always return a dialog. Dialogs asking for a permission label the negative
 * button with the later string, whereas the notification-missing and consent-revoked dialogs use
 * the close string.
 */
package no.brirotra.planner.kettle.domain

import android.Manifest
import android.content.Context
import no.brirotra.planner.R

/**
 * Callbacks are stored as given and are never invoked here; the UI that shows the dialog decides
 * when to call them.
 */
class PermissionDialogState private constructor(
    val title: String,
    val body: String,
    val acceptString: String,
    val denyString: String,
    val onPositiveClicked: () -> Unit,
    val onNegativeClicked: () -> Unit,
) {
    companion object {
        /**
         * Chooses the dialog by the permission name alone. The accept label, the later label and
         * both callbacks are the same in every branch; only the title and body differ.
         */
        fun getFromPermissionString(
            context: Context,
            permission: String,
            onPositiveClicked: () -> Unit,
            onNegativeClicked: () -> Unit
        ): PermissionDialogState? {
            when(permission) {
                // All three location permission names lead to the same text, so the result does
                // not tell fine, coarse and background location apart.
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION -> {
                    return PermissionDialogState(
                        title = context.getString(R.string.home_kettle_permission_dialog_location_title),
                        body = context.getString(R.string.home_kettle_permission_dialog_location_body),
                        acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                        denyString = context.getString(R.string.home_kettle_permission_dialog_later),
                        onPositiveClicked = onPositiveClicked,
                        onNegativeClicked = onNegativeClicked,
                    )
                }
                // Both Bluetooth permissions share one dialog in the same way.
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN -> {
                    return PermissionDialogState(
                        title = context.getString(R.string.home_kettle_permission_dialog_bluetooth_title),
                        body = context.getString(R.string.home_kettle_permission_dialog_bluetooth_body),
                        acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                        denyString = context.getString(R.string.home_kettle_permission_dialog_later),
                        onPositiveClicked = onPositiveClicked,
                        onNegativeClicked = onNegativeClicked,
                    )
                }
                Manifest.permission.ACTIVITY_RECOGNITION -> {
                    return PermissionDialogState(
                        title = context.getString(R.string.home_kettle_permission_dialog_activity_title),
                        body = context.getString(R.string.home_kettle_permission_dialog_activity_body),
                        acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                        denyString = context.getString(R.string.home_kettle_permission_dialog_later),
                        onPositiveClicked = onPositiveClicked,
                        onNegativeClicked = onNegativeClicked,
                    )
                }
                // Uses the notifications text with the later label, unlike
                // getNotificationPermissionMissingDialog, which shows the same title and body with
                // a close label.
                Manifest.permission.POST_NOTIFICATIONS -> {
                    return PermissionDialogState(
                        title = context.getString(R.string.home_kettle_permission_dialog_notifications_title),
                        body = context.getString(R.string.home_kettle_permission_dialog_notifications_body),
                        acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                        denyString = context.getString(R.string.home_kettle_permission_dialog_later),
                        onPositiveClicked = onPositiveClicked,
                        onNegativeClicked = onNegativeClicked,
                    )
                }
                else -> {
                    // Any other name, for example Manifest.permission.CAMERA, gives null, so
                    // callers have to handle a missing dialog.
                    return null
                }
            }
        }

        /**
         * Gives the same text as the location branch of getFromPermissionString but returns a
         * non-null dialog, so callers need no permission name.
         */
        fun getBackgroundLocationDialog(
            context: Context,
            onPositiveClicked: () -> Unit,
            onNegativeClicked: () -> Unit
        ): PermissionDialogState {
            return PermissionDialogState(
                title = context.getString(R.string.home_kettle_permission_dialog_location_title),
                body = context.getString(R.string.home_kettle_permission_dialog_location_body),
                acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                denyString = context.getString(R.string.home_kettle_permission_dialog_later),
                onPositiveClicked = onPositiveClicked,
                onNegativeClicked = onNegativeClicked,
            )
        }

        fun getNotificationPermissionMissingDialog(
            context: Context,
            onPositiveClicked: () -> Unit,
            onNegativeClicked: () -> Unit
        ): PermissionDialogState {
            return PermissionDialogState(
                title = context.getString(R.string.home_kettle_permission_dialog_notifications_title),
                body = context.getString(R.string.home_kettle_permission_dialog_notifications_body),
                acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                denyString = context.getString(R.string.home_kettle_permission_dialog_close),
                onPositiveClicked = onPositiveClicked,
                onNegativeClicked = onNegativeClicked,
            )
        }

        /**
         * Title and body are taken as passed rather than from resources; only the button labels
         * are looked up, with close as the negative label.
         */
        fun getConsentRevokedDialog(
            context: Context,
            onPositiveClicked: () -> Unit,
            onNegativeClicked: () -> Unit,
            title: String,
            body: String,
        ): PermissionDialogState {
            return PermissionDialogState(
                title = title,
                body = body,
                acceptString = context.getString(R.string.home_kettle_permission_dialog_accept),
                denyString = context.getString(R.string.home_kettle_permission_dialog_close),
                onPositiveClicked = onPositiveClicked,
                onNegativeClicked = onNegativeClicked,
            )
        }
    }
}
