/*
 * A map control built on LinearLayout from MapButtonBinding, with optional text, a leading icon
 * and a trailing icon. When an AttributeSet is given, the init block reads it once, first the text
 * and then both icons, which share one tint attribute. Parts with no attribute are hidden through
 * setGone. After construction, callers can change the text and the trailing icon, and content
 * descriptions go to the binding root.
 */
package no.brirotra.planner.map

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import no.brirotra.planner.R
import no.brirotra.planner.databinding.MapButtonBinding
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

/**
 * A custom button view for map controls.
 *
 * @see MapButtonBinding
 */
class MapButton@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this button; it
     * is assigned only after the LinearLayout constructor has finished.
     */
    private val binding = MapButtonBinding.inflate(LayoutInflater.from(rootView.context),this, true)

    init {
        attrs?.let {
            applyAttributes(context, attrs)
        }
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet) {
        // The default style arguments are 0 here, so the defStyleAttr given to the constructor has
        // no effect on these attributes.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapButton, 0, 0)
        applyTextAttributes(typedArray)
        applyDrawableAttributes(context, typedArray)
        // Recycled only after both helpers have finished reading, since a TypedArray must not be
        // read after recycle.
        typedArray.recycle()
    }

    private fun applyDrawableAttributes(
        context: Context,
        typedArray: TypedArray
    ) {
        // 0 is the fallback for an unset attribute and is never a valid resource id, so it marks
        // the icon as absent.
        val drawableResId = typedArray.getResourceId(R.styleable.MapButton_buttontrailingIcon, 0)
        if (drawableResId != 0) {
            val drawable = AppCompatResources.getDrawable(context, drawableResId)
            // If the id resolves to no drawable, the image view keeps the visibility it was
            // inflated with.
            if (drawable != null) {
                setDrawableTint(drawable, typedArray)
                binding.trailingImageView.setImageDrawable(drawable)
                binding.trailingImageView.setVisible()
            }
        } else {
            binding.trailingImageView.setGone()
        }

        val leadingResId = typedArray.getResourceId(R.styleable.MapButton_buttonleadingIcon, 0)
        if (leadingResId != 0) {
            val drawable = AppCompatResources.getDrawable(context, leadingResId)
            if (drawable != null) {
                setDrawableTint(drawable, typedArray)
                binding.leadingImageView.setImageDrawable(drawable)
                binding.leadingImageView.setVisible()
            }
        } else {
            binding.leadingImageView.setGone()
        }
    }

    private fun applyTextAttributes(typedArray: TypedArray) {
        // An unset buttonText hides the text view.
        typedArray.getString(R.styleable.MapButton_buttonText)?.let { text ->
            binding.textView.text = text
            binding.textView.setVisible()
        } ?: run {
            binding.textView.setGone()
        }

        // Read as a resource id, so a literal color value has no id and yields the grey_30
        // default.
        val textColorId = typedArray.getResourceId(R.styleable.MapButton_buttonTextColor, R.color.grey_30)
        binding.textView.setTextColor(resources.getColor(textColorId))

        // getDimension returns pixels already converted from the XML unit.
        val textSize = typedArray.getDimension(
            R.styleable.MapButton_buttonTextSize,
            resources.getDimension(R.dimen.body_light_emphasized_size)
        )
        // COMPLEX_UNIT_PX stops that pixel value being scaled again: 16sp at density 2 arrives as
        // 32 and stays 32.
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    private fun setDrawableTint(
        drawable: Drawable,
        typedArray: TypedArray
    ) {
        // 0 is both the default and transparent, so a tint of 0 leaves the drawable untinted.
        val tintColor = typedArray.getColor(R.styleable.MapButton_buttonIconColor, 0)
        if (tintColor != 0) {
            drawable.setTint(tintColor)
        }
    }

    /**
     * Changes only the text, so a button inflated without buttonText keeps its text view hidden.
     */
    fun setButtonText(text: String?) {
        binding.textView.text = text
    }

    /**
     * The View base constructor can call this before binding is assigned, and that early value is
     * stored on this view through super.
     */
    override fun setContentDescription(contentDescription: CharSequence?) {
        // Goes to the binding root instead of being stored on this view, except during the base
        // constructor, when the binding does not exist yet.
        @Suppress("SENSELESS_COMPARISON")
        if (binding == null) {
            super.setContentDescription(contentDescription)
            return
        }
        binding.root.contentDescription = contentDescription
    }

    /**
     * Neither tints the icon nor changes its visibility, so a trailing icon hidden at inflation
     * stays hidden.
     */
    fun setTrailingButtonIcon(resourceId: Int) {
        val drawable = AppCompatResources.getDrawable(context, resourceId)
        binding.trailingImageView.setImageDrawable(drawable)
    }
}
