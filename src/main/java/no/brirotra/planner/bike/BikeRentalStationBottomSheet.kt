/*
 * Drives a hideable bottom sheet that shows one bike rental station's name, free bikes and free
 * parking spaces, plus an optional line with travel time and distance. The owner first binds a
 * station and may then bind a travel step. Binding a different station clears the old travel text,
 * so a route for the previous station is not left on screen. updateIfOpen rebinds the station from
 * a fresh list only while the sheet is expanded. Button clicks go to the callback, and the close
 * button hides the sheet before it notifies the callback.
 */
package no.brirotra.planner.bike

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.util.concurrent.TimeUnit

import no.brirotra.planner.R
import no.brirotra.planner.bike.domain.BikeRentalStation
import no.brirotra.planner.routeplanner.travelplans.domain.TravelStep
import no.brirotra.planner.utils.Distance
import no.brirotra.planner.utils.Duration
import no.brirotra.planner.utils.DurationIsoParser
import no.brirotra.planner.views.ButtonItem

class BikeRentalStationBottomSheet (
    private val callbacks: BikeRentalStationBottomSheetCallback,
    private val view: CoordinatorLayout
) {

    /**
     * Stays null until the first bind, and keeps its value after hide().
     */
    var bikeRentalStation: BikeRentalStation? = null
        private set

    private val bottomSheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from<View>(view)

    init {
        // Lets hide() put the sheet into STATE_HIDDEN.
        bottomSheetBehavior.isHideable = true
    }

    fun bindBikeRentalStation(bikeRentalStation: BikeRentalStation) {
        // An equal station keeps its travel text, but the texts and listeners below are still set
        // on every call, so updateIfOpen can refresh the availability counts.
        if(this.bikeRentalStation != bikeRentalStation) {
            this.bikeRentalStation = bikeRentalStation
            clearTravelSteps()
        }

        view.findViewById<TextView>(R.id.bikeRentalStationName).text = bikeRentalStation.name
        view.findViewById<TextView>(R.id.bikeRentalStationAvailableBikes).text = bikeRentalStation.bikesAvailable.toString()
        view.findViewById<TextView>(R.id.bikeRentalStationAvailableParkings).text = bikeRentalStation.spacesAvailable.toString()
        view.findViewById<ButtonItem>(R.id.bikeRentalStationGoToButton)
            .setOnClickListener{callbacks.onGoToBikeRentalClicked(bikeRentalStation)}

        view.findViewById<TextView>(R.id.bikeRentalStationBottomSheetCloseButton)
            .setOnClickListener{onCloseButtonClicked()}
    }

    fun bindTravelStep(travelStep: TravelStep) {
        view.findViewById<TextView>(R.id.bikeRentalStationDistanceText).text = createDescriptionText(travelStep)
    }

    private fun clearTravelSteps() {
        view.findViewById<TextView>(R.id.bikeRentalStationDistanceText).text = null
    }

    private fun createDescriptionText(travelStep: TravelStep): String {
        return view.context.getString(
            R.string.bike_rental_station_bottom_sheet_description_text,
            getReadableTime(travelStep.duration),
            getFormattedDistance(travelStep)
        )
    }

    private fun getFormattedDistance(travelStep: TravelStep): String {
        val formattedDistance = Distance
            .fromString(distanceText = travelStep.distance)
            .toStringFormatted()

        // Wraps the distance in parentheses, and returns an empty string rather than "()" when
        // nothing could be formatted.
        return if (formattedDistance.isEmpty()) "" else "($formattedDistance)"
    }

    private fun getReadableTime(isoTime: String): String {
        val parsedTime = DurationIsoParser.parse(isoTime)
        // An unparseable duration is logged to Crashlytics and shows as empty text instead of
        // throwing.
        if (parsedTime == null) {
            FirebaseCrashlytics.getInstance().log("Failed to parse ISO time $isoTime")
            return ""
        }

        return parseDuration(duration = parsedTime)
    }

    fun hide() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun show() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    fun updateIfOpen(bikeRentalStations: List<BikeRentalStation>) {
        if(isShowing()) {
            // indexOf matches by equality; if the bound station is null or absent, it gives -1,
            // getOrNull returns null and nothing is rebound.
            val bikeRentalStation: BikeRentalStation =
                bikeRentalStations.getOrNull(bikeRentalStations.indexOf(this.bikeRentalStation)) ?: return

            bindBikeRentalStation(bikeRentalStation)
        }
    }

    private fun isShowing(): Boolean {
        // Only the expanded state counts as showing; collapsed, dragging and settling states do
        // not.
        return bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED
    }

    private fun onCloseButtonClicked() {
        hide()
        callbacks.onCloseBottomSheetClicked()
    }

    private fun parseDuration(duration: Duration): String {
        // Folds days and hours into minutes, e.g. 1 day, 2 h and 5 min gives 5 + 120 + 1440 =
        // 1565.
        val durationTotalMinutes: Double = duration.minutes.toDouble() +
                TimeUnit.HOURS.toMinutes(duration.hours.toLong()) +
                TimeUnit.DAYS.toMinutes(duration.days.toLong())
        return parseDuration(context = view.context, durationTotalMinutes)
    }

    // Formats the total minutes as days, hours and minutes; falls back to "0 min" when nothing else is shown.
    private fun parseDuration(context: Context, durationInMinutes: Double): String {
        // Tracing 1565: days = 1565 / 1440 = 1.08, giving 1; hours = 26.08 % 24 = 2.08, giving 2;
        // minutes = 1565 % 60 = 5.
        val days: Int = (durationInMinutes / 60 / 24).toInt()
        val hours: Int = ((durationInMinutes / 60) % 24).toInt()
        val minutes: Int = (durationInMinutes % 60).toInt()
        val message = StringBuilder()
        if (days > 0) {
            message.append(days).append(" ")
            message.append(
                context.getString(R.string.bike_rental_station_bottom_sheet_travel_duration_days)
            ).append(" ")
        }
        if (hours > 0) {
            message.append(hours).append(" ")
            message.append(context.getString(R.string.travel_item_duration_hours)).append(" ")
        }
        // Zero minutes are dropped when days or hours were written, so 120 minutes ends with the
        // hours label and a trailing space.
        if (minutes > 0 || minutes == 0 && message.length == 0) {
            message.append(minutes).append(" ").append("min")
        }
        return message.toString()
    }
}
