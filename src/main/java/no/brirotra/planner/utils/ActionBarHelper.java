/*
 * Adjusts appcompat action bars: it swaps or hides the icon, enables up navigation and resets the
 * layout of navigation tabs. removeTabViewWeight finds the action bar container in the window's
 * views through a resource name looked up at runtime. It takes that container's
 * ScrollingTabContainerView child and its first child as the tab row. It then gives each tab zero
 * weight and a minimum width of a quarter of the screen, and a missing view at any step leaves the
 * tabs unchanged.
 */
package no.brirotra.planner.utils;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.appcompat.widget.ScrollingTabContainerView;
import androidx.appcompat.widget.LinearLayoutCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import no.brirotra.planner.R;

public class ActionBarHelper {

    public static void removeIcon(ActionBar actionBar) {
        // A transparent colour resource is set as the icon, so nothing visible is drawn there.
        actionBar.setIcon(android.R.color.transparent);
    }

    public static void setHomeAsUp(ActionBar actionBar) {
        actionBar.setIcon(R.drawable.ic_home);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public static void removeTabViewWeight(AppCompatActivity activity) {
        ActionBarContainer actionBar = getActionBarView(activity);

        if (actionBar != null) {
            ScrollingTabContainerView tabContainerView = getTabContainer(actionBar);

            if (tabContainerView != null) {

                LinearLayoutCompat tabLayout = (LinearLayoutCompat) tabContainerView.getChildAt(0);

                if (tabLayout != null) {

                    // Integer quarter of the screen width in pixels; for example, 1080 gives 270
                    // and 1081 also gives 270.
                    int width = getScreenWidth(activity) / 4;

                    for (int i = 0; i < tabLayout.getChildCount(); i++) {
                        View view = tabLayout.getChildAt(i);

                        if (view != null) {
                            // Weight 0 with wrap_content width stops tabs from stretching to share
                            // the row; four tabs at the minimum width span the screen.
                            view.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    0));
                            view.setMinimumWidth(width);
                        }
                    }

                    // When enabled, the row would size every tab to its widest one.
                    tabLayout.setMeasureWithLargestChildEnabled(false);
                }
            }
        }
    }

    private static int getScreenWidth(AppCompatActivity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }

    public static ActionBarContainer getActionBarView(AppCompatActivity activity) {
        Window window = activity.getWindow();
        View v = window.getDecorView();
        // The id is looked up by name at runtime rather than through R; a view that is missing or
        // is not an ActionBarContainer gives null.
        int resId = activity.getResources().getIdentifier("action_bar_container", "id", activity.getPackageName());

        View actionBar = v.findViewById(resId);
        if (actionBar != null && actionBar instanceof ActionBarContainer) {
            actionBar = (ActionBarContainer) actionBar;
        } else {
            actionBar = null;
        }

        return (ActionBarContainer) actionBar;
    }

    /**
     * Returns the first direct child that is a ScrollingTabContainerView, or null when there is
     * none.
     */
    private static ScrollingTabContainerView getTabContainer(ActionBarContainer actionBar) {
        ScrollingTabContainerView tabContainerView = null;

        for (int i = 0; i < actionBar.getChildCount(); i++) {
            View child = actionBar.getChildAt(i);

            if (child == null)
                continue;

            if (child instanceof ScrollingTabContainerView) {
                tabContainerView = (ScrollingTabContainerView) child;
                break;
            }
        }

        return tabContainerView;
    }
}
