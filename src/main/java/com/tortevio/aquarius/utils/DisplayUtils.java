package com.tortevio.aquarius.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class DisplayUtils {

    public static int dpToPixels(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getDpInPixels(Context context, int dp) {
        return dpToPixels(context.getResources(), dp);
    }
}
