/*
 * Coordinates a header (first child) and a RecyclerView (second child) so that a vertical drag
 * first slides the header up out of sight or back down, with the list kept right under it. Only
 * after that is the drag handed to the list. changeListViewHeight must run before any touch
 * handling, because its pre-draw callback is what binds the two children and stretches the list.
 * The down event saved in onInterceptTouchEvent and the move events saved while dragging give each
 * move's delta; both are cleared on up or cancel. Before API 14 the header is only hidden or
 * shown.
 */
package no.brirotra.planner.routeplanner.travelplans;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/*
 * Will determine if we should forward touch-events to the ListView
 * or move around the content layouts.
 */
public class TravelPlanLayout extends LinearLayout {
	private RecyclerView recyclerView;
	private View headerView;
	/**
	 * Copy of the latest move. It is the previous point for the next delta and the location of the
	 * synthetic down; null between gestures.
	 */
	private MotionEvent lastMoveEvent;
	/**
	 * Copy of the gesture's down, taken in onInterceptTouchEvent; the slop distance and the first
	 * move's delta are measured from it.
	 */
	private MotionEvent lastActionDown;
	/**
	 * Null until first computed; null is treated like true, and false stops all header movement.
	 */
	private Boolean possibleToScrollVertically;
	/**
	 * True while the current gesture is being passed to the list; it also keeps
	 * onInterceptTouchEvent from grabbing the gesture again.
	 */
	private boolean redirectTouchToListChild;

