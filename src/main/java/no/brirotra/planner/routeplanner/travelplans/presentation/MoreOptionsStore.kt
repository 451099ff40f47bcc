/*
 * Persists the user's refinements for travel plans in a private SharedPreferences file: changeover
 * minutes, allowed transport modes and maximum walk speed. Each load falls back to a default when
 * nothing has been saved. Transport modes are stored as a Gson JSON map, and walk speed is stored
 * by its apiName. areUserOptionsDefault compares all three loaded values with their defaults.
 */
package no.brirotra.planner.routeplanner.travelplans.presentation

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import no.brirotra.planner.routeplanner.travelplans.domain.WalkSpeed

/**
 * Stores and loads all valid options for refining public transport travel plans
 */
class MoreOptionsStore(context: Context) {
    /**
     * Lazy, so the preferences file is opened on first use rather than at construction.
     */
    private val sharedPrefs: SharedPreferences by lazy {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }

    private val gson by lazy { Gson() }

    companion object {
        private const val DEFAULT_CHANGEOVER_MINUTES = 2

        private const val FILE_NAME = "MoreOptionsStore"

        private const val CHANGEOVER_MINUTES_KEY = "CHANGEOVER_MINUTES_KEY"
        private const val TRANSPORTATION_OPTIONS_KEY = "TRANSPORTATION_OPTIONS_KEY"
        private const val MAXIMUM_WALK_SPEED_KEY = "MAXIMUM_WALK_SPEED_KEY"

        /**
         * Keys are mode names; every mode is enabled by default.
         */
        private val DEFAULT_TRANSPORTATION_OPTIONS = mapOf("bus" to true, "train" to true,
                        "airportbus" to true, "expressbus" to true, "passengerboat" to true,
                        "carferry" to true, "others" to true, "tram" to true)
    }


    // Compares to transportation options with default selected ones
    private fun compareExtraOptions(): Boolean {
        // Map equality needs the same keys and values, so a saved map with one mode set to false,
        // or with a key missing or added, counts as non-default.
        return loadTransportationOptions() == loadDefaultTransportationOptions()
    }

    // Checks if all the values are default
    fun areUserOptionsDefault(): Boolean {
        return compareExtraOptions() &&
                loadChangeoverMinutes() == loadDefaultChangeoverMinutes() &&
                loadMaximumWalkSpeed() == loadDefaultMaximumWalkSpeed()
    }

    fun loadChangeoverMinutes(): Int {
        // Returns 2 when no value has been saved.
        return sharedPrefs.getInt(CHANGEOVER_MINUTES_KEY, DEFAULT_CHANGEOVER_MINUTES)
    }

    fun loadDefaultChangeoverMinutes(): Int {
        return DEFAULT_CHANGEOVER_MINUTES
    }

    fun loadDefaultMaximumWalkSpeed(): WalkSpeed {
        return WalkSpeed.NORMAL
    }

    fun loadDefaultTransportationOptions(): Map<String, Boolean> {
        return DEFAULT_TRANSPORTATION_OPTIONS
    }

    fun loadTransportationOptions(): Map<String, Boolean> {
        val transportationOptionsString = sharedPrefs.getString(TRANSPORTATION_OPTIONS_KEY, null)

        if (transportationOptionsString != null) {
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a
            // Map<String, Boolean> instead of a raw map.
            return gson.fromJson<Map<String, Boolean>>(transportationOptionsString,
                    object : TypeToken<Map<String, Boolean>>() {}.type)!!
        } else {
            return DEFAULT_TRANSPORTATION_OPTIONS
        }
    }

    fun loadMaximumWalkSpeed(): WalkSpeed {
        val walkSpeedApiName = sharedPrefs.getString(MAXIMUM_WALK_SPEED_KEY, null)

        // A missing or unknown apiName falls back to NORMAL.
        return WalkSpeed.values().firstOrNull { it.apiName == walkSpeedApiName } ?:
                loadDefaultMaximumWalkSpeed()
    }

    fun saveChangeoverMinutes(changeoverMinutes: Int) {
        val editor = sharedPrefs.edit()
        editor.putInt(CHANGEOVER_MINUTES_KEY, changeoverMinutes)
        // apply writes to disk asynchronously, but the new value is visible at once to later loads
        // through the same preferences.
        editor.apply()
    }


    fun saveTransportationOptions(transportOptions: Map<String,Boolean>) {
        val editor = sharedPrefs.edit()
        // Stored as JSON so loadTransportationOptions can read it back with Gson.
        editor.putString(TRANSPORTATION_OPTIONS_KEY, gson.toJson(transportOptions))
        editor.apply()
    }

    fun saveMaximumWalkSpeed(walkSpeed: WalkSpeed) {
        val editor = sharedPrefs.edit()
        // Stores apiName because loadMaximumWalkSpeed matches on it.
        editor.putString(MAXIMUM_WALK_SPEED_KEY, walkSpeed.apiName)
        editor.apply()
    }
}
