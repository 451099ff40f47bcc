package com.brinelio.kettle.core.model.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data transfer object for a message, along with its messaging data.
 */
@Serializable
data class KettleMessageDto(
    val url: String? = null,

    @SerialName("expireTime")
    val expiry: Long = System.currentTimeMillis(),

    @SerialName("timestamp")
    val created: Long = System.currentTimeMillis(),

    @SerialName("messageTitle")
    val title: String? = null,

    @SerialName("messageBody")
    val body: String? = null,

    @SerialName("messageImageUrl")
    val imgUrl: String? = null,

    val deliveryId: String? = null,

    /**
     * Message identifier
     */
    val messageId: String? = null,

    val opened: Boolean = false,
)
