/*
 * Keeps the fetched client configuration in a private SharedPreferences file and reads it back,
 * using built-in defaults for any key that was never written. saveClientConfig writes each
 * section, and the load methods return the stored value or a fallback. List values are stored as
 * Gson JSON. moreThanOneDaySinceLastUpdate compares the current time with the value written by
 * setConfigUpdatedAtTimestamp, and nothing in this class writes that timestamp on its own.
 */
package no.brirotra.planner.clientconfig

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import no.brirotra.planner.clientconfig.domain.AutocompleteConfig
import no.brirotra.planner.clientconfig.domain.ClientConfig
import no.brirotra.planner.clientconfig.domain.ClientConfigRequestParam
import no.brirotra.planner.map.domain.ScooterOperator

class ClientConfigStore(context: Context) {

    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private val gson: Gson by lazy { Gson() }

    /**
     * Used by loadScooterOperators only when no scooter JSON has been stored. Each call builds a
     * new list.
     */
    private fun defaultScooterOperators(): List<ScooterOperator> {
        val operators = mutableListOf<ScooterOperator>()
        operators.apply {
            add(ScooterOperator("YRY:Operator:Ryde", "Ryde"))
            add(ScooterOperator("YVO:Operator:voi", "Voi"))
        }
        return operators
    }

    /**
     * A missing timestamp reads as 0, so this returns true before the first update. Example: an
     * update 90,000,000 ms ago exceeds 86,400,000 and gives true; exactly one day gives false
     * because the comparison is strict.
     */
    fun moreThanOneDaySinceLastUpdate(): Boolean {
        val millis = sharedPrefs.getLong(KEY_TIMESTAMP, 0)
        return (Date().time - millis) > ONE_DAY
    }

    fun setConfigUpdatedAtTimestamp() {
        sharedPrefs.edit {
            putLong(KEY_TIMESTAMP, Date().time)
        }
    }

    private fun fallbackDefaultParams(): List<ClientConfigRequestParam> =
        listOf(
            ClientConfigRequestParam("size", "10"),
            ClientConfigRequestParam("lang", "no"),
            ClientConfigRequestParam("focus.weight", "50"),
            ClientConfigRequestParam("focus.scale", "500km"),
            ClientConfigRequestParam(
                "boundary.county_ids",
                COUNTY_ID_CSV
            )
        )

    /**
     * A stored JSON "null", written when a config had no params, parses to null, so the elvis
     * still falls back to the built-in params.
     */
    private fun loadDefaultParams(): List<ClientConfigRequestParam> =
        sharedPrefs.getString(DEFAULT_PARAMS_KEY, null)?.let {
            val type = object : TypeToken<List<ClientConfigRequestParam>>() {}.type
            gson.fromJson(it, type)
        } ?: fallbackDefaultParams()

    /**
     * A null config stores a null endpoint, which SharedPreferences treats as removing the key, so
     * the default endpoint returns on load. The debounce and minimum-chars values keep whatever
     * was stored before.
     */
    private fun saveAutocompleteConfig(config: AutocompleteConfig?) {
        with(sharedPrefs.edit()) {
            putString(ENDPOINT_KEY, config?.endpoint)
            putString(DEFAULT_PARAMS_KEY, gson.toJson(config?.defaultParams))
            if (config != null) {
                putInt(DEBOUNCE_MILLIS_KEY, config.debounceMillis)
                putInt(MINIMUM_CHARS_KEY, config.minimumChars)
            }
            // All the puts above are applied as one batch and written to disk asynchronously.
            apply()
        }
    }

    /**
     * Each missing key falls back on its own, to the "autocomplete" endpoint, 400 ms debounce and
     * 2 minimum characters.
     */
    fun loadAutocompleteConfig(): AutocompleteConfig = AutocompleteConfig(
        endpoint = sharedPrefs.getString(ENDPOINT_KEY, "autocomplete")!!,
        defaultParams = loadDefaultParams(),
        debounceMillis = sharedPrefs.getInt(DEBOUNCE_MILLIS_KEY, 400),
        minimumChars = sharedPrefs.getInt(MINIMUM_CHARS_KEY, 2)
    )

    fun loadGeocoderBaseUrl(): String =
        sharedPrefs.getString(
            GEOCODE_BASE_URL_KEY,
            "https://api.entur.io/geocoder/v1/"
        )!!

    fun loadScooterOperators(): List<ScooterOperator> =
        sharedPrefs.getString(KEY_SCOOTERS_CONFIG, null)
            ?.let {
                val type = object : TypeToken<List<ScooterOperator>>() {}.type
                // This return leaves the function with the parsed list, so the defaults are used
                // only when the key is absent.
                return gson.fromJson(it, type)
            } ?: defaultScooterOperators()

    fun loadVersionWarningPhase1Enabled() =
        sharedPrefs.getBoolean(KEY_VERSION_WARNING_PHASE1_ENABLED, false)

    fun loadVersionWarningPhase2Enabled() =
        sharedPrefs.getBoolean(KEY_VERSION_WARNING_PHASE2_ENABLED, false)

    /**
     * Each section goes through its own edit batch, so a crash partway through can leave old and
     * new sections mixed. The update timestamp is not touched here.
     */
    fun saveClientConfig(clientConfig: ClientConfig) {
        sharedPrefs.edit {
            putString(GEOCODE_BASE_URL_KEY, clientConfig.geocodeBaseUrl)
        }

        saveAutocompleteConfig(clientConfig.autocompleteConfig)

        sharedPrefs.edit {
            putString(KEY_SCOOTERS_CONFIG, gson.toJson(clientConfig.scootersConfig))
        }

        sharedPrefs.edit {
            putBoolean(
                KEY_VERSION_WARNING_PHASE1_ENABLED,
                clientConfig.versionWarningPhase1Enabled
            )
        }
        sharedPrefs.edit {
            putBoolean(
                KEY_VERSION_WARNING_PHASE2_ENABLED,
                clientConfig.versionWarningPhase2Enabled
            )
        }
    }

    companion object {
        private const val FILE_NAME = "ClientConfigStore"
        private const val DEBOUNCE_MILLIS_KEY = "DEBOUNCE_MILLIS_KEY"
        private const val DEFAULT_PARAMS_KEY = "DEFAULT_PARAMS_KEY"
        private const val ENDPOINT_KEY = "ENDPOINT_KEY"
        private const val COUNTY_ID_CSV =
            "KVE:TopographicPlace:03,KVE:TopographicPlace:11,KVE:TopographicPlace:15,KVE:TopographicPlace:33,KVE:TopographicPlace:34,KVE:TopographicPlace:46"
        private const val GEOCODE_BASE_URL_KEY = "GEOCODE_BASE_URL_KEY"
        private const val KEY_SCOOTERS_CONFIG = "KEY_SCOOTERS_CONFIG"
        private const val KEY_VERSION_WARNING_PHASE1_ENABLED =
            "KEY_VERSION_WARNING_PHASE1_ENABLED"
        private const val KEY_VERSION_WARNING_PHASE2_ENABLED =
            "KEY_VERSION_WARNING_PHASE2_ENABLED"
        private const val KEY_TIMESTAMP = "KEY_TIMESTAMP"
        private const val MINIMUM_CHARS_KEY = "MINIMUM_CHARS_KEY"
        /**
         * The number of milliseconds in 24 hours: 24 × 60 × 60 × 1000.
         */
        private const val ONE_DAY = 86_400_000
    }

}
