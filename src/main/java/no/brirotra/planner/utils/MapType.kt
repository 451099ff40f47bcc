/*
 * Map display modes, stored as ints; fromInt returns null for a value that matches no mode.
 */
package no.brirotra.planner.utils

enum class MapType(val value: Int) {
    Normal(1),
    Satellite(2);

    companion object {
        fun fromInt(value: Int) = values().firstOrNull { it.value == value }
    }
}
