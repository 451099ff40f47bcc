package com.brinelio.kettle.core.api

import android.content.Context

import androidx.annotation.Keep

import com.brinelio.kettle.common.logging.LogLevel
import com.brinelio.kettle.common.model.DemographicProfile
import com.brinelio.kettle.core.manager.LocationAnonymizer
import com.brinelio.kettle.core.model.ConsentType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.brinelio.kettle.common.logging.Logger

import org.json.JSONException
import org.json.JSONObject

import java.security.NoSuchAlgorithmException

/** Included methods for this static API. */
@Keep
@Suppress(
    "RedundantModalityModifier",
    "MemberVisibilityCanBePrivate"
)
object KettlePublicApi {

    /** Gets the API key. */
    fun getApiKey() : String {
        return KettleApi.apiKey()
    }


    /** Gets the installation identifier. */
    fun getIdentifier() : String {
        return KettleApi.identifier()
    }


    /** Gets the application context. */
    fun getAppContext() : Context {
        return KettleApi.appContext()
    }

    /** Obtains the privacy terms URL. */
    fun getPrivacyTermsUrl() : String {
        return KettleApi.privacyTermsUrl()
    }


    /** Obtains the privacy dashboard URL for the given type. */
    fun getPrivacyDashboard(type: Int) : String {
        return KettleApi.privacyDashboard(type)
    }


    /** Obtains the sustainability dashboard URL. */
    @Throws(NoSuchAlgorithmException::class, JSONException::class)
    fun getSustainabilityDashboard() : String {
        return KettleApi.sustainabilityDashboard()
    }


    /** Obtain list of enabled collection [ConsentType]s. */
    fun getEnabledProviders(): List<Int> {
        // The provider codes are 1 for location, 2 for Bluetooth and 3 for motion, the same as in
        // start and stop. The list is in that order, and empty when no provider is enabled.
        val enabled = ArrayList<Int>()
        if (ConsentType.LOCATION.isEnabled) {
            enabled.add(1)
        }
        if (ConsentType.BLUETOOTH.isEnabled) {
            enabled.add(2)
        }
        if (ConsentType.MOTION.isEnabled) {
            enabled.add(3)
        }
        return enabled
    }


    /** Getter for a list of all currently consents that were granted. */
    fun getGrantedConsents(): List<Int> {
        return KettleApi.grantedConsents()
    }


    /** Check if service collection is running. */
    val started: Boolean
        get() = KettleApi.isStarted()

    /** Retrieves current logging level. */
    fun getLogLevel() : LogLevel {
        return KettleApi.logLevel()
    }

    /** Sets the logging level. */
    fun setLogLevel(logLevel: LogLevel) {
        KettleApi.setLogLevel(logLevel)
    }

    /** Custom external identifier for this installation. */
    var externalId: String?
        get() = KettleApi.externalId()
        set(externalId) { KettleApi.setExternalId(externalId) }


    /** Messaging identifier for this installation. */
    var messagingId: String?
        get() = KettleApi.messagingId()
        set(messagingId) { KettleApi.setMessagingId(messagingId) }


    /** Push token for this installation. */
    var pushToken: String?
        get() = KettleApi.pushToken()
        set(pushToken) { KettleApi.setPushToken(pushToken) }


    /** Grant Consents for user-accepted collectable data providers. */
    fun grant(
        consents: List<Int>,
        onFinished: (KResult<Response>) -> Unit
    ) {
        KettleApi.grantConsents(consents, onFinished)
    }


    /** Revoke Consents for data to no longer be tracked from said provider. */
    fun revoke(
        consents: List<Int>,
        onFinished: (KResult<Response>) -> Unit
    ) {
        KettleApi.revokeConsents(consents, onFinished)
    }

    /** Fetches remote messages. */
    fun retrieveRemoteMessages(onFinished: (KResult<Response>) -> Unit) =
        KettleApi.fetchRemoteMessages(onFinished)


    /** Fetches remote messages in stringified form. */
    fun retrieveRemoteMessagesStringified(onFinished: (KResult<Response>) -> Unit) =
        KettleApi.fetchRemoteMessagesStringified(onFinished)


