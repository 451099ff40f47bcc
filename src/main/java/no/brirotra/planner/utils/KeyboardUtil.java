package no.brirotra.planner.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.lang.ref.WeakReference;

/**
 * Pads the bottom of the content view by the gap between the screen height and the bottom of the
 * visible window frame. This keeps content above the soft keyboard.
 */
public class KeyboardUtil {

    private WeakReference<View> weakDecorView;
    private WeakReference<View> weakContentView;

    //Track your global layout listener so you can remove it later.
    ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @SuppressWarnings("deprecation")
        @Override
        public void onGlobalLayout() {

            Rect r = new Rect();
            int heightDiff;

            View decorView = weakDecorView.get();
            View contentView = weakContentView.get();

            if (decorView != null && contentView != null) {
            //To get the accurate screen height of the device.
            decorView.getWindowVisibleDisplayFrame(r);
            // Example: heightPixels 2000 and frame bottom 1200 give 800 px of bottom padding.
            heightDiff = decorView.getContext().getResources().getDisplayMetrics().heightPixels - r.bottom;

            if (heightDiff != 0) {

                // A negative gap, where the frame extends past heightPixels, becomes zero padding.
                if (heightDiff < 0) {
                    heightDiff = 0;
                }
                // Padding is set only when it changes, which avoids a relayout on every layout
                // pass. Left, top and right padding are always reset to 0.
                if (contentView.getPaddingBottom() != heightDiff) {
                    // set the paddingBottom as height difference.
                    contentView.setPadding(0, 0, 0, heightDiff); // left, top ,right, bottom
                }
            } else {

                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }
            }
        }
    };

    /*
     * Remember to remove the listener or else it will cause memory leak.
     */
    public KeyboardUtil(Activity act, View contentView) {
        // The listener is registered straight away, while the decor view is still strongly held by
        // the window.
        weakDecorView = new WeakReference<>(act.getWindow().getDecorView());
        weakContentView = new WeakReference<>(contentView);
        View decorView = weakDecorView.get();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }


    /*
     * Hides the soft keyboard for the currently focused view
     */
    public static void hideKeyboard(Activity activity) {

        // Does nothing without an activity or a focused view, because the window token comes from
        // the focused view.
        if ((activity!=null) && (activity.getCurrentFocus() != null)) {

            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /*
     * Dispose the listener to not cause memory leak
     */
    public void disable() {
        View decorView = weakDecorView.get();
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    /**
     * Registers the listener again after disable(). It does nothing once the decor view has been
     * collected.
     */
    public void enable() {
        View decorView = weakDecorView.get();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }
}
