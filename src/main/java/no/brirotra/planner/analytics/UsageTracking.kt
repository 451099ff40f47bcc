/*
 * Collects the app's analytics events and sends them to Firebase Analytics through one shared,
 * lazily set client. Every public tracker ends in trackAppAction(actionId, bundle), which logs the
 * event only when init has stored a client, so events fired before init are silently dropped.
 * Label-style helpers wrap an optional string under the "label" key. Screen trackers map known
 * fragments, activities and bottom sheets to stable ScreenId names and fall back to the class
 * name. The nested constant objects supply the event names, screen names, labels and parameter
 * keys that these methods put into the bundles.
 */
package no.brirotra.planner.analytics

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.firebase.analytics.FirebaseAnalytics
import no.brirotra.planner.kettle.domain.KettleState
import no.brirotra.planner.kettle.ui.onboarding.KettleOnboardingFragment
import no.brirotra.planner.map.MapFragment
import no.brirotra.planner.map.MapSettingsSheet
import no.brirotra.planner.map.bottomsheets.presentation.MapBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.citybikes.CityBikeBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.departure.DepartureDetailsBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.parking.ParkingBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.routedirection.RouteDirectionBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.scooters.ScooterBottomSheet
import no.brirotra.planner.map.bottomsheets.presentation.stopgroup.StopGroupDetailsBottomSheet
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.more.MoreFragment
import no.brirotra.planner.more.kettle.KettleSettingsFragment
import no.brirotra.planner.routeplanner.search.RoutePlannerSearchFragment
import no.brirotra.planner.routeplanner.travelplans.details.TravelPlanDetailsFragment
import no.brirotra.planner.routeplanner.travelplans.presentation.RoutePlannerFragment
import no.brirotra.planner.search.presentation.SearchFragment
import no.brirotra.planner.search.presentation.lists.routedirections.RouteDirectionListFragment
import no.brirotra.planner.search.presentation.lists.stopgroups.StopGroupListFragment
import no.brirotra.planner.stopgroups.domain.RouteDirection
import no.brirotra.planner.stopgroups.domain.StopGroup
import no.brirotra.planner.timetable.ui.TimetableFragment
import no.brirotra.planner.usersaved.favorites.FavoritesFragment

object UsageTracking {
    /**
     * Stays null until init runs, and every logEvent call goes through a safe call on it, so
     * nothing is recorded before then; init can be called again and simply replaces the client.
     */
    var firebaseAnalytics: FirebaseAnalytics? = null

