/*
 * TextView that, unless given an exact width, narrows its measured width to its widest laid-out
 * line. This removes the slack that wrapped text leaves on the right.
 */
package no.brirotra.planner.views

import android.content.Context
import android.text.Layout
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

class WrappingTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private fun getMaxLineWidth(layout: Layout): Float {
        return (0 until layout.lineCount).fold(0f) { widest, line -> layout.getLineWidth(line).coerceAtLeast(widest) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) return
        val widestLine = getMaxLineWidth(layout)
        // Rounded up so fractional widths don't clip: a widest line of 101.2px with 8px compound
        // padding on each side measures 118px. Height is kept from super.
        val width = ceil(widestLine).toInt() + compoundPaddingLeft + compoundPaddingRight
        setMeasuredDimension(width, measuredHeight)
    }
}
