/*
 * Three walking distance presets, each carrying its limit in meters.
 */
package no.brirotra.planner.routeplanner.travelplans.domain

enum class WalkDistance(val meters: Int) {
    SHORT(500),
    NORMAL(2000),
    FAR(5000)
}
