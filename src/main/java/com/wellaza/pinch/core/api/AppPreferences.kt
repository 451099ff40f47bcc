package com.wellaza.pinch.core.api

import android.content.SharedPreferences

import com.brinelio.kettle.core.api.KettleApi

/**
 * The SDK state that the pinch workers and the boot receiver read. The pinch facade runs on the
 * kettle core, so these are the kettle core's preferences and started flag.
 */
internal object AppPreferences {

    fun getPrefs(): SharedPreferences = KettleApi.preferences()

    /** Collection was started (Pinch.start) and not stopped since. */
    fun isOptedIn(): Boolean = KettleApi.isStarted()

    /** Location events go without their coordinates (only the location id); unset, they go with them. */
    fun isLocationHidden(): Boolean = getPrefs().getBoolean("LOCATION_HIDDEN", false)
}
