/*
 * Encodes a point by halving the longitude and latitude ranges in turn, one bit per halving, and
 * emits one base-32 character for every five bits.
 */
package com.brinelio.kettle.common

/** The standard base-32 geohash of a point, [precision] characters long. */
class Geohash(private val latitude: Double, private val longitude: Double, private val precision: Int) {
    override fun toString(): String {
        val base32 = "0123456789bcdefghjkmnpqrstuvwxyz"
        var lat = doubleArrayOf(-90.0, 90.0)
        var lon = doubleArrayOf(-180.0, 180.0)
        val hash = StringBuilder()
        var bit = 0
        var ch = 0
        var even = true
        // A precision of zero or less gives an empty string.
        while (hash.length < precision) {
            // range is the lat or lon array itself, so narrowing range narrows that axis for its
            // next turn.
            val range = if (even) lon else lat
            val value = if (even) longitude else latitude
            val mid = (range[0] + range[1]) / 2
            // A value on the midpoint goes to the upper half. For example, (0, 0) gives the bits
            // 1,1,0,0,0, which is 24, and at precision 1 that is 's'.
            if (value >= mid) { ch = ch or (1 shl (4 - bit)); range[0] = mid } else range[1] = mid
            even = !even
            if (bit < 4) bit++ else { hash.append(base32[ch]); bit = 0; ch = 0 }
        }
        return hash.toString()
    }
}
