/*
 * Builds a button from an inflated layout with a card, a title, a start icon, an end icon and a
 * progress indicator, configured from XML attributes. Many View setters are redirected to the
 * card, which is where clicks, enabled state, background and content description end up. textColor
 * keeps the title's normal colour so showProgress can grey the title and later restore it.
 * FavoriteButton builds on this class through setText and setIconEnd.
 */
package no.brirotra.planner.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import no.brirotra.planner.R
import no.brirotra.planner.databinding.ButtonItemBinding
import no.brirotra.planner.utils.dpToPx
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

open class ButtonItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
        LinearLayout(context, attrs, defStyleAttr) {

    //region Fields
    // Instance-variables
    private val binding: ButtonItemBinding

    /**
     * Colour restored by showProgress(false). It holds the attribute colour, the inflated title
     * colour, or the last value passed to setTextColor.
     */
    private var textColor: Int = 0
    //endregion

    //region Initialization
    init {
        binding = ButtonItemBinding.inflate(LayoutInflater.from(rootView.context), this, true)

        // With no attributes, the colour already in the inflated layout is remembered instead of a
        // default.
        if (attrs != null) {
            setValuesFromAttributes(attrs)
        } else {
            textColor = binding.title.currentTextColor
        }
    }
    //endregion

    //region Setup
    private fun setValuesFromAttributes(attr: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ButtonItem, 0, 0)
        try {
            binding.title.text = typedArray.getString(R.styleable.ButtonItem_title)

            // An unset itemTextColor falls back to brirotra_white, which is then also the colour
            // that showProgress(false) restores.
            textColor = typedArray.getColor(
                    R.styleable.ButtonItem_itemTextColor, ContextCompat.getColor(context, R.color
                    .brirotra_white))
            binding.title.setTextColor(textColor)

            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension returning pixels.
            // The fallback is text_medium.
            binding.title.setTextSize(0, typedArray.getDimension(R.styleable.ButtonItem_itemTextSize, resources.getDimension
                (R.dimen.text_medium)))

            // 0 stands for unset, so a fully transparent colour given here is ignored.
            val backgroundColor = typedArray.getColor(R.styleable.ButtonItem_background, 0)
            if (backgroundColor != 0) {
                binding.cardView.setBackgroundColor(backgroundColor)
            }

            // Applied after the colour, so a backgroundDrawable replaces any background colour.
            // The default -1 and a resource id of 0 both fail the check, leaving the card
            // background as inflated.
            var resourceId = typedArray.getResourceId(R.styleable.ButtonItem_backgroundDrawable, -1)
            if (resourceId > 0) {
                val backgroundDrawable = AppCompatResources.getDrawable(context, resourceId)
                if (backgroundDrawable != null) {
                    binding.cardView.background = backgroundDrawable
                }
            }

            // When icon is absent the start icon is hidden. When it is present, it is tinted only
            // if iconTint is non-zero, then shown.
            resourceId = typedArray.getResourceId(R.styleable.ButtonItem_icon, -1)
            if(resourceId > 0) {
                val buttonDrawable = AppCompatResources.getDrawable(context, resourceId)
                if (buttonDrawable == null) {
                } else {
                    val tint = typedArray.getColor(R.styleable.ButtonItem_iconTint, 0)
                    if(tint != 0) {
                        buttonDrawable.setTint(tint)
                    }
                    binding.buttonIcon.setImageDrawable(buttonDrawable)
                    binding.buttonIcon.setVisible()
                }
            } else {
                binding.buttonIcon.setGone()
            }

            // The end icon follows the same rule, without a tint.
            resourceId = typedArray.getResourceId(R.styleable.ButtonItem_iconEnd, -1)
            if (resourceId > 0) {
                val buttonEndDrawable = AppCompatResources.getDrawable(context, resourceId)
                if (buttonEndDrawable == null) {
                } else {
                    binding.buttonIconEnd.setImageDrawable(buttonEndDrawable)
                    binding.buttonIconEnd.setVisible()
                }
            } else {
                binding.buttonIconEnd.setGone()
            }

            // Only the right padding changes; the value is already in pixels, and the fallback
            // is 8dp.
            val cardViewRightPadding = typedArray.getDimension(R.styleable.ButtonItem_iconEndPadding,
                                                                8f.dpToPx(resources).toFloat())
            binding.cardView.setPadding(binding.cardView.paddingLeft, binding.cardView.paddingTop,
                                        cardViewRightPadding.toInt(),
                                        binding.cardView.paddingBottom)

        } finally {
            typedArray.recycle()
        }
    }
    //endregion

    //region Helper functions
    fun showProgress(showProgress: Boolean) {
        // While progress shows, the title turns brirotra_white_grey and the progress view's
        // isEnabled is false. Hiding progress restores textColor, so after setTextColor(red) the
        // title returns to red.
        binding.title.setTextColor(
                if (showProgress) ContextCompat.getColor(context, R.color.brirotra_white_grey) else textColor)
        binding.buttonProgress.visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.buttonProgress.isEnabled = !showProgress
    }

    fun setText(text: String) {
        binding.title.text = text
    }

    /** The title as a property, as the older map screens set it. */
    var text: String
        /**
         * A Kotlin setter for text would have the same JVM signature as setText(String) above, so
         * both accessors get explicit JVM names.
         */
        @JvmName("readTitle") get() = binding.title.text.toString()
        @JvmName("writeTitle") set(text) = setText(text)

    /**
     * Takes a colour value, as its callers (the older map screens) resolve it. It is stored so
     * progress toggling keeps it.
     */
    fun setTextColor(string: Int) {
        textColor = string
        binding.title.setTextColor(textColor)
    }
    //endregion

    //region Overrides
    open override fun setMinimumWidth(minWidth: Int) {
        // Only the title's minimum width is set. super is not called, so this layout's own minimum
        // width is not changed here.
        binding.title.minWidth = minWidth
    }

    override fun setEnabled(enabled: Boolean) {
        // The card receives the clicks, so its enabled state is set alongside this view's.
        super.setEnabled(enabled)

        binding.cardView.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // The listener is registered only on the card, so taps reach it only through the card.
        binding.cardView.setOnClickListener(l)
    }


    @Suppress("SENSELESS_COMPARISON")
    override fun setContentDescription(contendDescription: CharSequence?) {
        // The View constructor can call this while applying contentDescription, before init
        // assigns binding. The field can therefore be null here despite its type, and that early
        // value goes to this view itself.
        if (binding == null) {
            super.setContentDescription(contendDescription)
            return
        }
        binding.cardView.contentDescription = contendDescription
    }

    @Suppress("SENSELESS_COMPARISON")
    override fun setBackground(background: Drawable?) {
        // Same reason as above: the View constructor may set a background before binding exists.
        if (binding == null) {
            super.setBackground(background)
            return
        }
        binding.cardView.background = background
    }

    override fun setBackgroundColor(color: Int) {
        // Colours the card, not this layout.
        binding.cardView.setBackgroundColor(color)
    }

    /**
     * Always reads the text_medium dimension in pixels, not the title's current size.
     */
    val textSize: Float
        get() = resources.getDimension(R.dimen.text_medium)
    //endregion

    //region Helpers
    protected fun setIconEnd(@DrawableRes resId: Int) {
        // Used by subclasses such as FavoriteButton to swap the end icon image from a drawable
        // resource.
        binding.buttonIconEnd.setImageResource(resId)
    }
    //endregion
}
