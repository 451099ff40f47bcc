/*
 * Builds a text message for a travel plan and opens the Android share chooser with it, and
 * separately offers a deferred GET request to the travel plans endpoint with the plan's id. Both
 * use the one HTTP executor created with the instance, and neither call needs the other first.
 */
package no.brirotra.planner.routeplanner.travelplans

import android.content.Context
import android.content.Intent
import com.tortevio.aquarius_http.HttpExecutor
import io.reactivex.Observable
import no.brirotra.planner.R
import no.brirotra.planner.communication.RequestExecutorFactory
import no.brirotra.planner.communication.RequestUtils
import no.brirotra.planner.communication.BrirotraConnectionConfig
import no.brirotra.planner.routeplanner.place.Place
import no.brirotra.planner.routeplanner.travelplans.domain.TravelPlan
import no.brirotra.planner.transport.TTravelPlansResponse
import java.util.Locale

class TravelPlanSharer {
    private var requestExecutor: HttpExecutor = RequestExecutorFactory.create(BrirotraConnectionConfig())

    fun rxSaveTravelPlanToServer(travelPlan: TravelPlan): Observable<TTravelPlansResponse> {
        // Deferring means the request runs on each subscription rather than when this method is
        // called, and any thrown exception, including a failed cast, reaches subscribers as an
        // error instead of the caller.
        return Observable.defer {
            try {
                val request = RequestUtils.createGetRequest("$SAVE_SHARED_TRAVEL_PLAN_END_POINT/${travelPlan.id}")
                val response = requestExecutor.execute(request, TTravelPlansResponse::class.java) as TTravelPlansResponse
                Observable.just(response)
            } catch (e: Exception) {
                Observable.error(e)
            }
        }
    }

    fun share(context: Context, travelPlan: TravelPlan, fromPlace: Place, toPlace: Place) {
        var text: String
        val translatedTo = context.resources.getString(R.string.route_planner_to).lowercase(Locale.getDefault())
        // Branch order matters: the my-location checks come first, so a blank description on the
        // other place still goes into the template. For example, when the destination is my
        // location, the template gets the origin description, the lowercased "to" word and the
        // URL.
        when {
            toPlace.isMyLocation() -> {
                text = context.resources.getString(R.string.route_planner_from_to_place_with_url, fromPlace.description, translatedTo, travelPlan.shareUrl)
            }
            fromPlace.isMyLocation() -> {
                text = context.resources.getString(R.string.route_planner_from_to_place_with_url, translatedTo, toPlace.description, travelPlan.shareUrl)
            }
            // If either description is null or blank, only the URL is shared.
            toPlace.description.isNullOrBlank() || fromPlace.description.isNullOrBlank() -> {
                text = travelPlan.shareUrl
            }
            else -> {
                text = context.resources.getString(R.string.route_planner_from_to_place_with_url, fromPlace.description, toPlace.description, travelPlan.shareUrl)
            }
        }
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        // A null title leaves the chooser with its default title.
        context.startActivity(Intent.createChooser(sendIntent, null))

    }

    companion object {
        private const val SAVE_SHARED_TRAVEL_PLAN_END_POINT = "v3/travelplans"
    }
}
