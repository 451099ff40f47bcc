package com.brinelio.kettle.core.manager

import com.brinelio.kettle.common.TimeConverter
import com.brinelio.kettle.core.model.HomeWork
import com.brinelio.kettle.core.model.HmsDuration
import com.brinelio.kettle.core.model.LocationEvent
import com.brinelio.kettle.core.model.LocationProfile
import com.brinelio.kettle.core.model.config.ScheduleTimeConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.brinelio.kettle.common.logging.Logger
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

/**
 * Calculates the profiles.
 */
internal object HomeWorkProfile {
    /**
     * Calculates and stores location profiles based on provided location events.
     *
     * @param locationEvents The list of location events to be analyzed.
     */
    fun calculate(locationEvents: List<LocationEvent>) {
        // Runs asynchronously and the caller returns at once. An empty list does nothing.
        CoroutineScope(Dispatchers.IO).launch {
            if (locationEvents.isNotEmpty()) {
                calculateLocations(locationEvents)
            }
        }
    }

    /**
     * Builds stay records from the provided location events and aggregates them for every
     * configured schedule.
     *
     * @param locationEvents The list of location events to be analyzed.
     */
    private fun calculateLocations(locationEvents: List<LocationEvent>) {
        val locations = mutableListOf<StayRecord>()
        val locationElements = mutableListOf<StayRecord>()

        for (locationEvent in locationEvents) {
            // Events that resolve to a null or blank name are dropped.
            val bsu = LocationAnonymizer.getInstance().resolveEvent(locationEvent)
            if (!bsu.isNullOrBlank()) {
                val enterTime = TimeConverter.toLocalDateTime(locationEvent.timestamp)
                val exitTime = LocalDateTime.now()
                // Every record starts with a zero duration and is filled in by the next loop.
                locations.add(StayRecord(bsu, enterTime, exitTime, HmsDuration(0, 0, 0)))
            }
        }

        // Calculate the time the user spent
        for (location in locations) {
            // A stay ends at the next entry on the same day. The last entry of a day gets its own
            // enterTime, so its duration is zero.
            val entryTime = findNextEntryTime(locations, location.enterTime)
            val duration = addDurationBetween(entryTime, location.enterTime, location.duration)
            locationElements.add(StayRecord(location.name, location.enterTime, entryTime, duration))
        }

        // Calculate time to find the longest periods
        for (schedule in ConfigManager.getInstance().configuration.demographicProfile.locations.schedules) {
            // Each schedule aggregates the same records independently and may save its own
            // profile.
            aggregateSchedule(locationElements, schedule)
        }
    }

    /**
     * Finds the earliest entry time after the given one on the same day.
     *
     * @param locationElements The list of location stay records.
     * @param enteredTime The current entry time for the location.
     * @return The next entry time, or [enteredTime] if there is none.
     */
    private fun findNextEntryTime(
        locationElements: List<StayRecord>,
        enteredTime: LocalDateTime
    ): LocalDateTime {
        var nextEntry = enteredTime
        for (location in locationElements) {
            // The outer match finds any later same-day entry, and the inner loop lowers it to the
            // earliest one. Entries at 08:00, 12:00 and 09:30 give 09:30 for 08:00.
            if (location.enterTime != enteredTime && location.enterTime.isAfter(enteredTime) && TimeConverter.sameDay(enteredTime, location.enterTime)) {
                nextEntry = location.enterTime
                // Get the lowest
                for (nextEntryFromLocation in locationElements) {
                    if (nextEntryFromLocation.enterTime.isBefore(nextEntry) && nextEntryFromLocation.enterTime.isAfter(enteredTime) && TimeConverter.sameDay(
                            enteredTime,
                            nextEntryFromLocation.enterTime
                        )
                    ) {
                        nextEntry = nextEntryFromLocation.enterTime
                    }
                }
            }
        }

        return nextEntry
    }

    /**
     * Adds duration between two times to a given duration.
     *
     * @param nextEnterTime The next entry time.
     * @param enteredTime The current entry time.
     * @param duration The duration to be updated.
     * @return The updated duration.
     */
    private fun addDurationBetween(
        nextEnterTime: LocalDateTime,
        enteredTime: LocalDateTime,
        duration: HmsDuration
    ): HmsDuration {
        var sHours = 0
        var sMin = 0
        var sSec = 0

        // Only the time of day is used and dates are ignored, which relies on both times falling
        // on the same day.
        sHours += nextEnterTime.hour
        sMin += nextEnterTime.minute
        sSec += nextEnterTime.second

        var hours = 0
        var minutes = 0
        var seconds = 0

        hours += enteredTime.hour
        minutes += enteredTime.minute
        seconds += enteredTime.second
        val ts = HmsDuration(sHours, sMin, sSec)
        val tn = HmsDuration(hours, minutes, seconds)
        val ttd = TimeConverter.duration(ts, tn)
        // Components are added without carrying, so minutes or seconds can exceed 59. For example,
        // 50 min plus 30 min gives 80 min.
        var pdHours = ttd.hours + duration.hours
        var pdMinutes = ttd.minutes + duration.minutes
        var pdSeconds = ttd.seconds + duration.seconds

        return HmsDuration(pdHours, pdMinutes, pdSeconds)
    }

