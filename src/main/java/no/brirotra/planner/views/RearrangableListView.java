/*
 * Subclass of DraggableListView that makes saveListIndexesOnObjects a no-op and answers
 * getBitmapWithBorder with the result of getBitmapFromView.
 */
package no.brirotra.planner.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.tortevio.aquarius.view.DraggableListView;

public class RearrangableListView extends DraggableListView {

    public RearrangableListView(Context context) {
        super(context);
    }

    public RearrangableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RearrangableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Overridden empty, so the parent's index saving does nothing in this view.
     */
    @Override
    protected void saveListIndexesOnObjects() {
        // Do nothing.
    }

    @Override
    protected Bitmap getBitmapWithBorder(View bitmapView) {
        return getBitmapFromView(bitmapView);
    }

}
