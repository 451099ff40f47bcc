/*
 * A data class pairing an id with a name; equality compares both fields.
 */
package no.brirotra.planner.map.domain

data class ScooterOperator(val id: String, val name: String)
