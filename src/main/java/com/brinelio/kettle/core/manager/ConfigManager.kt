/*
 * ConfigManager keeps the SDK's current Configuration. At construction it restores the
 * configuration from a JSON string cached in preferences, and it refreshes it from the config
 * endpoint on an IO coroutine. The cache is stamped with an SDK version, and a mismatch discards
 * it and forces a fetch. Each successful fetch records a last-updated time and then posts
 * installation details to the server. Callers learn the outcome through optional continuations,
 * each resumed once on whichever path ends the call.
 */
package com.brinelio.kettle.core.manager

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.edit
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.model.PermissionState
import com.brinelio.kettle.core.model.config.Configuration
import com.brinelio.kettle.core.model.dto.InstallInfoDto
import com.brinelio.kettle.core.network.Endpoint
import com.brinelio.kettle.core.network.ResponseStatus
import com.brinelio.kettle.core.network.get
import com.brinelio.kettle.core.network.post
import com.brinelio.kettle.core.util.JsonCodec
import com.brinelio.kettle.common.SingletonHolder
import com.brinelio.kettle.common.BirthYearUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import com.brinelio.kettle.common.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The constructor is private, so instances come only from the companion SingletonHolder, which is
 * given this constructor; HomeWorkProfile reaches it through getInstance.
 */
internal class ConfigManager private constructor(private val context: Context) {

    /**
     * Starts as a default Configuration and changes only in loadLocalConfig or after a fetch that
     * decodes successfully; the private setter keeps other classes from assigning it.
     */
    var configuration = Configuration()
        private set

    companion object : SingletonHolder<ConfigManager, Context>(::ConfigManager)

    init {
        /**
         * Runs at construction, so the configuration reflects the cache as soon as the instance
         * exists; it may also start a background fetch that finishes later.
         */
        loadLocalConfig()
    }

    /**
     * Loads the local configuration from shared preferences.
     */
    private fun loadLocalConfig() {
        // With no cached JSON nothing happens and the default configuration stays in place.
        KettleApi.preferences().getString("LOCAL_CONFIG", null)?.let { json ->
            try {
                val localSdkVersion = KettleApi.preferences().getString("SDK_VERSION", null)
                // A missing version or any value other than "1.0.1" (for example a cache stamped
                // "1.0.0") invalidates the cache instead of decoding it.
                if (localSdkVersion == null || localSdkVersion != "1.0.1") {
                    configuration = Configuration(false)
                    KettleApi.preferences().edit {
                        // Clearing the cache also defeats the interval shortcut in
                        // updateConfiguration, which requires a non-empty cached string.
                        putString("LOCAL_CONFIG", null)
                    }

                    // With replace and force both true, the fetch ignores the update interval and
                    // stores the result even if it matches; it runs asynchronously, so the init
                    // block returns first.
                    updateConfiguration(replace = true, force = true)
                } else {
                    configuration = JsonCodec.decode(Configuration.serializer(), json)
                }
            } catch (e: Exception) {
                // On a decode error the configuration keeps its earlier value and no fetch is
                // started.
                Logger.error(e, "ConfigManager", "Failed to parse configuration")
            }
        }
    }

    /**
     * Fetches the configuration from the server unless the cached one is still within its
     * update interval, and applies it to the current session when it differs from the cached one.
     *
     * @param onConfigurationResult continuation resumed with true when the cached configuration
     * is current or has been updated, and with false when the update failed.
     * @param replace if true, fetches the configuration regardless of the update interval.
     * @param force if true, stores and applies the fetched configuration even if it equals the
     * cached one.
     */
    fun updateConfiguration(
        onConfigurationResult: Continuation<Boolean>? = null,
        replace: Boolean = false,
        force: Boolean = false,
    ) {
        // Returns false without touching the network while the key is still the placeholder.
        if ((KettleApi.apiKey() == "<UNKNOWN>")) {
            onConfigurationResult?.resume(false)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            // Freshness check, worked: last updated 1,000,000, interval 600,000 and RID 30,000
            // keep the cache current until 1,630,000 ms; unset values read as 0.
            val configLastUpdated: Long = KettleApi.preferences().getLong("CONFIG_LAST_UPDATED", 0L)
            val rid = KettleApi.preferences().getLong("RID", 0L)
            // The interval comes from the configuration already in memory, with a separate value
            // used while the SDK is inactive.
            var updateInterval = if (KettleApi.isActive) {
                configuration.configConfig.updateIntervalMillis
            } else {
                configuration.configConfig.inactiveUpdateIntervalMillis
            }
            val localConfig = KettleApi.preferences().getString("LOCAL_CONFIG", null)
            // The shortcut needs all four conditions: no replace, a recorded update time, a time
            // still inside the window, and a non-empty cache.
            if (!replace && configLastUpdated != 0L && System.currentTimeMillis() < configLastUpdated + updateInterval + rid && !localConfig.isNullOrEmpty()) {
                onConfigurationResult?.resume(true)
                return@launch
            }

            Logger.debug("ConfigManager", "Fetching configuration")
            try {
                val response = Endpoint.CONFIG.url()?.get()
                // A null response or null content becomes "{", which is incomplete JSON, so
                // decoding fails and control goes to the catch branches.
                val responseString = response?.content ?: "{"
                val newConfig = JsonCodec.decode(Configuration.serializer(), responseString)

                // Decoding happens before this check, so a response that fails to parse never
                // replaces configuration or the cache.
                if (force || responseString != KettleApi.preferences().getString("LOCAL_CONFIG", null)) {
                    configuration = newConfig

                    KettleApi.preferences().edit {
                        putString("LOCAL_CONFIG", responseString)
                        // Writes the same version literal that loadLocalConfig checks, so the next
                        // start decodes this cache instead of discarding it.
                        putString("SDK_VERSION", "1.0.1")
                        putString("APP_VERSION", KettleApi.appVersion())
                    }

                    Logger.debug("ConfigManager", "Updated configuration")
                    // The caller is resumed before KettleApi.onConfigUpdated is called.
                    onConfigurationResult?.resume(true)

                    KettleApi.onConfigUpdated()
                } else {
                    Logger.debug("ConfigManager", "Remote configuration already up-to-date")
                    onConfigurationResult?.resume(true)
                }

                // The timestamp is stored on both the changed and unchanged paths, but only after
                // a successful decode, so a failed attempt leaves the next call free to fetch
                // again.
                KettleApi.preferences().edit {
                    putLong("CONFIG_LAST_UPDATED", System.currentTimeMillis())
                }

                // Runs on the same IO coroutine after every successful fetch; its Boolean result
                // is ignored here.
                offloadInstallationInfo()
                return@launch
            } catch (e: SerializationException) {
                Logger.warn(e, "ConfigManager", "Failed to decode JSON, will try again in 15 minutes.")
                // Both failure kinds schedule a refresh and then fall through to resuming with
                // false.
                WorkScheduler.getInstance().scheduleConfigRefresh()
            } catch (e: Exception) {
                Logger.warn("ConfigManager", "Failed to fetch configuration. Will retry in 15 minutes or when internet is available. ${e.message} ${e.javaClass.simpleName}")
                WorkScheduler.getInstance().scheduleConfigRefresh()
            }

            onConfigurationResult?.resume(false)
        }
    }

