package com.brinelio.kettle.core.api

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.util.Base64
import androidx.core.content.edit
import com.brinelio.kettle.common.BirthYearUtil
import com.brinelio.kettle.common.Hashes
import com.brinelio.kettle.common.logging.LogLevel
import com.brinelio.kettle.common.logging.Logger
import com.brinelio.kettle.common.model.DemographicProfile
import com.brinelio.kettle.common.model.KettleMessage
import com.brinelio.kettle.core.manager.ActivityTransitionManager
import com.brinelio.kettle.core.manager.BluetoothScanManager
import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.manager.DatabaseManager
import com.brinelio.kettle.core.manager.DeviceStateManager
import com.brinelio.kettle.core.manager.KettleMessageManager
import com.brinelio.kettle.core.manager.WorkScheduler
import com.brinelio.kettle.core.model.ConsentType
import com.brinelio.kettle.core.network.Endpoint
import com.brinelio.kettle.core.network.ResponseStatus
import com.brinelio.kettle.core.network.get
import com.brinelio.kettle.core.network.post
import com.brinelio.kettle.core.util.JsonCodec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/**
 * The SDK core behind [KettlePublicApi]: application context, SDK preferences, identity,
 * consents, collection state and the calls to the back end.
 */
internal object KettleApi {
    lateinit var context: Context
        private set
    private var apiKey = "<UNKNOWN>"
    private val scope = CoroutineScope(Dispatchers.IO)

    /** The providers whose collectors run in this process. */
    private val collectors = mutableSetOf<ConsentType>()

    fun initialize(context: Context) {
        this.context = context.applicationContext
        collectors.clear()
    }

    /** Creates the installation identifier on first start and applies the stored log level. */
    fun prepare() {
        preferences().edit {
            if (!preferences().contains("ANONYMOUS_ID")) putString("ANONYMOUS_ID", UUID.randomUUID().toString())
            if (!preferences().contains("RID")) putLong("RID", (Math.random() * 600_000).toLong())
        }
        Logger.level = LogLevel.fromValue(preferences().getInt("LOG_LEVEL", LogLevel.NONE.value))
    }

    fun appContext(): Context = context

    fun preferences(): SharedPreferences = context.getSharedPreferences("com.brinelio.kettle.sdk", Context.MODE_PRIVATE)

