/*
 * Custom ConstraintLayout showing a platform identifier in a circle, with an optional platform
 * label. The label's visibility comes from the showPlatformText XML attribute and is true when the
 * attribute is absent. setPlatform writes the circle text and a spoken description.
 */
package no.brirotra.planner.views

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import no.brirotra.planner.R
import no.brirotra.planner.databinding.PlatformViewBinding
import no.brirotra.planner.utils.setVisible

class PlatformView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PlatformViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    init {
        attrs?.let { applyTextAttributes(context, it) }
    }

    private fun applyTextAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.PlatformView, 0, 0)
        val showPlatformText = typedArray.getBoolean(R.styleable.PlatformView_showPlatformText, true)
        binding.platformText.setVisible(showPlatformText)
        typedArray.recycle()
    }

    fun setPlatform(platformText: String) {
        binding.platformCircleText.text = platformText
        // Screen readers get the localized departure_platform label and the given text as one
        // phrase, instead of the bare circle text.
        binding.root.contentDescription = "${context.getString(R.string.departure_platform)} $platformText"
    }
}
