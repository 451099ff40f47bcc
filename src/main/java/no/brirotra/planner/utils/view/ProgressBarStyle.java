/*
 * Static helpers that tint a ProgressBar's indeterminate and progress drawables with one colour,
 * but only below API 23; on API 23 and later they do nothing. The first uses a fixed colour
 * resource and a context passed in; the second takes a colour resource id and uses the bar's own
 * context.
 */
package no.brirotra.planner.utils.view;

import android.content.Context;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import no.brirotra.planner.R;

public class ProgressBarStyle {
    /**
     * Tints the progress bar on API levels below 23.
     */
    public static void styleProgressBar(Context context, ProgressBar progressBar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            int primaryColor = ContextCompat.getColor(context, R.color.assuredActionPrimary);
            // Either drawable may be missing, so each one is checked before it is tinted.
            if (progressBar.getIndeterminateDrawable() != null) {
                // SRC_IN keeps the drawable's shape and alpha but replaces its colour.
                progressBar.getIndeterminateDrawable().setColorFilter(
                        primaryColor,
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            }
            if (progressBar.getProgressDrawable() != null) {
                progressBar.getProgressDrawable().setColorFilter(
                        primaryColor,
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            }
        }
    }

    /**
     * colorResId must be a colour resource, because ContextCompat.getColor resolves it.
     */
    public static void styleProgressBar(ProgressBar progressBar, int colorResId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Context context = progressBar.getContext();
            int color = ContextCompat.getColor(context, colorResId);

            if (progressBar.getIndeterminateDrawable() != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(
                        color,
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            }

            // Tinted separately from the indeterminate drawable, so a bar with only one of the two
            // still gets tinted.
            if (progressBar.getProgressDrawable() != null) {
                progressBar.getProgressDrawable().setColorFilter(
                        color,
                        android.graphics.PorterDuff.Mode.SRC_IN
                );
            }
        }
    }
}
