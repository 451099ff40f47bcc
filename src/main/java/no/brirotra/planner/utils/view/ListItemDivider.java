/*
 * A RecyclerView decoration that paints the line_divider drawable across the list's inner width,
 * just below each child that is attached. It draws in onDrawOver and reserves no item offsets, so
 * the divider covers whatever lies below each item.
 */
package no.brirotra.planner.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import no.brirotra.planner.R;

/**
 * Draws a divider below every list item, including the last one.
 */
public class ListItemDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public ListItemDivider(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently laid out, not every item in the adapter.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Assumes the children's layout params are RecyclerView.LayoutParams, which the cast
            // needs.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // A child bottom of 200 with an 8-pixel margin and a 1-pixel divider gives the range
            // 208 to 209.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + mDivider.getIntrinsicHeight();

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
