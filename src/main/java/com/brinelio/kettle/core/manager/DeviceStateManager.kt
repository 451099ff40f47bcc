/*
 * Reports device radio, location and permission status as integer codes, and stores consent flags
 * and the last location in the preferences that KettleApi provides. getState sends each
 * PermissionState through a Guava LoadingCache whose loader calls evaluateState. A computed code
 * is therefore reused for up to one minute, and at most 20 entries are held. Consent is stored as
 * a boolean under "CONSENT_" followed by the type number. The last location is kept both in memory
 * and as JSON under "LAST_KNOWN_LOCATION", and instances come from the SingletonHolder companion,
 * built from a Context.
 */
package com.brinelio.kettle.core.manager

import android.Manifest
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.content.Context.WIFI_SERVICE
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.google.common.cache.CacheBuilder
import com.google.common.cache.CacheLoader
import com.google.common.cache.LoadingCache
import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.model.DeviceStatus
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.model.PermissionState
import com.brinelio.kettle.core.model.PermissionStatus
import com.brinelio.kettle.core.util.JsonCodec
import com.brinelio.kettle.common.SingletonHolder
import app.sensor.util.getEnabledBluetoothAdapter
import app.sensor.util.hasFineLocationPermission
import app.sensor.util.hasPermission
import app.sensor.util.isBluetoothOn
import java.util.Locale
import java.util.concurrent.TimeUnit

class DeviceStateManager private constructor(private val context: Context) {
    /**
     * Set only by saveLastLocation and read first by getLastKnownLocation; after a process restart
     * it is null until the next save, so reads fall back to the stored JSON.
     */
    private var lastLocation: LocationEvent? = null

    /**
     * A Guava loader that returns null makes the cache throw InvalidCacheLoadException, so keys
     * that evaluate to null land in the catch, yield null and are evaluated again on every call
     * instead of being cached.
     */
    fun getState(permissionState: PermissionState): Int? = try {
        permissionCache[permissionState]
    } catch (e: Exception) {
        null
    }

    /**
     * Entries expire one minute after being written, so a permission or radio change within that
     * window is reported from the old value until the entry lapses.
     */
    private val permissionCache: LoadingCache<PermissionState, Int?> = CacheBuilder.newBuilder()
        .maximumSize(20)
        .expireAfterWrite(1, TimeUnit.MINUTES)
        .recordStats()
        .build(object : CacheLoader<PermissionState, Int?>() {
            @Throws(Exception::class)
            override fun load(key: PermissionState): Int? {
                return evaluateState(key)
            }
        })


