package com.brinelio.kettle.core.model.dto

import com.brinelio.kettle.core.manager.ConfigManager
import com.brinelio.kettle.core.model.ActivityLocation
import com.brinelio.kettle.core.model.RawActivityEvent
import com.brinelio.kettle.common.GeoDistance
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import kotlinx.serialization.Serializable

/**
 * A DTO representing a motion activity event.
 *
 * It includes the type of movement, timestamps, location data, and calculated distances.
 *
 * @property type The type of activity.
 * @property startTimestamp The start timestamp of the movement in milliseconds since epoch.
 * @property endTimestamp The end timestamp of the movement in milliseconds since epoch.
 * @property distance The total distance traveled through the collected locations.
 * @property airDistance The distance between the start and end locations as a straight line.
 * @property maxDistance The maximum distance reached from the start location during the movement.
 * @property startLocation The location at the beginning of the movement.
 * @property endLocation The location at the end of the movement.
 * @property maxLocation The location that is the farthest from the start location.
 * @property locationEventCount The number of location data points collected during the movement.
 * @property recordedTimestamp The timestamp when the activity event was recorded.
 * @property constructionTimestamp The timestamp when this DTO was created.
 * @property stepCount The number of steps taken during the movement.
 */
@Serializable
internal data class MotionEventDto(
    val type: Int,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val distance: Int,
    val airDistance: Int,
    val maxDistance: Int,
    val startLocation: LocationEventDto?,
    val endLocation: LocationEventDto?,
    val maxLocation: LocationEventDto?,
    val locationEventCount: Int,
    val recordedTimestamp: Long,
    val constructionTimestamp: Long = System.currentTimeMillis(),
    val stepCount: Float = 0f,
) {
    companion object {

        /**
         * Converts a raw activity event and its corresponding location data into a [MotionEventDto].
         *
         * This function calculates various distances and finds the start, end, and max-distance
         * locations based on the provided raw event data and a list of location events.
         *
         * @param rawActivityEvent The raw activity event data.
         * @param locations A list of location events, should be sorted by timestamp.
         * @return The resulting [MotionEventDto] paired with the locations up to the end location.
         */
        fun from(
            rawActivityEvent: RawActivityEvent,
            locations: List<ActivityLocation>,
        ): Pair<MotionEventDto, List<ActivityLocation>> {
            // The start is always the first element, whatever rawActivityEvent.startTime
            // says.
            val startLocation = locations.firstOrNull()
            // Both lookups return -1 and null only when locations is empty. So endLocation is
            // non-null exactly when startLocation is.
            val (endLocationIndex, endLocation) =
                if (
                    ConfigManager.getInstance().configuration.activityTransition.ignoreHaccIfOutdated
                ) {
                    getClosestLocation(rawActivityEvent.endTime, locations)
                } else {
                    getClosestDate(rawActivityEvent.endTime, locations)
                }
            val startToEndAirDistance =
                if (startLocation != null && endLocation != null) {
                    GeoDistance.calculator.distance(
                        startLocation.latitude,
                        startLocation.longitude,
                        endLocation.latitude,
                        endLocation.longitude,
                    )
                } else {
                    // With no locations the air distance is 0, not a missing value.
                    0
                }
            val relevantMovementLocation =
                if (startLocation != null && endLocationIndex >= 0) {
                    // The slice includes the end point, and points after it are dropped. This same
                    // list is returned as the second element of the pair and feeds the count and
                    // distances.
                    locations.slice(0..endLocationIndex)
                } else {
                    emptyList()
                }
            val locationCount = relevantMovementLocation.size
            val totalDistance = getDistanceBetweenEvents(relevantMovementLocation)
            // The maximum is measured from the first location, over the sliced points only.
            val (maxDistance, maxDistanceLocation) =
                getFarthestDetails(startLocation, relevantMovementLocation)
            return MotionEventDto(
                type = rawActivityEvent.type,
                startTimestamp = rawActivityEvent.startTime,
                endTimestamp = rawActivityEvent.endTime,
                distance = totalDistance,
                airDistance = startToEndAirDistance,
                maxDistance = maxDistance,
                startLocation = LocationEventDto.from(startLocation),
                endLocation = LocationEventDto.from(endLocation),
                maxLocation = LocationEventDto.from(maxDistanceLocation),
                locationEventCount = locationCount,
                recordedTimestamp = rawActivityEvent.createdTime,
                stepCount = rawActivityEvent.stepCount,
            ) to relevantMovementLocation
        }

        /**
         * Finds the farthest location from a starting point within a given list of locations.
         *
         * @param startLocation The location from which to measure distances.
         * @param locations The list of candidate locations.
         * @return A pair containing the maximum distance found and the [ActivityLocation] object representing that farthest point.
         */
        fun getFarthestDetails(
            startLocation: ActivityLocation?,
            locations: List<ActivityLocation>,
        ): Pair<Int, ActivityLocation?> {
            if (startLocation == null || locations.isEmpty()) {
                return 0 to null
            }

            var maxDistance = 0
            // If every point is skipped or lies at distance 0, the result is 0 with the first
            // element. That element may itself be a 0,0 point.
            var maxDistanceLocation: ActivityLocation = locations.first()

            for (location in locations) {
                // Points with both coordinates exactly 0.0 are ignored when searching for the
                // maximum. getDistanceBetweenEvents does not skip them.
                if (location.latitude == 0.0 && location.longitude == 0.0) {
                    continue
                }
                val distance =
                    GeoDistance.calculator.distance(
                        startLocation.latitude,
                        startLocation.longitude,
                        location.latitude,
                        location.longitude,
                    )
                // The comparison is strict, so the first of several equally far points is kept.
                if (distance > maxDistance) {
                    maxDistance = distance
                    maxDistanceLocation = location
                }
            }
            return maxDistance to maxDistanceLocation
        }

        /**
         * Calculates the total distance traveled through a sequence of locations.
         *
         * @param locations The list of locations.
         * @return The sum of distances between consecutive locations as an [Int].
         */
        fun getDistanceBetweenEvents(locations: List<ActivityLocation>): Int {
            if (locations.isEmpty()) {
                return 0
            }
            var totalDistance = 0
            var previousLocation: ActivityLocation = locations.first()
            // The first pass pairs the first point with itself. Example: for A, B, C the sum is
            // d(A,A) + d(A,B) + d(B,C).
            for (location in locations) {
                totalDistance +=
                    GeoDistance.calculator.distance(
                        previousLocation.latitude,
                        previousLocation.longitude,
                        location.latitude,
                        location.longitude,
                    )
                previousLocation = location
            }
            return totalDistance
        }

        /**
         * Finds the location in a list closest to a given timestamp.
         * It first searches within locations that have a horizontal accuracy of 50 or better.
         * If no such location is found, or if its time difference is greater than 5 minutes,
         * it returns the absolute closest location by time.
         *
         * @param timestamp The target timestamp in milliseconds.
         * @param locations A list of locations, expected to be sorted by timestamp in ascending order.
         * @return A pair containing the index (as an [Int]) of the closest location and the [ActivityLocation] object itself.
         *         Returns a pair with -1 and null if the list is empty.
         */
        fun getClosestLocation(
            timestamp: Long,
            locations: List<ActivityLocation>,
        ): Pair<Int, ActivityLocation?> {
            if (locations.isEmpty()) {
                return -1 to null
            }
            // Like getClosestDate, out-of-range timestamps are clamped to the first or last point.
            if (timestamp <= locations.first().timestamp) {
                return 0 to locations.first()
            }
            if (timestamp >= locations.last().timestamp) {
                return locations.size - 1 to locations.last()
            }

            val absoluteClosestEvent = locations.closestToTimestamp(timestamp)
            // Accuracy of exactly 50 still counts as high precision.
            val highPreciseEvents = locations.filter { it.hacc <= 50f }
            val highPrecisionClosestEvent = highPreciseEvents.closestToTimestamp(timestamp)

            val closestLocation: Pair<Int, ActivityLocation?> =
                when {
                    highPrecisionClosestEvent == null && absoluteClosestEvent != null ->
                        locations.indexOf(absoluteClosestEvent) to absoluteClosestEvent
                    highPrecisionClosestEvent != null && absoluteClosestEvent == null ->
                        locations.indexOf(highPrecisionClosestEvent) to highPrecisionClosestEvent
                    // A high-accuracy point within 5 minutes (inclusive) beats a nearer but less
                    // accurate one. Example: for a target of 10:00, an accurate point at 10:04
                    // wins over an inaccurate one at 10:00:30. If the accurate point is at 10:06,
                    // the inaccurate one is used.
                    highPrecisionClosestEvent != null && absoluteClosestEvent != null ->
                        if (
                            abs(timestamp - highPrecisionClosestEvent.timestamp) <= 5.minutes.inWholeMilliseconds
                        ) {
                            // indexOf returns the first element equal to the match, so the index
                            // is taken from the full list, not from the filtered one.
                            locations.indexOf(highPrecisionClosestEvent) to
                                highPrecisionClosestEvent
                        } else {
                            locations.indexOf(absoluteClosestEvent) to absoluteClosestEvent
                        }
                    else -> -1 to null
                }

            return closestLocation
        }

        /**
         * Finds the index and object of the location closest to a given timestamp using binary search.
         *
         * This function assumes the `locations` list is sorted in ascending order by timestamp.
         *
         * @param timestamp The target timestamp.
         * @param locations A list of locations, expected to be sorted by timestamp in ascending order.
         * @return A pair containing the index (as an [Int]) of the closest location and the [ActivityLocation] object itself.
         *                  Returns a pair with -1 and null if the list is empty.
         */
        fun getClosestDate(
            timestamp: Long,
            locations: List<ActivityLocation>,
        ): Pair<Int, ActivityLocation?> {
            if (locations.isEmpty()) {
                return -1 to null
            }
            // These two clamps return the end points for timestamps outside the list's range, and
            // guarantee the search below starts with the timestamp strictly inside it.
            if (timestamp <= locations.first().timestamp) {
                return 0 to locations.first()
            }
            if (timestamp >= locations.last().timestamp) {
                return locations.size - 1 to locations.last()
            }

            var low = 0
            var high = locations.size - 1

            while (low <= high) {
                val mid = (low + high) / 2
                // A zero comparison means an exact timestamp match, which is returned at once.
                when (timestamp.compareTo(locations[mid].timestamp)) {
                    in Int.MIN_VALUE..-1 -> high = mid - 1
                    in 1..Int.MAX_VALUE -> low = mid + 1
                    else -> return mid to locations[mid]
                }
            }

            // At this point, 'low' and 'high' point to the two elements that bracket the timestamp.
            // We need to check which one is closer.
            val closeIndex =
                if (
                    locations[low].timestamp - timestamp < (timestamp - locations[high].timestamp)
                ) {
                    low
                } else {
                    high
                }
            return closeIndex to locations[closeIndex]
        }

        /**
         * Finds the [ActivityLocation] from a list that has a timestamp closest to the given [timestamp].
         *
         * @param timestamp The target timestamp in milliseconds to find the closest location to.
         * @return The [ActivityLocation] with the timestamp closest to the target timestamp, or `null` if the list is empty.
         */
        private fun List<ActivityLocation>.closestToTimestamp(timestamp: Long): ActivityLocation? {
            // minByOrNull keeps the first of equally close points, which is the earlier one in a
            // sorted list.
            return minByOrNull { abs(timestamp - it.timestamp) }
        }
    }
}
