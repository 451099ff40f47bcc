/*
 * Holds a push message's token, notification title and body, and data URL; every nested part is
 * Serializable as well.
 */
package no.brirotra.planner.pinch.domain

import java.io.Serializable

data class PinchPushMessage(val token: String, val notification: Notification, val data: Data) : Serializable {

    data class Notification(val body: String, val title: String) : Serializable
    data class Data(val url: String) : Serializable

}