    fun apiKey(): String = apiKey

    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }

    /** The key is the shared secret the signatures are made with. */
    val apiSecret: String
        get() = apiKey

    fun identifier(): String = anonymousId

    val anonymousId: String
        get() = preferences().getString("ANONYMOUS_ID", null) ?: ""

    val deviceId: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: anonymousId

    val consents: List<Int>
        get() = grantedConsents()

    val userAgent: String
        get() = "Kettle/1.0.1 (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) ${context.packageName}/${appVersion()}"

    fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /** Debuggable builds talk to the back end in test mode. */
    fun isProductionMode(): Boolean =
        context.applicationInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE == 0

    val isActive: Boolean
        get() = isStarted()

    fun isStarted(): Boolean = preferences().getBoolean("STARTED", false)

    fun logLevel(): LogLevel = Logger.level

    fun setLogLevel(logLevel: LogLevel) {
        Logger.level = logLevel
        preferences().edit { putInt("LOG_LEVEL", logLevel.value) }
    }

    fun externalId(): String? = preferences().getString("EXTERNAL_ID", null)
    fun setExternalId(externalId: String?) = preferences().edit { putString("EXTERNAL_ID", externalId) }
    fun messagingId(): String? = preferences().getString("MESSAGING_ID", null)
    fun setMessagingId(messagingId: String?) = preferences().edit { putString("MESSAGING_ID", messagingId) }
    fun pushToken(): String? = preferences().getString("PUSH_TOKEN", null)
    fun setPushToken(pushToken: String?) = preferences().edit { putString("PUSH_TOKEN", pushToken) }

    fun grantedConsents(): List<Int> = DeviceStateManager.getInstance().getGrantedConsents()

    fun grantConsents(consents: List<Int>, onFinished: (KResult<Response>) -> Unit) {
        consents.forEach { DeviceStateManager.getInstance().setConsent(it, true) }
        onFinished(KResult.Success(Response(200, JSONArray(grantedConsents()).toString())))
    }

    fun revokeConsents(consents: List<Int>, onFinished: (KResult<Response>) -> Unit) {
        consents.forEach { DeviceStateManager.getInstance().clearConsent(it) }
        onFinished(KResult.Success(Response(200, JSONArray(grantedConsents()).toString())))
    }

    fun privacyTermsUrl(): String = ConfigManager.getInstance().configuration.privacyConfig.termsUrl ?: ""

    /** The dashboard page, opened with a token signed like the requests' Authorization. */
    fun privacyDashboard(type: Int): String =
        withToken(ConfigManager.getInstance().configuration.privacyConfig.dataUrl, "type=$type")

    fun sustainabilityDashboard(): String =
        withToken(ConfigManager.getInstance().configuration.sustainabilityConfig.dataUrl, null)

    private fun withToken(url: String?, extra: String?): String {
        if (url.isNullOrBlank()) return ""
        val payload = JSONObject()
            .put("iss", context.packageName)
            .put("aud", anonymousId)
            .put("timestamp", System.currentTimeMillis())
            .put("consents", JSONArray(consents))
            .toString()
        val encoded = Base64.encodeToString(payload.encodeToByteArray(), Base64.NO_WRAP or Base64.URL_SAFE)
        val token = "$encoded.${Hashes.sha256(encoded + apiSecret).lowercase()}"
        return url + (if (url.contains('?')) "&" else "?") + "token=" + URLEncoder.encode(token, "UTF-8") +
            (extra?.let { "&$it" } ?: "")
    }

    /** The remote messages as the SDK reads them, a JSON array of [KettleMessage]s (empty when none could be had). */
    fun fetchRemoteMessages(onFinished: (KResult<Response>) -> Unit) = KettleMessageManager.getInstance().getMessages { messages ->
        onFinished(KResult.Success(Response(200, JsonCodec.encode(ListSerializer(KettleMessage.serializer()), messages))))
    }

    /** The server's messages as it sent them, the body as one JSON string. */
    fun fetchRemoteMessagesStringified(onFinished: (KResult<Response>) -> Unit) = KettleMessageManager.getInstance().getStringifiedMessages {
        onFinished(KResult.Success(Response(200, JSONObject.quote(it))))
    }

    /** Asks the back end to delete this installation's data, then clears the local database. */
    fun deleteData(onFinished: (KResult<Response>) -> Unit) = scope.launch {
        val response = Endpoint.DELETE_DATA.url()?.post("{}", httpMethod = com.brinelio.kettle.core.network.HttpMethod.PUT)
        if (response?.responseStatus == ResponseStatus.SUCCESS) {
            DatabaseManager.getInstance().clearAll()
            onFinished(KResult.Success(Response(response.responseCode, response.content)))
        } else {
            onFinished(KResult.Failure(IllegalStateException("Delete failed: ${response?.responseCode}")))
        }
    }

    /** Keeps the birth year (sent bucketed with the installation info) and sends it. */
    fun sendDemographicProfile(demographicProfile: DemographicProfile) {
        preferences().edit { putInt("PIN_B_YR", demographicProfile.birthYear ?: -1) }
        scope.launch { ConfigManager.getInstance().offloadInstallationInfo() }
    }

    fun fetchGender(name: String, onFinished: (FunctionParams) -> Unit) = scope.launch {
        val response = Endpoint.GENDER.url("name=" + URLEncoder.encode(name, "UTF-8"))?.get()
        onFinished(FunctionParams(mapOf("name" to name, "status" to response?.responseCode,
            "gender" to response?.content?.let { JSONObject(it).optString("gender", null) })))
    }

    /** Activity events kept by the SDK between the two times, as a JSON array. */
    fun fetchActivityEvents(startTime: Long, endTime: Long, onFinished: (String) -> Unit) = scope.launch {
        val events = DatabaseManager.getInstance().getActivityEvents(startTime, endTime)
        onFinished(JSONArray(events.map {
            JSONObject().put("type", it.type).put("startTime", it.startTime).put("endTime", it.endTime)
        }).toString())
    }

    fun setProvider(consentType: ConsentType, enabled: Boolean) = consentType.setEnabled(enabled)

    /** Keeps a running collection's workers and configuration current. */
    fun sync() {
        syncCollectors(isStarted())
        if (isStarted()) WorkScheduler.getInstance().startWorkers()
        ConfigManager.getInstance().updateConfiguration()
    }

    /** Starts collection, from scratch when [restart] is set, and refreshes the configuration. */
    fun refresh(force: Boolean = false, restart: Boolean = false) {
        if (restart) WorkScheduler.getInstance().stopAllWorkers()
        setCollecting(collecting = true, temporarilyOnly = false)
        ConfigManager.getInstance().updateConfiguration(force = force)
    }

    /** A temporary change only moves the workers; otherwise the started flag is stored too. */
    fun setCollecting(collecting: Boolean, temporarilyOnly: Boolean) {
        if (!temporarilyOnly) preferences().edit { putBoolean("STARTED", collecting) }
        if (collecting) WorkScheduler.getInstance().startWorkers() else WorkScheduler.getInstance().stopAllWorkers()
        syncCollectors(collecting)
    }

    /** Runs the collector of each enabled provider while collecting, and stops the others. */
    @Synchronized
    private fun syncCollectors(collecting: Boolean) {
        for (provider in ConsentType.entries) {
            val run = collecting && provider.isEnabled
            if (run == provider in collectors) continue
            if (run) collectors += provider else collectors -= provider
            when (provider) {
                ConsentType.BLUETOOTH -> BluetoothScanManager.getInstance().run { if (run) startScan() else stopScan() }
                ConsentType.MOTION -> ActivityTransitionManager.getInstance().run { if (run) register() else deregister() }
                ConsentType.LOCATION -> WorkScheduler.getInstance().run { if (run) scheduleLocationSingleShot() else stopLocationHarvestSingleShot() }
            }
        }
    }

    fun stopCollection() = setCollecting(collecting = false, temporarilyOnly = false)

    /** Custom events go to the configured URL; metadata replaces the installation's (PUT). */
    fun addEvent(type: String, json: String, metadata: Boolean) = track(type, json, metadata) {}

    /** A custom event as [addEvent] sends it; [onSent] runs once the back end has taken it. */
    fun track(type: String, json: String, metadata: Boolean, onSent: () -> Unit) {
        val url = ConfigManager.getInstance().configuration.customEvent.url ?: return
        val body = JSONObject().put("type", type).put("data", JSONObject(json)).put("timestamp", System.currentTimeMillis()).toString()
        scope.launch {
            val method = if (metadata) com.brinelio.kettle.core.network.HttpMethod.PUT else com.brinelio.kettle.core.network.HttpMethod.POST
            val response = URL(url).post(body, httpMethod = method, onSuccess = onSent)
            if (response.responseStatus != ResponseStatus.SUCCESS) {
                DatabaseManager.getInstance().saveFailedUpload(body, method.name, if (metadata) 1 else 0)
                WorkScheduler.getInstance().enqueueFailedDataUpload()
            }
        }
    }

    /** Metrics are sent only when the configuration enables them. */
    fun addMetric(type: String, event: JSONObject) {
        val config = ConfigManager.getInstance().configuration.appMetric
        val url = config.url ?: return
        if (!config.enabled) return
        scope.launch { URL(url).post(JSONObject().put("type", type).put("event", event).toString()) }
    }

    /** Sends the installation info, which makes the back end know this device. */
    fun registerDevice(force: Boolean, onSuccess: () -> Unit, onFailure: () -> Unit) {
        if (ConfigManager.getInstance().offloadInstallationInfo()) onSuccess() else onFailure()
    }

    fun onConfigUpdated() {
        Logger.level = LogLevel.fromValue(ConfigManager.getInstance().configuration.configConfig.logLevel)
    }
}
