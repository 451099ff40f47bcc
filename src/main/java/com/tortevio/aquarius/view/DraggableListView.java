package com.tortevio.aquarius.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A ListView whose rows can be reordered: a long press lifts the row as a floating image, moving
 * the finger swaps it with the rows it passes, and lifting the finger drops it. The order is kept
 * in the list given to {@link #setList}, the same list that the {@link DraggableListAdapter} shows.
 */
public class DraggableListView extends ListView {

    private List list;
    private int draggedPosition = INVALID_POSITION;
    private View draggedView;
    private BitmapDrawable hoverCell;
    private int hoverTop;
    private int touchOffsetY;
    private int lastY;

    public DraggableListView(Context context) {
        super(context);
        init();
    }

    public DraggableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DraggableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startDrag(view, position);
                return true;
            }
        });
    }

    /** The list that dragging reorders; the adapter must show this same list. */
    public void setList(List list) {
        this.list = list;
    }

    public List getList() {
        return list;
    }

    public boolean isDragging() {
        return draggedPosition != INVALID_POSITION;
    }

    private void startDrag(View view, int position) {
        if (list == null) {
            return;
        }
        draggedPosition = position;
        draggedView = view;
        hoverTop = view.getTop();
        touchOffsetY = lastY - view.getTop();
        Bitmap bitmap = getBitmapWithBorder(view);
        hoverCell = new BitmapDrawable(getResources(), bitmap);
        hoverCell.setBounds(view.getLeft(), hoverTop, view.getLeft() + bitmap.getWidth(), hoverTop + bitmap.getHeight());
        view.setVisibility(INVISIBLE);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastY = (int) event.getY();
        if (!isDragging()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragTo(lastY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        lastY = (int) event.getY();
        return super.onInterceptTouchEvent(event);
    }

    private void dragTo(int y) {
        hoverTop = y - touchOffsetY;
        hoverCell.setBounds(hoverCell.getBounds().left, hoverTop, hoverCell.getBounds().right,
                hoverTop + hoverCell.getBounds().height());
        int target = pointToPosition(getWidth() / 2, y);
        if (target != INVALID_POSITION && target != draggedPosition && target < list.size()) {
            swap(draggedPosition, target);
            draggedPosition = target;
        }
        invalidate();
    }

    @SuppressWarnings("unchecked")
    private void swap(int from, int to) {
        Object moved = list.remove(from);
        list.add(to, moved);
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DraggableListAdapter) {
            ((DraggableListAdapter) adapter).notifyDataSetChanged();
        }
        // The row under the finger is now the dragged one: hide it, show the others.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        draggedView = getChildAt(to - getFirstVisiblePosition());
        if (draggedView != null) {
            draggedView.setVisibility(INVISIBLE);
        }
    }

    private void endDrag() {
        if (draggedView != null) {
            draggedView.setVisibility(VISIBLE);
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(VISIBLE);
        }
        draggedPosition = INVALID_POSITION;
        draggedView = null;
        hoverCell = null;
        saveListIndexesOnObjects();
        invalidate();
    }

    /**
     * Called when a drop ends a drag, once the list holds its new order. Subclasses that keep the
     * order elsewhere store it here.
     */
    protected void saveListIndexesOnObjects() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof DraggableListAdapter) {
            ((DraggableListAdapter) adapter).notifyDataSetChanged();
        }
    }

    /** The floating image of a lifted row: the row with a thin dark frame. */
    protected Bitmap getBitmapWithBorder(View bitmapView) {
        Bitmap bitmap = getBitmapFromView(bitmapView);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, bitmap.getWidth() - 1, bitmap.getHeight() - 1, paint);
        return bitmap;
    }

    protected Bitmap getBitmapFromView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverCell != null) {
            hoverCell.draw(canvas);
        }
    }
}
