package no.brirotra.planner.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * View calls whose form differs between Android versions.
 */
public final class ViewCompatibilityFunctions {

    private ViewCompatibilityFunctions() {
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
