package com.tortevio.aquarius.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Screen-size helpers of the in-house library.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    /**
     * Density-independent pixels to whole pixels of this screen.
     */
    public static int dpToPixels(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getDpInPixels(Context context, int dp) {
        return dpToPixels(context.getResources(), dp);
    }
}
