/*
 * Implements drawing by turning shape calls into canvas calls, each configured with one of two
 * lazily created, reused paints: one for fill and one for stroke. Every draw call reads the canvas
 * from the shared DrawParams at call time and prepares a paint through obtainStylePaint,
 * obtainBrushPaint or obtainStrokePaint. It then hands that paint to the canvas. The paint helpers
 * assign a property only when it differs, so anything they do not touch stays on the paint from
 * the previous call. The draw context reads and writes the same DrawParams, so both views of
 * canvas and size stay in sync.
 */
package app.draw

import androidx.compose.ui.unit.LayoutDirection
import geometry.CornerRadius
import geometry.Offset
import geometry.Size
import graphics.BlendMode
import graphics.Brush
import graphics.Canvas
import graphics.ColorFilter
import graphics.FilterQuality
import graphics.ImageBitmap
import graphics.Opacity
import graphics.Paint
import graphics.PaintFactory
import graphics.PaintingStyle
import graphics.Path
import graphics.PathEffect
import graphics.StrokeCap
import graphics.StrokeJoin
import unit.Density

/**
 * [DrawScope] implementation that reuses one fill paint and one stroke paint and draws into the canvas held by its [DrawParams].
 */
class DrawScopeImpl : DrawScope {

    /**
     * Null until getFillPaint first runs, then reused by every later fill draw.
     */
    private var fillPaint: Paint? = null
    /**
     * One stroke paint is shared by Stroke styles and by obtainStrokePaint, so the settings from
     * the last caller remain on it.
     */
    private var strokePaint: Paint? = null

    /**
     * Single holder for density, layout direction, canvas and size. Replacing its canvas redirects
     * all later draw calls, because they fetch the canvas at call time.
     */
    private val drawParams = DrawParams()
    val drawParams2: DrawParams
        get() = drawParams

    /**
     * Setting size through this context writes directly into drawParams; no copy is kept here.
     */
    private val drawContext = object : DrawContext {
        override val canvas: Canvas
            get() = drawParams2.getCanvas()
        override var size: Long
            get() = drawParams2.getSize()
            set(value) {
                drawParams2.setSize(value)
            }
        // Created once with this context passed in.
        override val transform = DrawTransforms.create(this)
    }

    /**
     * Prepares the paint for a solid color. The alpha is folded into the color, and any shader
     * left on the shared paint by an earlier brush draw is cleared. Each remaining property is
     * written only if it changed.
     */
    private fun obtainStylePaint(
        color: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ): Paint {
        val p = obtainPaintForStyle(style)
        // E.g. a color with alpha 0.8 drawn with alpha 0.5 targets alpha 0.4.
        val targetColor = applyAlpha(color, alpha)
        if (!Opacity.isEqual(p.color, targetColor)) {
            p.color = targetColor
        }
        if (p.shader != null) {
            p.shader = null
        }
        if (p.colorFilter != colorFilter) {
            p.colorFilter = colorFilter
        }
        if (!BlendMode.isEqual(p.blendMode, blendMode)) {
            p.blendMode = blendMode
        }
        if (!FilterQuality.isEqual(p.filterQuality, filterQuality)) {
            p.filterQuality = filterQuality
        }
        return p
    }