    /**
     * Offloads information about current installation to the server.
     *
     * @param onInstallationInfoResult continuation resumed with true once the request has been
     * made, or with false if sending failed.
     * @return true if the server responded with success.
     */
    fun offloadInstallationInfo(onInstallationInfoResult: Continuation<Boolean>? = null): Boolean {
        // The response is obtained directly, so the request is made on the calling thread.
        Logger.info("ConfigManager", "Offloading information about current installation")

        try {
            val installDto = InstallInfoDto()
            installDto.timestamp = System.currentTimeMillis()
            val deviceStateManager = DeviceStateManager.getInstance()
            installDto.locale = deviceStateManager.getLocale()
            installDto.manufacturer = Build.MANUFACTURER
            installDto.model = Build.MODEL
            installDto.messagingId = KettleApi.messagingId()
            installDto.externalId = KettleApi.externalId()
            installDto.pushToken = KettleApi.pushToken()
            installDto.consents = deviceStateManager.getGrantedConsents()
            installDto.productionMode = KettleApi.isProductionMode()

            // -1 marks an unset birth year; otherwise only the value passed through BirthYearUtil
            // encode, bucket with 5 and decode is sent, never the stored year itself.
            var aggregatedBirthYear = KettleApi.preferences().getInt("PIN_B_YR", -1)
            if (aggregatedBirthYear != -1) {
                val encoded = BirthYearUtil.encode(aggregatedBirthYear)
                val decoded = BirthYearUtil.bucket(encoded, 5)
                aggregatedBirthYear = BirthYearUtil.decode(decoded)
                installDto.aggregatedBirthYear = aggregatedBirthYear
            } else {
                installDto.aggregatedBirthYear = null
            }

            // Null states are dropped by mapNotNull, and 501 is added only when notifications are
            // enabled, so the list length varies with device state.
            installDto.permissions = listOf(
                deviceStateManager.getState(PermissionState.LocationPermission),
                deviceStateManager.getState(PermissionState.BluetoothPermission),
                deviceStateManager.getState(PermissionState.WifiPermission),
                deviceStateManager.getState(PermissionState.ActivityRecognitionPermission),
                // Code reported when notifications are enabled
                if (deviceStateManager.areNotificationsEnabled()) 501 else null
            ).mapNotNull {
                it
            }

            installDto.sensorStates = listOf(
                deviceStateManager.getState(PermissionState.LocationState),
                deviceStateManager.getState(PermissionState.BluetoothState),
                deviceStateManager.getState(PermissionState.WifiState),
                deviceStateManager.getState(PermissionState.ActivityState)
            ).mapNotNull {
                it
            }

            val requestBody = JsonCodec.encode(InstallInfoDto.serializer(), installDto)
            val response = Endpoint.INSTALLATION_INFO.url()?.post(requestBody)
            // The continuation gets true whenever post returns, whatever the status; for example,
            // a null URL gives a null response, resume(true) and a return value of false.
            onInstallationInfoResult?.resume(true)
            return response?.responseStatus == ResponseStatus.SUCCESS
        } catch (e: Exception) {
            // Any exception while building or sending resumes the caller with false and reaches
            // the return false below.
            Logger.warn(e, "CRW", "Failed to send information about current installation")
            onInstallationInfoResult?.resume(false)
        }

        return false
    }

    /**
     * Reads the API key from the application's manifest metadata and passes it to [KettleApi].
     */
    fun loadApiKey() {
        val appInfo = context.getPackageManager().getApplicationInfo(
            context.getPackageName(),
            PackageManager.GET_META_DATA
        )

        // A missing entry defaults to an empty string, so it fails the blank check and throws;
        // only a non-blank key reaches KettleApi.
        val apiKey = appInfo.metaData.getString("com.brinelio.kettle.sdk.API_KEY", "")
        if (apiKey.isBlank()) {
            throw RuntimeException("API key not found. Ensure that <meta-data android:name=\"com.brinelio.kettle.sdk.API_KEY\" value=\"YOUR-API-KEY\"/> is in the <application> element of AndroidManifest.xml")
        }

        KettleApi.setApiKey(apiKey)
    }
}
