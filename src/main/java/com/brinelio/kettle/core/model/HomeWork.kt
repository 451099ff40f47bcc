/*
 * Data class whose pk lies outside the constructor, so equals ignores it.
 */
package com.brinelio.kettle.core.model

data class HomeWork(
    val bsu: String,
    val durationMin: Int,
    val type: Int
) {
    var pk: Long = 0
}
