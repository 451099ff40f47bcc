/*
 * A compound view shows a platform designator inside a circle, with an optional text label beside
 * it. Construction inflates the bound layout into this ConstraintLayout. Both setters write the
 * circle text and differ only in whether the label stays visible.
 */
package no.brirotra.planner.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import no.brirotra.planner.databinding.TrainPlatformBinding

class TrainPlatform @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TrainPlatformBinding

    init {
        // The view has no parent yet, so rootView is this view and the inflater uses the
        // constructor's context.
        val view = rootView
        val layoutInflater = LayoutInflater.from(view.context)
        // Passing true for attachToRoot adds the inflated children directly to this layout.
        binding = TrainPlatformBinding.inflate(layoutInflater, this, true)
    }

    fun setPlatformFull(platformText: String) {
        binding.platformCircleText.setText(platformText)
        binding.platformText.visibility = View.VISIBLE
    }

    /**
     * Hides platformText, so a label shown by setPlatformFull does not stay visible.
     */
    fun setPlatformIconOnly(platformText: String) {
        binding.platformCircleText.setText(platformText)
        binding.platformText.visibility = View.GONE
    }

}