    /**
     * With a brush, applyTo configures the paint using the current size and alpha. With null,
     * which only drawImageRect passes, the shader is cleared, the color is reset to the default,
     * and alpha is set on the paint directly.
     */
    private fun obtainBrushPaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ): Paint {
        val p = obtainPaintForStyle(style)
        if (brush != null) {
            brush.applyTo(getSize(), p, alpha)
        } else {
            if (p.shader != null) {
                p.shader = null
            }
            if (!Opacity.isEqual(p.color, Opacity.Companion.defaultColor())) {
                p.color = Opacity.Companion.defaultColor()
            }
            // No color carries the alpha in this branch, so it goes onto the paint itself.
            if (p.alpha != alpha) {
                p.alpha = alpha
            }
        }
        if (p.colorFilter != colorFilter) {
            p.colorFilter = colorFilter
        }
        if (!BlendMode.isEqual(p.blendMode, blendMode)) {
            p.blendMode = blendMode
        }
        if (!FilterQuality.isEqual(p.filterQuality, filterQuality)) {
            p.filterQuality = filterQuality
        }
        return p
    }

    /**
     * Always uses the stroke paint whatever style was used before, and sets width, miter, cap,
     * join and path effect from the arguments rather than from a DrawStyle.
     */
    private fun obtainStrokePaint(
        color: Long,
        width: Float,
        miter: Float,
        cap: Int,
        join: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ): Paint {
        val p = getStrokePaint()
        val targetColor = applyAlpha(color, alpha)
        if (!Opacity.isEqual(p.color, targetColor)) {
            p.color = targetColor
        }
        if (p.shader != null) {
            p.shader = null
        }
        if (p.colorFilter != colorFilter) {
            p.colorFilter = colorFilter
        }
        if (!BlendMode.isEqual(p.blendMode, blendMode)) {
            p.blendMode = blendMode
        }
        if (p.strokeWidth != width) {
            p.strokeWidth = width
        }
        if (p.strokeMiterLimit != miter) {
            p.strokeMiterLimit = miter
        }
        if (!StrokeCap.isEqual(p.strokeCap, cap)) {
            p.strokeCap = cap
        }
        if (!StrokeJoin.isEqual(p.strokeJoin, join)) {
            p.strokeJoin = join
        }
        if (p.pathEffect != pathEffect) {
            p.pathEffect = pathEffect
        }
        if (!FilterQuality.isEqual(p.filterQuality, filterQuality)) {
            p.filterQuality = filterQuality
        }

        return p
    }

    /**
     * Multiplies the color's existing alpha by alpha. At exactly 1.0 the color is returned
     * unchanged, without a copy; e.g. alpha 0.6 times 0.5 gives 0.3.
     */
    private fun applyAlpha(color: Long, alpha: Float): Long {
        return if (alpha != 1.0f) {
            Opacity.copy(color, Opacity.alpha(color) * alpha)
        } else {
            color
        }
    }

    /**
     * Style is set once at creation; later calls return the cached instance untouched.
     */
    private fun getFillPaint(): Paint {
        return fillPaint ?: PaintFactory.createPaint().also {
            it.style = PaintingStyle.Companion.fill()
            fillPaint = it
        }
    }

    private fun getStrokePaint(): Paint {
        return strokePaint ?: PaintFactory.createPaint().also {
            it.style = PaintingStyle.Companion.stroke()
            strokePaint = it
        }
    }

    /**
     * Fill maps to the fill paint, and a Stroke copies its width, cap, miter, join and path effect
     * onto the stroke paint. DrawStyle is sealed, so this when must gain a branch for any new
     * subclass.
     */
    private fun obtainPaintForStyle(style: DrawStyle): Paint {
        return when (style) {
            Fill -> getFillPaint()
            is Stroke -> getStrokePaint().apply {
                if (strokeWidth != style.width) {
                    strokeWidth = style.width
                }
                if (!StrokeCap.isEqual(strokeCap, style.cap)) {
                    strokeCap = style.cap
                }
                if (strokeMiterLimit != style.miter) {
                    strokeMiterLimit = style.miter
                }
                if (!StrokeJoin.isEqual(strokeJoin, style.join)) {
                    strokeJoin = style.join
                }
                if (pathEffect != style.pathEffect) {
                    pathEffect = style.pathEffect
                }
            }
        }
    }

    /**
     * Turns the packed offset and size into edges: topLeft (10, 20) with size 30 by 40 gives left
     * 10, top 20, right 40, bottom 60.
     */
    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + Size.width(size),
            Offset.y(topLeft) + Size.height(size),
            obtainStylePaint(color, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality())
        )
    }

    /**
     * Same edge conversion as drawRect, with the corner radius unpacked into separate x and y
     * radii.
     */
    override fun drawRoundRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawRoundRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + Size.width(size),
            Offset.y(topLeft) + Size.height(size),
            CornerRadius.x(cornerRadius),
            CornerRadius.y(cornerRadius),
            obtainBrushPaint(
                brush,
                style,
                alpha,
                colorFilter,
                blendMode,
                DrawScope.Companion.defaultFilterQuality()
            )
        )
    }

    override fun drawRect(
        brush: Brush,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + Size.width(size),
            Offset.y(topLeft) + Size.height(size),
            obtainBrushPaint(brush, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality())
        )
    }

    override fun drawPath(
        path: Path,
        brush: Brush,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawPath(path, obtainBrushPaint(brush, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality()))
    }

    /**
     * Line paint comes from the caller's width, cap and path effect. The miter limit is fixed at 4
     * and the join is always the default.
     */
    override fun drawLine(
        color: Long,
        start: Long,
        end: Long,
        strokeWidth: Float,
        cap: Int,
        pathEffect: PathEffect?,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawLine(
            start,
            end,
            obtainStrokePaint(
                color,
                strokeWidth,
                4f,
                cap,
                StrokeJoin.Companion.defaultJoin(),
                pathEffect,
                alpha,
                colorFilter,
                blendMode,
                DrawScope.Companion.defaultFilterQuality()

            )
        )
    }

    /**
     * style alone decides whether the circle is filled or stroked.
     */
    override fun drawCircle(
        color: Long,
        radius: Float,
        center: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawCircle(
            center,
            radius,
            obtainStylePaint(color, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality())
        )
    }

    /**
     * This is the only draw call here that passes the caller's filter quality; all others use the
     * default. The null brush gives a default-color paint with alpha applied directly.
     */
    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int
    ) {
        drawParams.getCanvas().drawImageRect(
            image,
            srcOffset,
            srcSize,
            dstOffset,
            dstSize,
            obtainBrushPaint(null, style, alpha, colorFilter, blendMode, filterQuality)
        )
    }

    override fun drawPath(
        path: Path,
        color: Long,
        alpha: Float,
        style: DrawStyle,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawPath(path, obtainStylePaint(color, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality()))
    }

    /**
     * Density and font scale both come from the Density held in drawParams.
     */
    override fun getDensity(): Float = drawParams.getDensity2().getDensity()

    override fun getLayoutDirection(): LayoutDirection = drawParams2.getLayoutDirection2()

    override fun getFontScale(): Float = drawParams.getDensity2().getFontScale()

    override fun getDrawContext(): DrawContext = drawContext

    /**
     * In this color overload, style comes before alpha, unlike the brush overload; named arguments
     * avoid mixing them up.
     */
    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int
    ) {
        drawParams.getCanvas().drawRoundRect(
            Offset.x(topLeft),
            Offset.y(topLeft),
            Offset.x(topLeft) + Size.width(size),
            Offset.y(topLeft) + Size.height(size),
            CornerRadius.x(cornerRadius),
            CornerRadius.y(cornerRadius),
            obtainStylePaint(color, style, alpha, colorFilter, blendMode, DrawScope.Companion.defaultFilterQuality())
        )
    }

    /**
     * Mutable holder that defaults to the default density, left-to-right, a DefaultCanvas and zero
     * size. component1 to component4 destructure it in that order.
     */
    class DrawParams(
        density: Density = DensityDefaults.defaultDensity(),
        layoutDirection: LayoutDirection = LayoutDirection.Ltr,
        canvas: Canvas = DefaultCanvas(),
        size: Long = Size.Companion.zero()
    ) {

        private var density: Density = density
        private var layoutDirection: LayoutDirection = layoutDirection
        private var canvas: Canvas = canvas
        private var size: Long = size

        operator fun component1(): Density = density

        operator fun component2(): LayoutDirection = layoutDirection

        operator fun component3(): Canvas = canvas

        operator fun component4(): Long = size

        fun getDensity2(): Density = density

        fun setDensity(density: Density) {
            this.density = density
        }

        fun getLayoutDirection2(): LayoutDirection = layoutDirection

        fun setLayoutDirection(layoutDirection: LayoutDirection) {
            this.layoutDirection = layoutDirection
        }

        fun getCanvas(): Canvas = canvas

        fun setCanvas(canvas: Canvas) {
            this.canvas = canvas
        }

        fun getSize(): Long = size

        fun setSize(size: Long) {
            this.size = size
        }

        /**
         * Size is a packed Long and is compared through Size.isEqual; the other three fields use
         * their own equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DrawParams) return false
            if (density != other.density) return false
            if (layoutDirection != other.layoutDirection) return false
            if (canvas != other.canvas) return false
            if (!Size.isEqual(size, other.size)) return false

            return true
        }

        /**
         * Combines the same four fields as equals with multiplier 31. Because setters change those
         * fields, the hash changes too, so a mutated instance cannot be found again under a hash
         * key.
         */
        override fun hashCode(): Int {
            var result = density.hashCode()
            result = 31 * result + layoutDirection.hashCode()
            result = 31 * result + canvas.hashCode()
            result = 31 * result + Size.hash(size)
            return result
        }

        override fun toString(): String = "DrawParams(density=$density, " +
            "layoutDirection=$layoutDirection, canvas=$canvas, size=${Size.describe(size)})"
    }
}
