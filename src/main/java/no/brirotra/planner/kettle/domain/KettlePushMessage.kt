/*
 * Holds a push message: a device token, a notification title and body, and a data payload carrying
 * a URL, all Serializable.
 */
package no.brirotra.planner.kettle.domain

import java.io.Serializable

data class KettlePushMessage(
    val token: String,
    val notification: Notification,
    val data: Data,
) : Serializable {
    data class Notification(
        val body: String,
        val title: String,
    ) : Serializable

    data class Data(
        val url: String,
    ) : Serializable
}
