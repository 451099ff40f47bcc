/*
 * Tells whether the user has any stored favourites by reading the three favourite JSON files
 * straight from the app's files directory with Gson. It also reports whether this is a debug or
 * non-production build and opens fixed web pages in an external viewer. The favourite check maps
 * only the fields it needs, through small private classes. A missing or unreadable file counts as
 * an empty list.
 */
package no.brirotra.planner.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import no.brirotra.planner.BuildConfig
import no.brirotra.planner.R

object BrirotraUtils {

    // The files and the 10 minutes after arrival are those of DepartureFavoriteStore,
    // RouteFavoriteStore and TravelFavoriteStore (via their JsonFileDao subclasses).
    private const val DEPARTURE_FAVORITES = "departure_favorites.json"
    private const val ROUTE_FAVORITES = "route_favorites.json"
    private const val TRAVEL_FAVORITES = "travel_favorites.json"
    private const val AFTER_ARRIVAL_LIMIT = 10

    /**
     * Only the end time is mapped, and Gson skips the other JSON fields of a stored travel.
     */
    private class StoredTravelPlan(val endTime: Date?)
    private class StoredTravel(val travelPlan: StoredTravelPlan?)

    /**
     * False only when all three favorite stores are empty; a stored travel counts until
     * [AFTER_ARRIVAL_LIMIT] minutes after its arrival.
     */
    fun hasFavorites(context: Context): Boolean {
        val dir = context.filesDir
        if (readList<Any>(File(dir, DEPARTURE_FAVORITES)).isNotEmpty()) return true
        if (readList<Any>(File(dir, ROUTE_FAVORITES)).isNotEmpty()) return true
        /**
         * One instant is taken up front, so every travel is compared with the same now.
         */
        val now = BrirotraDateUtils.getCalendarForNorway().time
        return readList<StoredTravel>(File(dir, TRAVEL_FAVORITES)).any { travel ->
            val endTime = travel.travelPlan?.endTime ?: return@any false
            val c = BrirotraDateUtils.getCalendarForNorway()
            c.time = endTime
            c.add(Calendar.MINUTE, AFTER_ARRIVAL_LIMIT)
            // For example, a travel ending at 14:00 counts until 14:10, exclusive. A travel
            // without a plan or an end time never counts.
            c.time.time > now.time
        }
    }

    private inline fun <reified T> readList(file: File): List<T> {
        if (!file.exists()) return emptyList()
        return try {
            // A file holding JSON null gives null here, which becomes an empty list. Malformed
            // JSON or a read error also gives an empty list.
            file.reader().use { Gson().fromJson<List<T>>(it, object : TypeToken<List<T>>() {}.type) } ?: emptyList()
        } catch (e: JsonParseException) {
            emptyList()
        } catch (e: IOException) {
            emptyList()
        }
    }

    /**
     * True for every debug build, and for release builds of any flavor other than prod.
     */
    fun isTestBuild(): Boolean = BuildConfig.DEBUG || BuildConfig.FLAVOR != "prod"

    fun showTermsAndServices(context: Context) = openUrl(context, context.getString(R.string.url_terms_and_services))

    fun showLostAndFound(context: Context) = openUrl(context, context.getString(R.string.url_lost_and_found))

    fun showAccessibilityStatement(context: Context) = openUrl(context, BuildConfig.BRIROTRA_ACCESSIBILITY_STATEMENT)

    fun showPrivacyStatement(context: Context) = openUrl(context, context.getString(R.string.url_privacy_statement))

    private fun openUrl(context: Context, url: String) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