    /**
     * Each key maps to a DeviceStatus or PermissionStatus code; the Wi-Fi, Bluetooth and activity
     * recognition permission checks return null rather than a denied code when the permission is
     * missing.
     */
    private fun evaluateState(permissionState: PermissionState): Int? {
        return when (permissionState) {
            PermissionState.LocationState -> {
                getLocationStatus()
            }

            PermissionState.BluetoothState -> {
                val adapter = context.getEnabledBluetoothAdapter()
                // Bluetooth counts as on if either check passes; the adapter is fetched a second
                // time for the isEnabled test, and a null adapter makes both sides false.
                if (adapter?.isBluetoothOn() ?: false || context.getEnabledBluetoothAdapter()?.isEnabled ?: false) {
                    DeviceStatus.BluetoothEnabled.value
                } else {
                    DeviceStatus.BluetoothDisabled.value
                }
            }

            PermissionState.WifiState -> {
                val wifiManager: WifiManager = context.getSystemService(WIFI_SERVICE) as WifiManager
                if (wifiManager.isWifiEnabled) DeviceStatus.WifiEnabled.value
                else DeviceStatus.WifiDisabled.value
            }

            PermissionState.LocationPermission -> {
                getLocationPermissionStatus()
            }

            PermissionState.WifiPermission -> {
                if (context.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) PermissionStatus.WifiPermitted.value
                else null
            }

            PermissionState.BluetoothPermission -> {
                if (context.hasPermission(Manifest.permission.BLUETOOTH)) PermissionStatus.BluetoothPermitted.value
                else null
            }

            PermissionState.ActivityRecognitionPermission -> {
                if (context.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)) PermissionStatus.ActivityRecognitionPermitted.value
                else null
            }

            else -> {
                null
            }
        }

    }

    /**
     * Location counts as enabled if either provider is on: for example, GPS off and network on
     * gives LocationEnabled.
     */
    private fun getLocationStatus(): Int {
        val locationManager: LocationManager = context.getSystemService(LOCATION_SERVICE) as LocationManager
        return if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        ) {
            DeviceStatus.LocationEnabled.value
        } else DeviceStatus.LocationDisabled.value
    }

    /**
     * After removal, hasConsent falls back to its default of false, so reads see the same result
     * as setConsent(type, false).
     */
    fun clearConsent(consentType: Int) {
        val editor = KettleApi.preferences().edit()
        editor.remove("CONSENT_${consentType}")
        editor.apply()
    }

    fun setConsent(consentType: Int, consent: Boolean) {
        KettleApi.preferences().edit().apply {
            putBoolean("CONSENT_$consentType", consent)
            apply()
        }
    }

    /**
     * A null argument is ignored, leaving the previous location in memory and in storage
     * unchanged.
     */
    fun saveLastLocation(location: LocationEvent?) {
        if (location != null) {
            lastLocation = location

            KettleApi.preferences().edit().apply {
                putString("LAST_KNOWN_LOCATION", JsonCodec.encode(LocationEvent.serializer(), location))
                apply()
            }
        }
    }

    /**
     * On API 26 and above this is true only when the app-level switch is on and at least one
     * channel has importance above NONE and, from API 28, is not in a blocked group; with no
     * channels at all it returns false. Below API 26, the app-level switch alone decides.
     */
    fun areNotificationsEnabled(): Boolean {
        val nm = NotificationManagerCompat.from(KettleApi.appContext())
        if (!nm.areNotificationsEnabled()) return false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val existingChannels = nm.notificationChannels
            for (channel in existingChannels) {
                // Ignore channels with importance NONE
                if (channel.importance != NotificationManager.IMPORTANCE_NONE) {
                    // Skip channels whose group blocks all notifications
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        val channelGroup: NotificationChannelGroup? = nm.getNotificationChannelGroup(channel.group)
                        if (channelGroup != null && channelGroup.isBlocked) continue
                    }
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Joins language and country with an underscore, for example "en" and "US" give "en_US"; a
     * locale with no country gives "en_".
     */
    fun getLocale(): String {
        return Locale.getDefault().language + "_" + Locale.getDefault().country
    }

    fun hasConsent(consentType: Int): Boolean {
        return KettleApi.preferences().getBoolean("CONSENT_$consentType", false)
    }

    /**
     * Only types 1000 to 1004 are checked (the upper bound is exclusive), so consents stored under
     * other numbers are never listed.
     */
    fun getGrantedConsents(): List<Int> {
        val result = mutableListOf<Int>()

        for (ct in 1000 until 1005) {
            if (KettleApi.preferences().getBoolean("CONSENT_$ct", false))
                result.add(ct)
        }

        return result
    }

    /**
     * If decoding fails, the result is null, but the stored string is left in place and will fail
     * again on the next call.
     */
    fun getLastKnownLocation(): LocationEvent? {
        return lastLocation ?: run {
            val string = KettleApi.preferences().getString("LAST_KNOWN_LOCATION", null) ?: return null

            try {
                JsonCodec.decode(LocationEvent.serializer(), string)
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Order matters: below API 29 fine location alone counts as Always. From API 29, fine location
     * without ACCESS_BACKGROUND_LOCATION gives WhenInUse and with it gives Always. Any case where
     * hasFineLocationPermission is false gives Denied.
     */
    fun getLocationPermissionStatus(): Int {
        return when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.hasFineLocationPermission() -> PermissionStatus.LocationAlways.value

            context.hasFineLocationPermission() &&
                    (!context.hasPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
                        -> PermissionStatus.LocationWhenInUse.value

            context.hasFineLocationPermission() -> PermissionStatus.LocationAlways.value

            else -> PermissionStatus.LocationDenied.value
        }
    }


    companion object : SingletonHolder<DeviceStateManager, Context>(::DeviceStateManager) {
    }
}