    @JvmStatic
    fun init(context: Context) {
        // FirebaseAnalytics.getInstance returns the library's shared client for the application,
        // so later calls from any context report to the same place.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    /** The older screens reach the tracker through their context. */
    @JvmStatic
    fun instance(context: Context): UsageTracking = this

    @JvmStatic
    private fun trackAction(actionId: String, label: String?) {
        // A null label gives a null bundle, so the event is logged with no parameters at all
        // rather than with an empty "label" entry.
        trackAppAction(actionId, label?.let { Bundle().apply { putString("label", label) } })
    }

    fun trackOnboardingBegin() {
        trackAppAction(FirebaseAnalytics.Event.TUTORIAL_BEGIN)
    }

    fun trackOnboardingComplete() {
        trackAppAction(FirebaseAnalytics.Event.TUTORIAL_COMPLETE)
    }

    @JvmStatic
    fun trackRefreshClicked() {
        trackAppAction(ActionId.REFRESH_CLICKED)
    }

    @JvmStatic
    @JvmOverloads
    fun trackUXAction(actionId: String, label: String? = null) {
        trackAction(actionId, label)
    }

    @JvmStatic
    @JvmOverloads
    fun trackAppAction(actionId: String, label: String? = null) {
        trackAction(actionId, label)
    }

    @JvmStatic
    fun trackAppAction(actionId: String, bundle: Bundle?) {
        // The single point where events leave the app; every other tracker here funnels into this
        // call.
        firebaseAnalytics?.logEvent(actionId, bundle)
    }

    @JvmStatic
    fun trackFavoriteAdded(type: String?) {
        trackUXAction(ActionId.FAVORITE_ADDED, type)
    }

    @JvmStatic
    fun trackFavoriteRouteDirectionAdded(routeDirection: RouteDirection) {
        // Unlike trackFavoriteAdded, this sends the fixed label for the route-direction favorite
        // type together with the direction name under its own key, both in one FavoriteAdded
        // event.
        trackAppAction(
            ActionId.FAVORITE_ADDED,
            bundleOf(
                "label" to LabelId.FAVORITE_TYPE_ROUTE_DIRECTION,
                BundleId.ROUTE_DIRECTION to routeDirection.directionName
            )
        )
    }

    @JvmStatic
    fun trackFavoriteOpened(type: String?) {
        trackUXAction(ActionId.FAVORITE_OPENED, type)
    }

    @JvmStatic
    fun trackFavoriteRemoved(type: String?) {
        trackUXAction(ActionId.FAVORITE_REMOVED, type)
    }

    fun trackRatingShown() {
        trackAppAction(ActionId.RATING_DIALOG_SHOWN)
    }

    fun trackKettleOnboardingResult(result: KettleState, onboardingSource: String?) {
        // Only the two known onboarding sources produce an event; the source string picks which
        // event name the result is reported under.
        val name = when (onboardingSource) {
            ScreenId.KETTLE_ONBOARDING -> {
                ActionId.KETTLE_ONBOARDING_RESULT
            }

            "KettleMissingPermissions" -> {
                ActionId.KETTLE_MISSING_PERMISSIONS_RESULT
            }

            else -> {
                // Any other source, including null, returns before anything is logged, so callers
                // from unlisted screens record nothing.
                return
            }
        }
        // Each flag is sent as the text "true" or "false" under its KettleValues key, so one event
        // carries the whole consent and permission state.
        trackAppAction(
            name,
            bundleOf(
                KettleValues.ANALYTICS_GRANTED to result.hasAnalyticsConsent.toString(),
                KettleValues.SURVEYS_GRANTED to result.hasSurveysConsent.toString(),
                KettleValues.LOCATION_GRANTED_AND_ENABLED to result.positionActivated.toString(),
                KettleValues.BLUETOOTH_GRANTED_AND_ENABLED to result.bluetoothActivated.toString(),
                KettleValues.ACTIVITY_GRANTED_AND_ENABLED to result.activityActivated.toString(),
                KettleValues.NOTIFICATIONS_PERMISSION_GRANTED to result.hasNotificationPermission.toString()
            )
        )
    }

    /**
     * Shared by all public screen-view overloads that know a class name; they differ only in how
     * they pick the screen name.
     */
    private fun trackScreenView(screenName: String, screenClass: String) {
        trackAppAction(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
            }
        )
        Log.d("UsageTracking", "trackScreenView() called with: screenName = $screenName, screenClass = $screenClass")
        // The public overloads fall back to the class name when no ScreenId matches, so equal
        // strings mean an unmapped screen; for example an unlisted fragment class FooFragment
        // sends "FooFragment" as both values and triggers this error log.
        if (screenName == screenClass) {
            Log.e("UsageTracking", "trackScreenView: no screenName defined for $screenClass")
        }
    }

    /** A screen view of an older screen, which gives its name only. */
    fun trackScreenView(screenName: String) {
        // Sends only the screen name and skips the debug logging and unmapped-name check done by
        // the two-argument private overload.
        trackAppAction(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(FirebaseAnalytics.Param.SCREEN_NAME to screenName))
    }

    /** A screen view of an older tab screen, named by the screen, from the activity that shows it. */
    @JvmStatic
    fun trackScreenView(activity: Activity, screenName: String) {
        // The caller supplies the name, and the activity's class name fills in the screen class.
        trackScreenView(screenName, activity.javaClass.simpleName)
    }

