/*
 * Builds and shows platform AlertDialogs for a message, a confirmation, a disabled-location prompt
 * and the removal of recent stops. Commands and lambdas run only from button taps or, in
 * createDialog, from cancelling as well.
 */
package no.brirotra.planner.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.Settings
import no.brirotra.planner.R

object DialogFactory {
    @JvmStatic
    fun createDialog(context: Context?, message: String?, callback: Command?): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(message)
        builder.setOnCancelListener {
            callback?.execute()
        }
        builder.setPositiveButton(android.R.string.ok) { _, _ -> callback?.execute() }
        return builder.create()
    }

    /** The older screens' form: creates the dialog and shows it at once. */
    @JvmStatic
    fun showDialog(context: Context?, message: String?, callback: Command?) {
        createDialog(context, message, callback).show()
    }

    /** The older lists' question before an action: the button runs the command, Cancel only closes. */
    @JvmStatic
    fun showConfirmationDialog(context: Context?, message: String?, buttonText: String?, callback: Command?) {
        AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText) { _, _ -> callback?.execute() }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
    }

    @JvmStatic
    fun showLocationDisabledAlert(activity: Activity, message: String?) {
        AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(activity.getString(R.string.go_to_settings)) { dialog, _ ->
                    val gpsOptionsIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(gpsOptionsIntent)
                    dialog.dismiss()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show()
    }

    /**
     * onConfirm runs only on the yes button; cancel closes the dialog without a call.
     */
    fun showRemoveRecentStopGroupConfirmDialog(activity:Activity, onConfirm: ()->Unit) {
        AlertDialog.Builder(activity)
                .setTitle(R.string.remove_recent_titleS)
                .setMessage(R.string.remove_recent_message)
                .setPositiveButton(R.string.yes) { _, _ ->
                   onConfirm()
                }
                .setNegativeButton(R.string.cancel, null)
                .create()
                .show()
    }
}
