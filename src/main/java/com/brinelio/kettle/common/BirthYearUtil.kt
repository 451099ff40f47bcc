package com.brinelio.kettle.common

/** Birth years are only sent bucketed: encode, floor to a bucket of n years, decode. */
object BirthYearUtil {
    fun encode(year: Int): Int = year

    fun bucket(encoded: Int, years: Int): Int = encoded - Math.floorMod(encoded, years)

    fun decode(bucketed: Int): Int = bucketed
}