    @SuppressLint("NewApi")
    @JvmStatic
    fun trackScreenView(fragment: Fragment) {
        // The first matching branch wins, so if one listed fragment type extends another, the
        // subtype must come before its parent to get its own name.
        val screenName = when (fragment) {
            is FavoritesFragment -> ScreenId.FAVORITES
            is RoutePlannerFragment -> ScreenId.ROUTE_PLANNER
            is MapFragment -> ScreenId.MAP
            is MoreFragment -> ScreenId.MORE
            is SearchFragment -> ScreenId.MAP_SEARCH
            is RoutePlannerSearchFragment -> ScreenId.PLACE_SEARCH
            is TravelPlanDetailsFragment -> ScreenId.TRAVEL_PLAN_DETAILS
            is TimetableFragment -> ScreenId.TIME_TABLE
            is MapSettingsSheet -> ScreenId.MAP_SETTINGS
            is RouteDirectionListFragment -> ScreenId.ROUTE_DIRECTION_LIST
            is StopGroupListFragment -> ScreenId.STOP_GROUP_LIST
            is KettleSettingsFragment -> ScreenId.KETTLE_SETTINGS
            is KettleOnboardingFragment -> ScreenId.KETTLE_ONBOARDING
            else -> fragment.javaClass.simpleName
        }
        // The fragment's class name is always the screen class, whichever name was chosen above.
        trackScreenView(screenName, fragment.javaClass.simpleName)
    }

    fun trackScreenView(activity: Activity) {
        // Only ServiceMessageActivity has a fixed name; every other activity reports its class
        // name and so hits the unmapped-name error log.
        val screenName = when (activity) {
            is ServiceMessageActivity -> {
                ScreenId.MAINTENANCE_MESSAGE
            }
            else -> {
                activity.javaClass.simpleName
            }
        }

        trackScreenView(screenName, activity.javaClass.simpleName)
    }

    fun trackScreenView(bottomSheet: MapBottomSheet) {
        // Each known bottom sheet maps to a ScreenId name ending in "Drawer"; the rest fall back
        // to their class name.
        val screenName = when (bottomSheet) {
            is StopGroupDetailsBottomSheet -> {
                ScreenId.STOP_GROUP_BOTTOM_SHEET
            }
            is DepartureDetailsBottomSheet -> {
                ScreenId.DEPARTURE_DETAILS_BOTTOM_SHEET
            }
            is RouteDirectionBottomSheet -> {
                ScreenId.ROUTE_DIRECTION_BOTTOM_SHEET
            }
            is CityBikeBottomSheet -> {
                ScreenId.CITY_BIKE_BOTTOM_SHEET
            }
            is ScooterBottomSheet -> {
                ScreenId.SCOOTER_BOTTOM_SHEET
            }
            is ParkingBottomSheet -> {
                ScreenId.PARKING_BOTTOM_SHEET
            }
            else -> {
                bottomSheet.javaClass.simpleName
            }
        }

        trackScreenView(screenName, bottomSheet.javaClass.simpleName)
    }

    @JvmStatic
    fun trackComposeView(screenName: String) {
        // The fixed class "Composable" means the unmapped-name check fires only if the screen name
        // is itself "Composable".
        trackScreenView(screenName, "Composable")
    }

    private fun trackStopGroupSelectedWithFirebaseParams(stopGroup: StopGroup, selectionSource: String) {
        trackSelectedItem(
            itemId = stopGroup.identifier,
            itemName = stopGroup.description,
            itemCategory = selectionSource
        )
    }

    private fun trackRouteDirectionSelectedWithFirebaseParams(routeDirection: RouteDirection, selectionSource: String) {
        trackSelectedItem(
            itemId = routeDirection.identifier,
            itemName = routeDirection.directionName,
            itemCategory = selectionSource
        )
    }

    @JvmStatic
    fun trackRouteDirectionSelected(routeDirection: RouteDirection, fromRecent: Boolean, fromNearby: Boolean) {
        // Flags are checked in order recent, nearby, else search result; for example fromRecent
        // and fromNearby both true gives the "from recent" category.
        var category = ActionId.ROUTE_DIRECTION_SELECTED_FROM_SEARCH_RESULT
        if (fromRecent) {
            category = ActionId.ROUTE_DIRECTION_SELECTED_FROM_RECENT
        } else if (fromNearby) {
            category = ActionId.ROUTE_DIRECTION_SELECTED_FROM_NEARBY
        }

        // One selection produces two events: a standard SELECT_ITEM carrying the item and
        // category, then an event named after the category itself.
        trackRouteDirectionSelectedWithFirebaseParams(routeDirection, category)
        // No label is passed, so this second event is logged without parameters.
        trackUXAction(category)
    }

