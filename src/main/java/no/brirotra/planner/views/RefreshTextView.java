/*
 * Banner text view that slides up out of sight and back in, and uses its tag as a flag for an
 * error state that a tap can dismiss. On API 14 and later, hiding moves the view's y to minus its
 * height and showing animates y back to 0, while visibility stays as it was. Older versions switch
 * between GONE and VISIBLE instead.
 */
package no.brirotra.planner.views;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

public class RefreshTextView extends TextView {

    private static final int ANIMATION_DURATION_MS = 150;

    public RefreshTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAnimated() {
        if (getVisibility() != GONE) {
            // Clears the error flag, so a later tap does not try to hide the view again.
            setTag(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                animate().y(-getHeight())
                        .setDuration(ANIMATION_DURATION_MS)
                        .setInterpolator(new AccelerateInterpolator())
                        .start();
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * Defers hiding to the first pre-draw, because getHeight() is still 0 before layout and a y of
     * -0 would leave the view in place.
     */
    public void hideWhenMeasured() {
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        boolean result = super.onPreDraw();
        hideNoAnimationAccordingToVersion();
        // Removed after one run, so later frames do not hide the view again.
        getViewTreeObserver().removeOnPreDrawListener(this);
        return result;
    }

    private void hideNoAnimationAccordingToVersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            setY(-getHeight());
        } else {
            setVisibility(GONE);
        }
    }

    public void showAnimated() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            animate().y(0)
                    .setDuration(ANIMATION_DURATION_MS)
                    .setInterpolator(new DecelerateInterpolator())
                    .start();
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setAutoHideOnClick() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a view flagged by setErrorState hides on tap; taps on ordinary text do
                // nothing.
                if (getTag() != null) {
                    hideAnimated();
                    setTag(null);
                }
            }
        });
    }

    public void setErrorState(String errorMessage) {
        setText(errorMessage);
        // Any non-null tag marks the error state that the click listener checks.
        setTag(new Object());
    }
}
