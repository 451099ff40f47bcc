// Stand-in for the MMI engine's prediction (not in the tree): a travel mode and its probability, as
// the engine's "com.brinelio.mmi.PREDICTION_DATA" broadcast carries them.
package com.brinelio.mmi

import android.content.Intent

class TransportPrediction(private val mode: String, private val probability: Double) {
    companion object {
        const val PREDICTION_DATA = "com.brinelio.mmi.PREDICTION_DATA"

        fun fromIntent(intent: Intent?): TransportPrediction? {
            val mode = intent?.getStringExtra("mode") ?: return null
            return TransportPrediction(mode, intent.getDoubleExtra("probability", Double.NaN))
        }
    }

    fun mode(): String = mode

    fun probability(): Double = probability

    fun toIntent(): Intent = Intent(PREDICTION_DATA).putExtra("mode", mode).putExtra("probability", probability)
}
