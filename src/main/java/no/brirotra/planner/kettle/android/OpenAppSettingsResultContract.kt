package no.brirotra.planner.kettle.android

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens this app's page in the system settings; the result is only the signal that the user came
 * back.
 */
class OpenAppSettingsResultContract : ActivityResultContract<Void?, Int>() {
    override fun createIntent(context: Context, input: Void?) =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))

    override fun parseResult(resultCode: Int, intent: Intent?): Int = resultCode
}
