/*
 * Debug helpers for the Kettle SDK. One logs its running state, consents, modules and dashboard
 * URL at info level. The other builds a fixed push message and passes it to the app's notification
 * manager, so notification display can be checked.
 */
package no.brirotra.planner.kettle

import android.content.Context
import android.util.Log
import com.brinelio.kettle.sdk.Kettle
import no.brirotra.planner.kettle.android.KettleNotificationManager
import no.brirotra.planner.kettle.domain.KettlePushMessage

/**
 * Utilities for debugging Kettle
 *
 */
object KettleDebug {

    @JvmStatic
    fun logKettleStatus() {
        val isRunning = Kettle.isRunning()
        val services = Kettle.getModules()
        val consents = Kettle.getConsents()
        val dashboardLink = Kettle.getDashboardURL()

        // trimMargin strips everything up to each leading pipe, so the indented block is logged
        // flush-left with a blank first and last line.
        Log.i("Kettle", """
            |
            |Running: $isRunning
            |Consents: $consents
            |Modules: $services
            |Dashboard link: $dashboardLink
            |
        """.trimMargin())
    }


    @JvmStatic
    fun showDummyNotification(context: Context) {
        val notificationManager = KettleNotificationManager(context)
        // Token, body and title are plain literals; only the data part carries the dummy survey
        // URL.
        val notification = KettlePushMessage(
                "token",
                KettlePushMessage.Notification("body", "title"),
                KettlePushMessage.Data(DUMMY_SURVEY_URL))

        notificationManager.showNotification(notification)
    }


    private const val DUMMY_SURVEY_URL =
        "https://surveys.example/index.html?id=00000000-0000-0000-0000-000000000000"
}
