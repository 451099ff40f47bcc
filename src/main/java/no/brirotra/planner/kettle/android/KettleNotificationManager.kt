/*
 * Builds and posts the Kettle survey notification. Constructing an instance registers the survey
 * channel on Android O and later, so the channel exists before showNotification posts to it.
 * showNotification first checks whether notifications may be shown, using a check that depends on
 * the API level, and returns silently if they may not. Otherwise it posts a notification whose tap
 * opens KettleSurveyActivity at the message's data URL.
 */
package no.brirotra.planner.kettle.android

import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import no.brirotra.planner.R
import no.brirotra.planner.kettle.KettleSurveyActivity
import no.brirotra.planner.kettle.domain.KettlePushMessage
import no.brirotra.planner.kettle.domain.requirements.KettleRequirementHelper

/**
 * Helper class used to create and show the Kettle SDK notification.
 */
class KettleNotificationManager(
    private val context: Context
) {

    /**
     * This runs on every construction, so each caller that creates a manager also ensures the
     * channel is registered before it shows anything.
     */
    init {
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        // Channels exist only from API 26. On older devices the channel ID passed to the builder
        // is simply not used by the system.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.notification_pinch_survey_channel)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(CHANNEL_ID_PINCH_SURVEY, name, importance)

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Shows notification
     * See possible parameters from KettlePushMessage
     */
    @SuppressLint("MissingPermission")
    fun showNotification(message: KettlePushMessage) {
        // On Android 13 and later (API 33 and up), the runtime notification permission is
        // required. Without it, the survey notification is silently skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            !KettleRequirementHelper.hasNotificationPermission(context)
        ) return

        // On API 26 through 32, there is no runtime permission to check, so the user's
        // notifications-enabled setting is checked instead. Below API 26, neither check runs.
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O..Build.VERSION_CODES.S_V2 &&
            !KettleRequirementHelper.areNotificationsEnabled(context)
        ) return

        // The URL carried in the push payload becomes the target of the tap, which opens the
        // survey screen.
        val intent = KettleSurveyActivity.createPendingIntent(context, message.data.url)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID_PINCH_SURVEY)
            .setSmallIcon(R.drawable.icon_launcher_pinch_notification)
            .setContentTitle(message.notification.title)
            .setContentText(message.notification.body)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(intent)
            .setAutoCancel(true)
            .build()

        NotificationManagerCompat.from(context).apply {
            // With a fixed ID, a new survey notification replaces any earlier one that is still
            // showing instead of stacking beside it.
            notify(NOTIFICATION_ID_PINCH_SURVEY, notification)
        }
    }

    companion object {
        const val NOTIFICATION_ID_PINCH_SURVEY = 1234
        const val CHANNEL_ID_PINCH_SURVEY = "CHANNEL_ID_PINCH_SURVEY"
    }
}