	public TravelPlanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void changeListViewHeight() {
		/*
		 * Once laid out, extend the list's height by the height of the header.
		 */
		ViewTreeObserver viewTreeObserver = getViewTreeObserver();
		// One-shot listener: it removes itself on its first call, and returning false cancels that
		// draw pass so the new height is laid out before drawing. Example: a 200px header over an
		// 800px list makes the list 1000px, so with the header fully hidden at y -200 the list
		// sits at y 0 and still fills the space.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				getViewTreeObserver().removeOnPreDrawListener(this);
				bindViews();
				fixListHeight();
				return false;
			}
		});
	}

	private void bindViews() {
		headerView = getChildAt(0);
		recyclerView = (RecyclerView) getChildAt(1);
	}

	private void fixListHeight() {
		int listHeight = headerView.getHeight() + recyclerView.getHeight();
		recyclerView.setLayoutParams(new LayoutParams(recyclerView.getWidth(), listHeight));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchActionUp(event);
			break;
		case MotionEvent.ACTION_MOVE:
			touchActionMove(event);
			break;
		}
		return super.onTouchEvent(event);
	}

	private void touchActionMove(MotionEvent event) {
		// A null flag means the content check has not run yet, and the drag is still allowed.
		if (possibleToScrollVertically == null || possibleToScrollVertically) {
			float delta = updateCalculations(event);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				touchActionMovePreICS(event, delta);
			} else {
				touchActionMove(event, delta);
			}
		}
	}

	@TargetApi(14)
	private void touchActionMove(MotionEvent event, float delta) {
		boolean isListViewAtTop = !recyclerView.canScrollVertically(-1);
		moveSecondView(delta, isListViewAtTop);
		moveFirstViewAndListView();
		forwardTouchEventToListView(event, isListViewAtTop);
	}

	@TargetApi(11)
	private void moveSecondView(float delta, boolean isListViewAtTop) {
		// Upward drags move the header up until it is fully hidden at minus its height, clamped
		// there. Downward drags bring it back only while the list is at its top, clamped at 0.
		// Example: height 200, y -180, delta -30 gives -210, which is clamped to -200.
		if (delta < 0 && headerView.getY() > -headerView.getHeight()) {
			headerView.setY(headerView.getY() + delta);
			if (headerView.getY() < -headerView.getHeight()) {
				headerView.setY(-headerView.getHeight());
			}
		} else if (delta > 0 
				&& headerView.getY() < 0
				&& isListViewAtTop) {
			headerView.setY(headerView.getY() + delta);
			if (headerView.getY() > 0) {
				headerView.setY(0);
			}
		}
	}

	@TargetApi(11)
	private void moveFirstViewAndListView() {
		// Keeps the list's top at the header's bottom; header y -50 with height 200 puts the list
		// at 150.
		recyclerView.setY(headerView.getY() + (float) headerView.getHeight());
	}

	@TargetApi(11)
	private void forwardTouchEventToListView(MotionEvent event, boolean isListViewAtTop) {
		// The list is at y 0 only when the header is fully hidden. So this branch holds while the
		// header is partly shown and the list is at its top, and the drag keeps moving the header
		// without reaching the list.
		if (recyclerView.getY() != 0 && isListViewAtTop 
				&& headerView.getY() != 0) {
			/*
			 * Make sure header view is fully hidden before we forward touch events
			 */
			redirectTouchToListChild = false;
		} else {
			if (!redirectTouchToListChild) {
				// lastMoveEvent already holds a copy of this very event from updateCalculations,
				// so the synthetic down lands at the current point and the list starts its drag
				// there without a jump.
				lastActionDown.setLocation(lastMoveEvent.getX(),
										   lastMoveEvent.getY());
				recyclerView.onTouchEvent(lastActionDown);
			}
			redirectTouchToListChild = true;
			recyclerView.onTouchEvent(event);
		}
	}

	private float updateCalculations(MotionEvent event) {
		MotionEvent lastEvent = lastMoveEvent;
		lastMoveEvent = MotionEvent.obtain(event);
		if (lastEvent == null) {
			lastEvent = lastActionDown;
		}
		// Positive means moving down. Example: a down at y 500 and a first move at 470 give -30,
		// pushing the header up 30px.
		float delta = event.getY() - lastEvent.getY();
		return delta;
	}

	private void touchActionMovePreICS(MotionEvent event, float delta) {
		if (delta < 0) {
			// Without translation the header is simply hidden on an upward drag and shown on any
			// other, and every move goes straight to the list.
			headerView.setVisibility(View.GONE);
		} else {
			headerView.setVisibility(View.VISIBLE);
		}
		recyclerView.onTouchEvent(event);
	}

	private void actionUpPreICS(MotionEvent event) {
		recyclerView.onTouchEvent(event);
	}

	private void touchActionUp(MotionEvent event) {
		lastMoveEvent = null;
		lastActionDown = null;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			actionUpPreICS(event);
		} else {
			actionUp(event);
		}
	}

	@TargetApi(14)
	private void actionUp(MotionEvent event) {
		// Only a gesture already handed to the list gets the up or cancel, which ends the list's
		// own drag; the flag is then reset for the next gesture.
		if (redirectTouchToListChild) {
			recyclerView.onTouchEvent(event);
			redirectTouchToListChild = false;
		}
	}

	/*
	 * Intercept vertical drags beyond the touch slop unless they are
	 * already being redirected to the list
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Computed lazily on the first touch, by which point both children are bound and laid out.
		if (possibleToScrollVertically == null) {
			updateNeedToScrollVertically();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastActionDown = MotionEvent.obtain(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y is used. Once the drag passes the scaled touch slop, returning true
			// takes the gesture from the children, and later events arrive in onTouchEvent.
			float distanceMoved = Math.abs(ev.getRawY() - lastActionDown.getRawY());
			if (distanceMoved > ViewConfiguration.get(getContext()).getScaledTouchSlop()
					&& !redirectTouchToListChild) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void updateNeedToScrollVertically() {
		possibleToScrollVertically = false;
		// An empty adapter leaves the flag false, so the header never moves.
		if (recyclerView.getAdapter().getItemCount() > 0) {
			possibleToScrollVertically = contentIsLargerThanHeight(
																   calculateRealListHeight());
		}
	}

	private int calculateRealListHeight() {
		// fixListHeight added the header height to the list, so subtracting it gives the list area
		// with the header shown, e.g. 1000 - 200 = 800.
		return (recyclerView.getHeight() - headerView.getHeight());
	}

	private boolean contentIsLargerThanHeight(int availableHeight) {
		int totalHeight = 0;
		// Only attached children are counted; getChildAt returns null past them and those slots
		// are skipped. Example: 300px rows against 800px exceed it on the third row and return
		// true.
		for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
			View view = recyclerView.getChildAt(i);
			if (view != null) {
				totalHeight += view.getHeight();
			}
			if (totalHeight > availableHeight) {
				return true;
			}
		}
		return false;
	}


}