    @JvmStatic
    fun trackStopSelected(stopGroup: StopGroup, fromRecent: Boolean, fromNearby: Boolean, fromMap: Boolean) {
        // Precedence is recent, then nearby, then map, then search result; for example fromRecent
        // and fromMap both true gives the "from recent" category and no MapStopClicked event.
        var category = ActionId.STOP_GROUP_SELECTED_FROM_SEARCH_RESULT
        if (fromRecent) {
            category = ActionId.STOP_GROUP_SELECTED_FROM_RECENT
        } else if (fromNearby) {
            category = ActionId.STOP_GROUP_SELECTED_FROM_NEARBY
        } else if (fromMap) {
            category = ActionId.STOP_GROUP_SELECTED_FROM_MAP
            // Only a map selection sends this extra event with the stop's description, so it
            // yields three events in total.
            trackAppAction(
                ActionId.MAP_STOP_CLICKED,
                bundleOf(BundleId.STOP_NAME to stopGroup.description)
            )
        }

        // As for route directions, the same category string is used both as the SELECT_ITEM
        // category and as a standalone event name.
        trackStopGroupSelectedWithFirebaseParams(stopGroup, category)
        trackUXAction(category)
    }

    /**
     * Used for both stop groups and route directions, with the selection category carried in the
     * item category parameter.
     */
    private fun trackSelectedItem(itemId: String?, itemName: String?, itemCategory: String?) {
        trackAppAction(
            FirebaseAnalytics.Event.SELECT_ITEM,
            Bundle().apply {
                // Bundle.putString accepts null, so a missing identifier or name is stored as a
                // null value rather than causing an error.
                putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
                putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
                putString(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
            }
        )
    }

    /**
     * Event names handed directly to logEvent as the action id; changing a value changes the name
     * the event is recorded under, separating it from earlier data.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    object ActionId {
        const val STOP_GROUP_SELECTED_FROM_NEARBY = "StopGroupSelectedFromNearby"
        const val ROUTE_DIRECTION_SELECTED_FROM_NEARBY = "RouteDirectionSelectedFromNearby"
        const val STOP_GROUP_SELECTED_FROM_RECENT = "StopGroupSelectedFromRecent"
        const val ROUTE_DIRECTION_SELECTED_FROM_RECENT = "RouteDirectionSelectedFromRecent"
        const val STOP_GROUP_SELECTED_FROM_MAP = "StopGroupSelectedFromMap"
        const val MAP_STOP_CLICKED = "MapStopClicked"
        const val STOP_GROUP_SELECTED_FROM_SEARCH_RESULT = "StopGroupSelectedFromSearchResult"
        const val ROUTE_DIRECTION_SELECTED_FROM_SEARCH_RESULT = "RouteDirectionSelectedFromSearchResult"

        const val TRAVEL_FROM_SELECTED_FROM_NEARBY = "TravelFromSelectedFromNearby"
        const val TRAVEL_FROM_SELECTED_FROM_RECENT = "TravelFromSelectedFromRecent"
        const val TRAVEL_FROM_SELECTED_FROM_MAP = "TravelFromSelectedFromMap"
        const val TRAVEL_FROM_SELECTED_FROM_SEARCH_RESULT = "TravelFromSelectedFromSearchResult"
        const val TRAVEL_FROM_SELECTED_MY_LOCATION = "TravelFromSelectedMyLocation"

        const val TRAVEL_TO_SELECTED_FROM_NEARBY = "TravelToSelectedFromNearby"
        const val TRAVEL_TO_SELECTED_FROM_RECENT = "TravelToSelectedFromRecent"
        const val TRAVEL_TO_SELECTED_FROM_MAP = "TravelToSelectedFromMap"
        const val TRAVEL_TO_SELECTED_FROM_SEARCH_RESULT = "TravelToSelectedFromSearchResult"
        const val TRAVEL_TO_SELECTED_MY_LOCATION = "TravelToSelectedMyLocation"

        const val FAVORITE_OPENED = "FavoriteOpened"
        const val FAVORITE_ADDED = "FavoriteAdded"
        const val FAVORITE_REMOVED = "FavoriteRemoved"
        const val REARRANGE_FAVORITE_SECTIONS = "RearrangeFavoriteSections"
        const val REARRANGE_FAVORITE_ROUTES = "RearrangeFavoriteRoutes"
        const val FAVORITE_REFRESH = "FavoriteRefresh"
        const val REFRESH_CLICKED = "RefreshClicked"
        const val TRAVEL_PLAN_REFRESH = "TravelPlanRefresh"
        const val RATING_DIALOG_SHOWN = "RatingDialogShown"
        const val KETTLE_ONBOARDING_RESULT = "KettleOnboardingResult"
        const val KETTLE_MISSING_PERMISSIONS_RESULT = "KettleMissingPermissionsResult"
        const val OPEN_CITY_BIKE_APP_CLICKED = "OpenCityBikeAppClicked"

        const val MAP_CITY_BIKE_CLICKED = "MapCityBikeClicked"
        const val MAP_SETTINGS_CITY_BIKE = "MapSettingsCityBike"
        const val MAP_SETTINGS_SCOOTER = "MapSettingsScooter"
        const val MAP_SETTINGS_PARKING = "MapSettingsParking"
        const val MAP_SETTINGS_MAP_TYPE = "MapSettingsMapType"

        const val MAP_SETTINGS_CLICKED = "MapSettingsClicked"

        const val ONBOARDING_NEW_APP_SHOWN = "OnboardingNewAppShown"
        const val ONBOARDING_NEW_APP_FINAL_SHOWN = "OnboardingNewAppFinalShown"

        const val STOP_GROUP_DRAWER_SHOWN = "StopGroupDrawerShown"
        const val STOP_GROUP_DRAWER_TRAVEL_FROM_CLICKED = "StopGroupDrawerTravelFromClicked"
        const val STOP_GROUP_DRAWER_TRAVEL_TO_CLICKED = "StopGroupDrawerTravelToClicked"
        const val STOP_GROUP_DRAWER_LINE_CLICKED = "StopGroupDrawerLineClicked"

        const val ROUTE_DIRECTION_DRAWER_SHOWN = "RouteDirectionDrawerShown"
        const val ROUTE_DIRECTION_DRAWER_STOP_CLICKED = "RouteDirectionDrawerStopClicked"

        const val DEPARTURE_DETAILS_DRAWER_SHOWN = "DepartureDetailsDrawerShown"
        const val DEPARTURE_DETAILS_TIMES_CLICKED = "DepartureDetailsTimesClicked"
        const val DEPARTURE_DETAILS_TIMETABLE_CLICKED = "DepartureDetailsTimetableClicked"
        const val DEPARTURE_DETAILS_DRAWER_STOP_CLICKED = "DepartureDetailsDrawerStopClicked"

        const val TRAVEL_PLAN_DETAILS_SHOW_IN_MAP_CLICKED = "TravelPlanDetailsShowInMapClicked"
        const val TRAVEL_PLAN_DETAILS_SHARE_CLICKED = "TravelPlanDetailsShareClicked"
        const val TRAVEL_PLAN_DETAILS_ROUTE_DIRECTION_CLICKED = "TravelPlanDetailsRouteDirectionClicked"
        const val TRAVEL_PLAN_DETAILS_WALK_STEP_CLICKED = "TravelPlanDetailsWalkStepClicked"

        const val ROUTE_PLANNER_SWAP_DIRECION = "RoutePlannerSwapDirection"
        const val ROUTE_PLANNER_SET_TIME = "RoutePlannerSetTime"
        const val ROUTE_PLANNER_SET_TIME_TYPE = "RoutePlannerSetTimeType"
        const val ROUTE_PLANNER_SEARCH = "RoutePlannerSearch"
        const val ROUTE_PLANNER_SEARCH_SUCCESS = "RoutePlannerSearchSuccess"
        const val ROUTE_PLANNER_SEARCH_FAILED = "RoutePlannerSearchFailed"
        const val ROUTE_PLANNER_LOAD_MORE = "RoutePlannerLoadMore"
        const val ROUTE_PLANNER_LOAD_MORE_SUCCESS = "RoutePlannerLoadMoreSuccess"

        const val TRAVEL_PLAN_SUGGESTION_SELECTED = "TravelPlanSuggestionSelected"

        const val MAP_CUSTOM_PLACE_LONG_CLICK = "MapCustomPlaceLongClick"
    }

    /**
     * Screen names sent as the SCREEN_NAME parameter; several differ from their constant names,
     * for example KETTLE_SETTINGS is reported as "PrivacySettings" and the bottom sheets as
     * "...Drawer".
     */
    @Suppress("unused")
    object ScreenId {
        const val ONBOARDING = "Onboarding"
        const val MAP = "Map"
        const val ROUTE_PLANNER = "RoutePlanner"
        const val FAVORITES: String = "Favorites"
        const val MORE = "More"
        const val PLACE_SEARCH = "PlaceSearch"
        const val MAP_SEARCH = "MapSearch"
        const val TRAVEL_PLAN_DETAILS = "TravelPlanDetails"
        const val TIME_TABLE = "TimeTable"
        const val MAP_SETTINGS = "MapSettings"
        const val ROUTE_DIRECTION_LIST = "RouteDirectionList"
        const val STOP_GROUP_LIST = "StopGroupList"
        const val MAINTENANCE_MESSAGE = "MaintenanceMessage"

        /**
         * Also the string trackKettleOnboardingResult matches an onboarding source against to
         * choose KettleOnboardingResult.
         */
        const val KETTLE_ONBOARDING = "KettleOnboarding"
        const val KETTLE_SETTINGS = "PrivacySettings"

        const val STOP_GROUP_BOTTOM_SHEET = "StopDrawer"
        const val DEPARTURE_DETAILS_BOTTOM_SHEET = "DepartureDetailsDrawer"
        const val ROUTE_DIRECTION_BOTTOM_SHEET = "RouteDirectionDrawer"
        const val CITY_BIKE_BOTTOM_SHEET = "CityBikeDrawer"
        const val SCOOTER_BOTTOM_SHEET = "ScooterDrawer"
        const val PARKING_BOTTOM_SHEET = "ParkingDrawer"
    }

    /**
     * Values sent under the "label" parameter key, either through the label helpers or placed
     * directly into a bundle.
     */
    @Suppress("unused")
    object LabelId {
        const val FAVORITE_TYPE_ROUTE_DIRECTION = "RouteDirection"
        const val FAVORITE_TYPE_ROUTE = "Route"
        const val FAVORITE_TYPE_TRAVEL = "Travel"

        const val ROUTE_PLANNER_TIME_TYPE_ARRIVAL: String = "Arrival"
        const val ROUTE_PLANNER_TIME_TYPE_DEPARTURE: String = "Departure"
    }

    /**
     * Parameter keys for event bundles; ROUTE_DIRECTION has the same text as a LabelId value, but
     * it is used as a key rather than a label value.
     */
    object BundleId {
        const val ROUTE_DIRECTION = "RouteDirection"
        const val CITY_BIKE_ENABLED = "Enabled"
        const val CITY_BIKE_NAME = "CityBikeName"
        const val PARKING_ENABLED = "ParkingEnabled"
        const val LINE_NAME = "LineName"
        const val SEARCH_FROM = "SearchedFrom"
        const val SEARCH_TO = "SearchedTo"
        const val MAP_TYPE = "Type"
        const val STOP_NAME = "StopName"
    }

    /**
     * Parameter keys for the Kettle result event; each one carries one KettleState flag as text.
     */
    object KettleValues {
        const val ANALYTICS_GRANTED = "KettleAnalyticsGranted"
        const val SURVEYS_GRANTED = "KettleSurveysGranted"
        const val LOCATION_GRANTED_AND_ENABLED = "KettleLocationGrantedAndEnabled"
        const val BLUETOOTH_GRANTED_AND_ENABLED = "KettleBluetoothGrantedAndEnabled"
        const val ACTIVITY_GRANTED_AND_ENABLED = "KettleActivityGrantedAndEnabled"
        const val NOTIFICATIONS_PERMISSION_GRANTED = "KettleNotificationPermissionGranted"
    }
}
