/*
 * A View that draws a vertical row of filled grey dots down its horizontal centre, from top to
 * bottom. Every constructor runs init, which builds a Paint whose path effect stamps a circle at a
 * fixed spacing along whatever line it draws; onDraw then only draws that one line.
 */
package no.brirotra.planner.utils.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import no.brirotra.planner.R;

public class DottedLine extends View {
    private Paint mPaint;

    public DottedLine(Context context) {
        super(context);
        init();
    }

    public DottedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DottedLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public DottedLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        Resources res = getResources();
        mPaint = new Paint();
        mPaint.setColor(res.getColor(R.color.grey));

        int dotRadius = res.getDimensionPixelSize(R.dimen.dotted_line_dot_radius);
        int dotSpacing = res.getDimensionPixelSize(R.dimen.dotted_line_dot_spacing);
        // Half the spacing, truncated: a spacing of 9 pixels gives 4.5 and then a phase of 4.
        int phase = Double.valueOf(dotSpacing / 2.0).intValue();

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);

        Path p = new Path();
        p.addCircle(0, 0, dotRadius, Path.Direction.CW);

        // The stamp is a circle, so the ROTATE style does not change how the dots look.
        mPaint.setPathEffect(new PathDashPathEffect(p, dotSpacing, phase,
                PathDashPathEffect.Style.ROTATE));
        // Draws this view in a software layer, which then also renders the dot path effect.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        // Integer division: a width of 5 gives x = 2.
        c.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), mPaint);
    }
}
