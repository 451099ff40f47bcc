/*
 * Defines a checkbox for one scooter operator that sets up its own flexbox layout params:
 * wrap-content size, 8 dp start and 18 dp end margins, and a custom button drawable.
 */
package no.brirotra.planner.map

import android.content.Context
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import no.brirotra.planner.R
import no.brirotra.planner.utils.dpToPx

class ScooterCheckBox(context: Context) : AppCompatCheckBox(context) {
    init {
        val lp = FlexboxLayout.LayoutParams(
            FlexboxLayout.LayoutParams.WRAP_CONTENT,
            FlexboxLayout.LayoutParams.WRAP_CONTENT
        )
        // The dp values are converted to pixels and cut down to whole pixels by toInt.
        lp.setMargins(
            8f.dpToPx(context.resources).toInt(),
            0,
            18f.dpToPx(context.resources).toInt(),
            0
        )
        layoutParams = lp
        buttonDrawable = ContextCompat.getDrawable(context, R.drawable.scootercheckbox)
    }
}
