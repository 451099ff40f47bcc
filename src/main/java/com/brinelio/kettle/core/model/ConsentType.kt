/*
 * Three consent kinds, each with an on/off flag kept in the preferences under its own key.
 * setEnabled only writes that flag. isEnabled returns the configuration's value when it is
 * non-null and the stored flag otherwise, so a written flag can be hidden by the configuration.
 */
package com.brinelio.kettle.core.model

import com.brinelio.kettle.core.api.KettleApi
import com.brinelio.kettle.core.manager.ConfigManager

enum class ConsentType {
    LOCATION,
    BLUETOOTH,
    MOTION;

    fun setEnabled(enabled: Boolean) {
        persistEnabled(enabled)
    }

    private fun persistEnabled(enable: Boolean) {
        val editor = KettleApi.preferences().edit()
        // These keys must match the ones in isStoredEnabled, or written flags are never read back.
        val key = when (this) {
            LOCATION -> "P_LCE"
            BLUETOOTH -> "P_BCE"
            MOTION -> "P_MCE"
        }
        editor.putBoolean(key, enable)
        editor.apply()
    }

    val isEnabled: Boolean
        get() {
            val enabledFromPrefs = when (this) {
                LOCATION -> ConfigManager.getInstance().configuration.location.enabled
                BLUETOOTH -> ConfigManager.getInstance().configuration.beacon.enabled
                MOTION -> ConfigManager.getInstance().configuration.activityTransition.enabled
            }
            return enabledFromPrefs ?: isStoredEnabled
        }

    // isStoredEnabled config enabled 값과 다르게 저장
    val isStoredEnabled: Boolean
        get() {
            val prefs = KettleApi.preferences()
            val key = when (this) {
                LOCATION -> "P_LCE"
                BLUETOOTH -> "P_BCE"
                MOTION -> "P_MCE"
            }
            // A missing key reads as false, so a kind that was never set counts as disabled.
            return prefs.getBoolean(key, false)
        }

    companion object {
        /**
         * Reads only the stored flags and ignores the configuration, so it can disagree with
         * isEnabled.
         */
        val isAnyEnabled: Boolean
            get() {
                return BLUETOOTH.isStoredEnabled ||
                        LOCATION.isStoredEnabled ||
                        MOTION.isStoredEnabled
            }
    }
}
