/*
 * Stores whether the map tooltip was dismissed, as one boolean in a private SharedPreferences
 * file. The value reads false until setToolTipDismissed is called, and nothing here clears it.
 */
package no.brirotra.planner.map

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class ToolTipsStore(
    private val context: Context
) {

    companion object {
        private const val FILE_NAME = "ToolTipsStore"
        private const val MAP_TOOL_TIP_DISMISSED = "mapToolTipDismissed"
    }

    /**
     * The preferences file is opened lazily, on the first read or write.
     */
    private val sharedPrefs: SharedPreferences by lazy { context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE) }

    fun isToolTipDismissed(): Boolean {
        return sharedPrefs.getBoolean(MAP_TOOL_TIP_DISMISSED, false)
    }

    fun setToolTipDismissed() {
        // The edit helper applies the change asynchronously, but a read right after it already
        // sees true.
        sharedPrefs.edit { putBoolean(MAP_TOOL_TIP_DISMISSED, true) }
    }

}
