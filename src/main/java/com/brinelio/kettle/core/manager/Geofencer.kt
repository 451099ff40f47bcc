package com.brinelio.kettle.core.manager

import android.content.Context
import app.sensor.util.hasFineLocationPermission
import com.brinelio.kettle.common.SingletonHolder

/** Geofencing is available when the configuration enables it and fine location is granted. */
class Geofencer private constructor(private val context: Context) {
    companion object : SingletonHolder<Geofencer, Context>(::Geofencer)

    val isAvailable: Boolean
        get() = ConfigManager.getInstance().configuration.geofence.enabled && context.hasFineLocationPermission()
}
