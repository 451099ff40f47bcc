/*
 * Saves the user's disabled scooter operators as a JSON array in a private SharedPreferences file,
 * using Gson. It also passes through the operator list from the client config, so
 * ScooterDataManager can work out the enabled set.
 */
package no.brirotra.planner.map.data

import android.content.Context
import com.google.gson.reflect.TypeToken
import no.brirotra.planner.clientconfig.ClientConfigStore
import no.brirotra.planner.map.domain.ScooterOperator
import com.google.gson.Gson

class ScooterPreferencesStore(context: Context) {
    companion object {
        private const val STORAGE_FILE_NAME = "ScooterPreferencesStore"
        private const val KEY_DISABLED_SCOOTERS = "KEY_DISABLED_SCOOTERS"
    }

    private val sharedPrefs = context.getSharedPreferences(
        STORAGE_FILE_NAME,
        Context.MODE_PRIVATE
    )

    private val clientConfigStore = ClientConfigStore(context)
    fun clientConfigScooterOperators(): List<ScooterOperator> = clientConfigStore.loadScooterOperators()

    /**
     * Gson is built once, on the first read or write.
     */
    private val gson: Gson by lazy { Gson() }

    /**
     * A missing key yields an empty list. A stored value is parsed back into a list of operators.
     */
    fun getDisabledOperators(): List<ScooterOperator> =
        sharedPrefs.getString(KEY_DISABLED_SCOOTERS, null)?.let {
            gson.fromJson<List<ScooterOperator>>(
                it,
                object : TypeToken<List<ScooterOperator>>() {}.type
            )!!
        }.orEmpty()

    /**
     * Replaces the stored list entirely. apply updates the in-memory value at once and writes to
     * disk in the background.
     */
    fun setDisabledOperators(scooterOperators: List<ScooterOperator>) {
        val editor = sharedPrefs.edit()
        editor.putString(KEY_DISABLED_SCOOTERS, gson.toJson(scooterOperators))
        editor.apply()
    }
}
