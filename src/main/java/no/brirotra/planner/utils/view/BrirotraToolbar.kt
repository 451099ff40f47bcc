/*
 * Builds a toolbar that inflates its own layout into itself, pads its bar below the status bar,
 * and reads the title, background and back-button options from XML attributes. Child views
 * declared inside it go into the layout's button_container. Setting a click listener through
 * setBackButtonClickListener also makes the back button visible.
 */
package no.brirotra.planner.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import no.brirotra.planner.R
import no.brirotra.planner.databinding.BrirotraToolbarBinding
import no.brirotra.planner.utils.setVisible

open class BrirotraToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    // region Fields
    // Instance-variables
    protected val binding: BrirotraToolbarBinding

    // endregion

    // region Initialize
    init {
        // Inflating with attachToRoot true calls the overridden addView, so while button_container
        // is not yet in the tree the inflated views go straight into this layout.
        binding = BrirotraToolbarBinding.inflate(LayoutInflater.from(rootView.context), this, true)

        // Adjust toolbarLayout to the status bar.
        StatusBarHelper.initPaddingTop(binding.toolbarLayout)

        // Without attributes no title is set, the grey background default is not applied, and the
        // back button keeps its inflated visibility.
        if (attrs != null) {
            setValuesFromAttributes(attrs)
        }
    }
    // endregion

    // region View setup
    private fun setValuesFromAttributes(attr: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.BrirotraToolbar, 0, 0)
        try {
            binding.title.text = typedArray.getString(R.styleable.BrirotraToolbar_toolbarTitle)

            // An unset background falls back to brirotra_grey_4, and an unset backButton falls
            // back to false.
            val backgroundResourceId =
                typedArray.getResourceId(R.styleable.BrirotraToolbar_background, R.color.brirotra_grey_4)
            binding.toolbarLayout.setBackgroundResource(backgroundResourceId)

            val showBackButton = typedArray.getBoolean(R.styleable.BrirotraToolbar_backButton, false)
            binding.backButton.setVisible(showBackButton)
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle()
        }
    }
    // endregion

    // region Overrides
    // Children are placed in the custom layout once it has been inflated.
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // findViewById returns null until button_container is in the tree, so views added during
        // inflation go to this layout itself. After that, children such as those nested under this
        // toolbar in XML go into the container.
        val customLayout = findViewById<FrameLayout>(R.id.button_container)
        customLayout?.addView(child, index, params) ?: super.addView(child, index, params)
    }
    // endregion

    // region Public
    fun setBackButtonClickListener(listener: View.OnClickListener) {
        binding.backButton.setOnClickListener(listener)
        binding.backButton.setVisible()
    }
    // endregion
}
