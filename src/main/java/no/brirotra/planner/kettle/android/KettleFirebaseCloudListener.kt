/*
 * Handles Firebase Cloud Messaging events for the Kettle SDK. For an incoming message, the JSON in
 * the data payload's "message" entry is parsed into a KettlePushMessage and shown through
 * KettleNotificationManager. A refreshed token is always passed to Kettle, but Kettle is
 * re-initialized with its current modules only when KettleUtils reports it enabled.
 */
package no.brirotra.planner.kettle.android

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.brinelio.kettle.sdk.Kettle
import com.google.gson.Gson
import no.brirotra.planner.kettle.KettleUtils
import no.brirotra.planner.kettle.domain.KettlePushMessage

class KettleFirebaseCloudListener : FirebaseMessagingService() {

    private fun fromMap(map: Map<String, String>): KettlePushMessage? {
        // A payload without a "message" key yields null. The inner return leaves fromMap directly
        // with the parsed result.
        return map["message"]?.let {
            return parseJson(it)
        }
    }

    private fun parseJson(json: String): KettlePushMessage? {
        // Unparseable JSON is printed and recorded in Crashlytics. The null it returns makes
        // onMessageReceived drop the message without showing anything.
        return try {
            Gson().fromJson(json, KettlePushMessage::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Listen to push notifications from Pinch here
        if (!KettleUtils.isEnabled()) return

        remoteMessage.data.let {
            fromMap(it)?.let { pushMsg ->
                KettleNotificationManager(this).showNotification(pushMsg)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The token is stored even while Kettle is disabled. Only the re-initialization depends on
        // the flag.
        Kettle.setToken(token)
        if (KettleUtils.isEnabled()) Kettle.initialize(Kettle.getModules().toTypedArray())
    }
}