    /**
     * Aggregates location stay records for a specific schedule and stores the profile.
     *
     * @param locations The list of location stay records.
     * @param schedule The schedule configuration.
     */
    private fun aggregateSchedule(
        locations: MutableList<StayRecord>,
        schedule: ScheduleTimeConfiguration
    ) {
        // Insertion order matters because ties in pickLongestStay go to the later entry.
        val bsuTimeSpent: LinkedHashMap<String?, HmsDuration> = LinkedHashMap()
        for (location in locations) {
            // Formatted in the system default zone, so schedule ranges are compared against local
            // time-of-day strings.
            val simpleDate = SimpleDateFormat("HH:mm:ss")
            val simpleHour = simpleDate.format(
                Date.from(
                    location.enterTime.atZone(
                        ZoneId.systemDefault()
                    ).toInstant()
                )
            )
            if (TimeConverter.isInRange(schedule.from, schedule.to, simpleHour)) {
                if (bsuTimeSpent.containsKey(location.name)) {
                    val prevValue = bsuTimeSpent[location.name]
                    prevValue?.let {
                        // Summed per component without carrying, the same way as in
                        // addDurationBetween.
                        bsuTimeSpent[location.name] = HmsDuration(
                            prevValue.hours + location.duration.hours,
                            prevValue.minutes + location.duration.minutes,
                            prevValue.seconds + location.duration.seconds
                        )
                    }
                } else {
                    bsuTimeSpent[location.name] = HmsDuration(
                        location.duration.hours,
                        location.duration.minutes,
                        location.duration.seconds
                    )
                }
            }
        }

        pickLongestStay(bsuTimeSpent)?.let { location ->
            location.name?.takeUnless { it.isBlank() }?.let { locationName ->
                Logger.verbose(
                    "LPM",
                    "Bsu: ${location.name} duration: ${location.duration}"
                )

                // Leftover seconds are truncated. For example, 1 h 80 min 130 s gives 60 + 80 + 2
                // = 142 minutes.
                val homeWorkDurationInMinutes: Int =
                    (location.duration.hours * 60) + location.duration.minutes + (location.duration.seconds / 60)
                recordVisitDuration(
                    location.name,
                    homeWorkDurationInMinutes,
                    schedule.type
                )

                val locationProfile = LocationProfile(
                    locationName, schedule.type,
                    System.currentTimeMillis()
                )
                // Saved only after the visit duration is recorded, and both are skipped for a
                // blank name.
                saveProfile(locationProfile)
            }
        }
    }

    /**
     * Picks the location with the longest duration of stay.
     *
     * @param bsuTimeSpent A map of location names to their total duration of stay.
     * @return The location record with the longest duration of stay.
     */
    private fun pickLongestStay(bsuTimeSpent: Map<String?, HmsDuration>): StayRecord? {
        // Starting from zero with >= means even a location with zero duration is picked.
        var longest = HmsDuration(0, 0, 0)
        var locationName = ""

        for (location in bsuTimeSpent) {
            if (location.key != null) {
                // Comparing total seconds handles components that were never carried. For example,
                // 0 h 90 min is 5400 s, which beats 1 h 20 min at 4800 s.
                val locationDurationInSeconds: Int =
                    (location.value.hours * 60 * 60) + (location.value.minutes * 60) + location.value.seconds
                val longestDurationInSeconds: Int =
                    (longest.hours * 60 * 60) + (longest.minutes * 60) + longest.seconds
                if (locationDurationInSeconds >= longestDurationInSeconds) {
                    longest = location.value
                    locationName = location.key!!
                }
            }
        }

        // Stays empty only when every key is null.
        if (locationName != "") {
            val enterTime = LocalDateTime.now()
            val exitTime = LocalDateTime.now()
            return StayRecord(locationName, enterTime, exitTime, longest)
        }
        return null
    }

    private fun recordVisitDuration(
        bsu: String?,
        homeWorkDurationInMinutes: Int?,
        type: Int?
    ) {
        // A blank name, or a null duration or type, means nothing is stored.
        if (bsu.isNullOrBlank() || homeWorkDurationInMinutes == null || type == null) return

        DatabaseManager.getInstance().saveHomeWork(HomeWork(bsu, homeWorkDurationInMinutes, type))
    }

    private fun saveProfile(locationProfile: LocationProfile) {
        // Profiles with an empty name or type 0 are not stored.
        if ((locationProfile.id != "") && (locationProfile.type != 0)) {
            DatabaseManager.getInstance().saveLocationProfile(locationProfile)
        }
    }

    /**
     * Represents a record of a person's stay at a particular location.
     */
    class StayRecord(
        val name: String?,
        val enterTime: LocalDateTime,
        val exitTime: LocalDateTime,
        val duration: HmsDuration
    )
}