    /** Deletes the collected data. */
    fun deleteCollectedData(onFinished: (KResult<Response>) -> Unit) =
        KettleApi.deleteData(onFinished)


    /** Sends the given demographic profile. */
    fun sendDemographicProfile(demographicProfile: DemographicProfile) =
        KettleApi.sendDemographicProfile(demographicProfile)

    /** Fetches the gender for the given name. */
    fun getGender(name: String, onFinished: (FunctionParams) -> Unit) =
        KettleApi.fetchGender(name, onFinished)


    /** Fetches activity events in the given time range. */
    fun getActivityEvents(startTime: Long, endTime: Long, onFinished: (String) -> Unit) =
        KettleApi.fetchActivityEvents(startTime, endTime) { events: String -> onFinished(events) }


    /** Starts collection for the given providers. */
    fun start(providers: List<Int>? = null) {
        // Unknown codes are ignored. A null or empty list enables no provider and only logs a
        // deprecation warning.
        if (providers != null && providers.isNotEmpty()) {
            providers.forEach { providerInt ->
                when (providerInt) {
                    1 -> KettleApi.setProvider(ConsentType.LOCATION, true)
                    3 -> KettleApi.setProvider(ConsentType.MOTION, true)
                    2 -> KettleApi.setProvider(ConsentType.BLUETOOTH, true)
                }
            }
        } else {
            Logger.lwarn("API", ".start with no providers is deprecated and will be obsolete. replace with .start(provider).", emptyArray())
        }

        // This warns when no consent is granted, or when the only granted consent is 1000.
        // Collection starts either way.
        if (KettleApi.grantedConsents().isEmpty() || (KettleApi.grantedConsents().size == 1 && KettleApi.grantedConsents().contains(1000))) {
            Logger.lwarn("API", ".start without granting consents is deprecated and will be obsolete. grant consents first.", emptyArray())
        }

        // A running service is only synced. A first start refreshes and records a STATUS metric
        // with action 1 and the current time in milliseconds.
        if (KettleApi.isStarted()) {
            KettleApi.sync()
        } else {
            KettleApi.refresh()

            addMetricEvent("STATUS", JSONObject()
                .put("action", 1)
                .put("timestamp", System.currentTimeMillis()))
        }
    }


    /** Stops collection for the given providers. */
    fun stop(providers: List<Int>? = null) {
        // A null or empty list changes no provider, but the ConsentType.isAnyEnabled check below
        // still runs and can stop all collection.
        if (!(providers == null || providers.isEmpty())) {
            providers.forEach { providerInt ->
                when (providerInt) {
                    1 -> KettleApi.setProvider(ConsentType.LOCATION, false)
                    3 -> KettleApi.setProvider(ConsentType.MOTION, false)
                    2 -> KettleApi.setProvider(ConsentType.BLUETOOTH, false)
                }
            }
        }

        // Collection keeps running and only syncs while ConsentType.isAnyEnabled holds. Otherwise
        // it stops and records a STATUS metric with action 0.
        if (ConsentType.isAnyEnabled) {
            KettleApi.sync()
        } else {
            KettleApi.stopCollection()

            addMetricEvent("STATUS", JSONObject()
                .put("action", 0)
                .put("timestamp", System.currentTimeMillis()))
        }
    }


    /**
     * This is the same path as setMetadata; only the last flag differs, false here and true there.
     */
    fun addCustomEvent(type: String, customJson: String) {
        KettleApi.addEvent(type, customJson,false)
    }


    fun setMetadata(type: String, customJson: String) {
        KettleApi.addEvent(type, customJson, true)
    }


    fun addMetricEvent(type: String, event: JSONObject) {
        KettleApi.addMetric(type, event)
    }

    /** Anonymizes the given location on a background coroutine and passes the result to [onFinished]. */
    fun anonymizeLocation(
        latitude: Double,
        longitude: Double,
        onFinished: (String) -> Unit
    ) {
        // Each call creates a new scope that is never cancelled. onFinished runs on a
        // Dispatchers.Default thread, not the main thread, so UI work must switch threads.
        CoroutineScope(Dispatchers.Default).launch( block = {
            onFinished(LocationAnonymizer.get().resolveLocation(latitude, longitude))
        })
    }
}
