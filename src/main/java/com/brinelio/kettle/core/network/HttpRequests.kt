/*
 * Sends JSON requests over HttpURLConnection and turns each reply into an HttpResponse. Both get
 * and post start from openConnection, which sets the method, API key, device id and a signed
 * Authorization header. post then writes the body, optionally gzipped, checks the status and fills
 * the response. Status codes map to SUCCESS, ERROR or FAIL through responseStatus. A 511 reply to
 * post leads to device registration and one retry.
 */
package com.brinelio.kettle.core.network

import android.util.Base64
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.model.HttpResponse
import com.brinelio.kettle.common.Hashes
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream
import com.brinelio.kettle.common.logging.Logger
import org.json.JSONArray
import org.json.JSONObject

/** The requests in the form some callers name them. */
internal object HttpRequests {
    /**
     * Uses URL.get with its default onFailure, which only logs.
     */
    fun get(url: URL): HttpResponse = url.get()
}

/**
 * Lines are joined without separators, and a blank body is stored as null. HttpURLConnection
 * throws from inputStream on error statuses. Such replies end in the catch and are reported as
 * FAIL with code 999. The returned response then keeps the values it was created with.
 */
internal fun URL.get(
    onFailure: (ResponseStatus, Int, String) -> Unit = { status, code, url ->
        Logger.error(
            "Network",
            "Failed with responseStatus: $status ($code) to $url"
        )
    }
): HttpResponse {
    val httpConnection = openConnection(this, HttpMethod.GET)
    var httpResponse = HttpResponse()

    try {
        BufferedReader(InputStreamReader(httpConnection.inputStream)).use { rd ->
            val resultBuilder = StringBuffer()
            var line: String?
            while (rd.readLine().also { line = it } != null) {
                resultBuilder.append(line)
            }
            rd.close()

            httpResponse.responseStatus = httpConnection.responseStatus()
            httpResponse.responseCode = httpConnection.responseCode
            httpResponse.responseMessage = httpConnection.responseMessage
            httpResponse.content = if (resultBuilder.toString().isBlank()) null else resultBuilder.toString()
        }
    } catch (ex: Exception) {
        Logger.exception(ex, "Network", "Failed connection: " + ex.message + ", " + ex.javaClass.canonicalName)
        DatabaseManager.getInstance().saveException("NetworkManager", "GET threw exception", "${ex.javaClass.canonicalName}: ${ex.message}")
        onFailure(ResponseStatus.FAIL, 999, this.toString())
    } finally {
        httpConnection.disconnect()
    }
    return httpResponse
}

/**
 * The order is: write the body, report a non-511 failure at once, read the reply, then choose
 * success, registration with a retry, or a late failure report. failureReported stops onFailure
 * from firing twice for one reply.
 */
internal fun URL.post(
    content: String,
    useGzip: Boolean = true,
    httpMethod: HttpMethod = HttpMethod.POST,
    isRetry: Boolean = false,
    onFailure: (ResponseStatus, Int, String) -> Unit = { status, code, url ->
        Logger.error(
            "Network",
            "Failed with responseStatus: $status ($code) to $url"
        )
    },
    onSuccess: () -> Unit = {}
): HttpResponse {
    val httpConnection = openConnection(this, httpMethod)
    var httpResponse = HttpResponse()
    var failureReported = false
    try {
        writeBody(httpConnection, content, useGzip)
        checkResponse(httpConnection) { status, code, url ->
            // 511 is reported only if registration or the retry fails.
            if (code != 511) {
                failureReported = true
                onFailure(status, code, url)
            }
        }
        // The body is read for every status, and readResponseBody gives null when the stream
        // throws.
        httpResponse = fillResponse(httpResponse, httpConnection, readBody = true)
    } catch (ex: Exception) {
        Logger.exception(ex, "Network", "Failed connection: " + ex.message + ", " + ex.javaClass.canonicalName)
        DatabaseManager.getInstance().saveException("NetworkManagear", "POST threw exception", "${ex.javaClass.canonicalName}: ${ex.message}")
    } finally {
        httpConnection.disconnect()
    }
    return if (httpResponse.responseStatus == ResponseStatus.SUCCESS) {
        onSuccess()
        httpResponse
    } else if (httpResponse.responseCode == 511 && !isRetry) {
        // 511: the server does not know this device; register it, then send the request again
        Logger.info("Network", "Device is not registered - Attempting registration")
        // On success the request is sent again with isRetry true, so a second 511 goes to the last
        // branch. On failure the first 511 is reported. The returned value is httpResponse as it
        // stands when registerDevice returns. It holds the retry's reply only if the success
        // callback has run by then.
        KettleApi.registerDevice(true, {
            httpResponse = post(content, useGzip, httpMethod, true, onFailure, onSuccess)
        }, {
            onFailure(httpResponse.responseStatus, httpResponse.responseCode, this.toString())
        })
        httpResponse
    } else {
        // A 511 on a retry gets here with failureReported still false, because checkResponse skips
        // 511, so it is reported now.
        if (!failureReported) {
            onFailure(httpResponse.responseStatus, httpResponse.responseCode, this.toString())
        }
        httpResponse
    }
}

