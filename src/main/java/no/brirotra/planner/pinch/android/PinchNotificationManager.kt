/*
 * Posts a survey notification whose tap opens PinchSurveyActivity with the URL carried in the push
 * message. Constructing the manager registers the notification channel on Android O and later, so
 * the channel exists before showNotification builds against that channel ID. Auto-cancel removes
 * the notification once it is tapped.
 */
package no.brirotra.planner.pinch.android

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import no.brirotra.planner.R
import no.brirotra.planner.pinch.domain.PinchPushMessage
import no.brirotra.planner.pinch.ui.PinchSurveyActivity

class PinchNotificationManager(private val context: Context) {

  companion object {
    const val NOTIFICATION_ID_PINCH_SURVEY = 1234
    const val CHANNEL_ID_PINCH_SURVEY = "CHANNEL_ID_PINCH_SURVEY"
  }

  init {
    createNotificationChannel()
  }

  /**
   * Recreating a channel with an existing ID only updates its name, so running this on every
   * construction does not add channels.
   */
  private fun createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val name = context.getString(R.string.survey)
      val importance = NotificationManager.IMPORTANCE_DEFAULT
      val channel = NotificationChannel(CHANNEL_ID_PINCH_SURVEY, name, importance)
      // Register the channel with the system
      val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(channel)
    }
  }

  fun showNotification(message: PinchPushMessage) {
    // The push payload must carry data.url and notification title and body; all three are read
    // without null checks.
    val pendingIntent =
      PinchSurveyActivity.createPendingIntent(context, message.data.url)

    val builder = NotificationCompat.Builder(context, CHANNEL_ID_PINCH_SURVEY).apply {
      setSmallIcon(R.drawable.ic_launcher)
      setContentTitle(message.notification.title)
      setContentText(message.notification.body)
      setPriority(NotificationCompat.PRIORITY_DEFAULT)
      setContentIntent(pendingIntent)
      setAutoCancel(true)
    }

    with(NotificationManagerCompat.from(context)) {
      // The fixed ID means a new survey push replaces any earlier survey notification still shown.
      notify(NOTIFICATION_ID_PINCH_SURVEY, builder.build())
    }
  }
}
