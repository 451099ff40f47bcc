/*
 * Pairs a direction value with the accuracy reported alongside it.
 */
package no.brirotra.planner.map.domain.directionindication

data class Direction(val direction: Float, val accurcy: Int)
