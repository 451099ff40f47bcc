package com.brinelio.kettle.common.model

import kotlinx.serialization.Serializable

/** A remote message as the SDK hands it to the app. */
@Serializable
data class KettleMessage(
    val messageId: String?,
    val deliveryId: String?,
    val title: String?,
    val body: String?,
    val media: String?,
    val target: String?,
    val created: Long,
    val expiry: Long,
    val opened: Boolean,
)
