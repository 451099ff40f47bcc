/*
 * Shows a walk duration inside an inflated rounded icon-and-number layout. It sets both the
 * visible text and an accessibility description built from the same string.
 */
package no.brirotra.planner.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import no.brirotra.planner.R
import no.brirotra.planner.databinding.WalkItemIconAndNumberRoundedBinding

class WalkDurationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private lateinit var walkBinding: WalkItemIconAndNumberRoundedBinding

    init {
        init(context)
    }

    private fun init(context: Context) {
        // Runs from the init block, so walkBinding is set before any public call. attachToRoot
        // true puts the inflated layout inside this RelativeLayout.
        walkBinding =
            WalkItemIconAndNumberRoundedBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setWalkDuration(duration: String) {
        walkBinding.walkDurationTextView.let {
            val context = it.context
            // The duration is formatted into walk_duration_content_description so screen readers
            // announce it with surrounding words rather than the bare value.
            val walkDurationContentDescription =
                context?.getString(R.string.walk_duration_content_description, duration)

            it.text = duration
            it.contentDescription = walkDurationContentDescription
        }
    }
}
