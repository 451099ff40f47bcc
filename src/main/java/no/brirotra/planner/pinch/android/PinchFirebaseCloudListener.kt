/*
 * Handles incoming Firebase Cloud Messaging pushes. When the survey feature is enabled, it parses
 * the JSON in the "message" data field into a PinchPushMessage and posts a notification for it.
 * Messages without that field, or with JSON that fails to parse, are dropped, and parse failures
 * are recorded to Crashlytics.
 */
package no.brirotra.planner.pinch.android

import com.wellaza.pinch.sdk.Pinch
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import no.brirotra.planner.pinch.domain.PinchModel
import no.brirotra.planner.pinch.domain.PinchPushMessage

class PinchFirebaseCloudListener : FirebaseMessagingService() {

  private fun fromMap(map: Map<String, String>): PinchPushMessage? {
    val json = map["message"] ?: return null
    return parseJson(json)
  }

  private fun parseJson(json: String): PinchPushMessage? =
    try {
      // Gson returns null for empty input, and the message is then dropped like a failed parse.
      Gson().fromJson(json, PinchPushMessage::class.java)
    } catch (e: Exception) {
      e.printStackTrace()
      FirebaseCrashlytics.getInstance().recordException(e)
      null
    }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    if (PinchModel.isEnabled()) {
      val data = remoteMessage.data
      val message = fromMap(data)

      if (message != null) {
        PinchNotificationManager(this).showNotification(message)
      }
    }
  }

  /**
   * Every new token is passed to the SDK, whether or not the feature is enabled; the SDK is
   * started only when it is enabled.
   */
  override fun onNewToken(token: String) {
    super.onNewToken(token)

    Pinch.setMessagingId(token)
    if (PinchModel.isEnabled()) {
      Pinch.start()
    }
  }
}