/**
 * Returns null when the stream cannot be opened or read, for example on an error status.
 */
private fun readResponseBody(httpConnection: HttpURLConnection): String? {
    return try {
        BufferedReader(InputStreamReader(httpConnection.inputStream)).use { rd ->
            val resultBuilder = StringBuffer()
            var line: String?
            while (rd.readLine().also { line = it } != null) {
                resultBuilder.append(line)
            }
            rd.close()
            resultBuilder.toString()
        }
    } catch (ignored: Exception) {
        null
    }
}

private fun openConnection(url: URL, method: HttpMethod): HttpURLConnection {
    val connection = (url.openConnection() as HttpURLConnection)
    connection.requestMethod = method.value
    connection.doInput = true
    connection.setRequestProperty("User-Agent", KettleApi.userAgent)
    connection.setRequestProperty("Content-Type", ContentType.ApplicationJson.value)
    connection.setRequestProperty("Api-Key", KettleApi.apiKey())
    if (!KettleApi.isProductionMode()) {
        connection.setRequestProperty("Test-Mode", "true")
    }

    // signed token: Base64 payload, then SHA-256 of the payload followed by the API secret
    val payload = JSONObject()
        .put("iss", KettleApi.appContext().packageName)
        .put("aud", KettleApi.anonymousId)
        .put("timestamp", System.currentTimeMillis())
        .put("consents", JSONArray(KettleApi.consents))
        .toString()

    // The header takes the form SHA256 <payload>.<digest>; for an encoded payload abc it is SHA256
    // abc.<digest of abc followed by the secret>. NO_WRAP keeps the Base64 on one header line.
    val encodedPayload = Base64.encodeToString(payload.encodeToByteArray(), Base64.NO_WRAP)
    val signature = Hashes.sha256("$encodedPayload${KettleApi.apiSecret}").lowercase()
    connection.setRequestProperty("Authorization", "SHA256 $encodedPayload.$signature")

    // The real device id is sent only when the privacy configuration allows it. Otherwise the
    // anonymous id also used as aud is sent.
    val deviceId = ConfigManager.getInstance().configuration.privacyConfig.let { privacyConfig ->
        if (privacyConfig.includeDeviceId) {
            KettleApi.deviceId
        } else {
            KettleApi.anonymousId
        }
    }

    connection.setRequestProperty("Device-Id", deviceId)
    // getOutputStream fails when doOutput is false, so writeBody works only on POST and PUT
    // connections.
    connection.doOutput = method.hasBody

    return connection
}

private fun checkResponse(
    httpConnection: HttpURLConnection,
    onFailure: (ResponseStatus, Int, String) -> Unit
) {
    // Reading the status sends the request and waits for the reply, so it must come after
    // writeBody.
    if (httpConnection.responseStatus() != ResponseStatus.SUCCESS) {
        onFailure(httpConnection.responseStatus(), httpConnection.responseCode, httpConnection.url.toString())
    }
}

private fun writeBody(httpConnection: HttpURLConnection, content: String, useGzip: Boolean) {
    // The gzip path flushes without closing. The plain path writes in the platform default charset
    // and closes the writer, which also closes the stream.
    if (useGzip) {
        httpConnection.addRequestProperty("Content-Encoding", "gzip")
        httpConnection.outputStream.let {
            it.write(content.gzip())
            it.flush()
        }
        return
    }

    OutputStreamWriter(httpConnection.outputStream).let { wr ->
        wr.write(content)
        wr.close()
    }
}

/**
 * The GZIP trailer is written when use closes the writer, so it is in place before toByteArray
 * runs.
 */
internal fun String.gzip(): ByteArray =
    ByteArrayOutputStream().also { os ->
        BufferedWriter(OutputStreamWriter(GZIPOutputStream(os), Charsets.UTF_8), 8192).use { bw ->
            bw.write(this)
        }
    }.toByteArray()

/**
 * For example, 204 and 302 give SUCCESS, 404 gives ERROR and 503 gives FAIL. -1, returned for a
 * reply that is not valid HTTP, throws.
 */
internal fun HttpURLConnection.responseStatus(): ResponseStatus =
    when (responseCode) {
        in 100..399 -> ResponseStatus.SUCCESS
        in 400..499 -> ResponseStatus.ERROR
        in 500..599 -> ResponseStatus.FAIL
        else -> throw IllegalStateException("Invalid HTTP Code: $responseCode")
    }

/**
 * Changes the given HttpResponse and returns that same object.
 */
private fun fillResponse(
    httpResponse: HttpResponse,
    httpConnection: HttpURLConnection,
    readBody: Boolean
): HttpResponse {
    httpResponse.responseStatus = httpConnection.responseStatus()
    httpResponse.responseCode = httpConnection.responseCode
    httpResponse.responseMessage = httpConnection.responseMessage
    if (readBody) {
        httpResponse.content = readResponseBody(httpConnection)
    }
    return httpResponse
}
