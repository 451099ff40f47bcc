/*
 * Fetches remote messages and hands them to a callback as KettleMessage objects.
 * getStringifiedMessages runs an HTTP GET on an IO-dispatcher coroutine and falls back to "[]"
 * when the endpoint URL is null, the response has no content or the request throws. getMessages
 * decodes that JSON into KettleMessageDto items and copies each field across, with imgUrl becoming
 * media and url becoming target. Both callbacks run on the IO dispatcher's thread, not the
 * caller's.
 */
package com.brinelio.kettle.core.manager

import android.content.Context
import com.brinelio.kettle.common.model.KettleMessage
import com.brinelio.kettle.core.model.dto.KettleMessageDto
import com.brinelio.kettle.core.network.Endpoint
import com.brinelio.kettle.core.network.HttpRequests
import com.brinelio.kettle.core.util.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.common.SingletonHolder

class KettleMessageManager private constructor(private val context: Context) {

    fun getMessages(onFinished: ((List<KettleMessage>) -> Unit)) {
        getStringifiedMessages { messagesString ->
            val targetList = mutableListOf<KettleMessage>()
            try {
                // The check only skips an exact "[]" or a blank body; something like "[ ]" still
                // goes through the decoder and yields an empty list.
                if (messagesString.isNotBlank() && messagesString != "[]") {
                    // The whole list is decoded before any item is added, so a decode error leaves
                    // targetList empty and onFinished still receives that empty list.
                    JsonCodec.decode(ListSerializer(KettleMessageDto.serializer()), messagesString)
                        .forEach { dto ->
                            targetList.add(
                                KettleMessage(
                                    messageId = dto.messageId,
                                    deliveryId = dto.deliveryId,
                                    title = dto.title,
                                    body = dto.body,
                                    media = dto.imgUrl,
                                    target = dto.url,
                                    created = dto.created,
                                    expiry = dto.expiry,
                                    opened = dto.opened
                                )
                            )
                        }
                }
            } catch (e: Exception) {
                // Report whatever was parsed before the failure
            }
            onFinished(targetList)
        }
    }

    fun getStringifiedMessages(onFinished: ((String) -> Unit)) {
        // A new scope is created on each call and no Job is returned, so callers cannot cancel the
        // request once it starts.
        CoroutineScope(Dispatchers.IO).launch {
            Logger.i("KettleMessageManager", "Retrieving messages")
            val content = try {
                val response = Endpoint.REMOTE_MESSAGES.url()?.let { HttpRequests.get(it) }
                response?.content ?: "[]"
            } catch (e: Exception) {
                "[]"
            }
            onFinished(content)
        }
    }

    companion object : SingletonHolder<KettleMessageManager, Context>(::KettleMessageManager)
}
