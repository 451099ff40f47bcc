/*
 * Draws a vertical line down the centre of the view, broken near 1/1.8 of its height by a zigzag
 * whose size comes from icon_circle_width dimensions. The path is rebuilt from the current width
 * and height on each onDraw. It is stroked with a paint configured once in init.
 */
package no.brirotra.planner.utils.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import no.brirotra.planner.R

class ZigzagLineView : View {
    private val mPaint: Paint by lazy { Paint() }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    private fun getPath(width: Int, height: Int): Path {
        val path = Path()

        val centerX = width / 2f
        // The zigzag starts at about 56% of the height, so a 180px tall view gives 100px. For a
        // 40px wide view, centerX is 20px.
        val labelYCenter = (height / 1.8).toFloat()
        path.moveTo(centerX, 0f)
        path.lineTo(centerX, labelYCenter)
        // The offsets come from dimension resources in pixels, so the zigzag keeps a fixed size
        // whatever the view's height; only its vertical position scales.
        path.lineTo(
            centerX + resources.getDimension(R.dimen.icon_circle_width_half),
            labelYCenter + resources.getDimension(R.dimen.icon_circle_width_quarter)
        )
        path.lineTo(
            centerX - resources.getDimension(R.dimen.icon_circle_width_half),
            labelYCenter + resources.getDimension(R.dimen.icon_circle_width_quarter_negative)
        )
        path.lineTo(
            centerX, labelYCenter + resources.getDimension(R.dimen.icon_circle_width_three_quarters)
        )
        // After the zigzag the line returns to the centre and runs on to the bottom edge.
        path.lineTo(centerX, height.toFloat())
        return path
    }

    init {
        init()
    }

    private fun init() {
        // mPaint is declared above the init block, so its lazy delegate exists when this runs.
        // Anti-aliasing is off and only the outline is drawn.
        mPaint.apply {
            color = ContextCompat.getColor(context, R.color.brirotra_black)
            style = Paint.Style.STROKE
            isAntiAlias = false
            strokeWidth = resources.getDimension(R.dimen.zigzag_line_stroke_width)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(getPath(width, height), mPaint)
    }
}
