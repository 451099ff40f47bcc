/*
 * Reads the system status bar height from the platform dimen resource and applies it as extra top
 * margin or as top padding, so content sits below the status bar. A missing resource yields 0,
 * which means no offset.
 */
package no.brirotra.planner.utils.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup

object StatusBarHelper {

    //region Fields
    /**
     * Adjusts the margins of a view to account for the height of the system status bar.
     *
     * @param view The view to adjust margins for.
     */
    @JvmStatic
    fun adjustTopMarginForStatusBar(view: View) {
        val layoutParams = view.layoutParams

        // Views whose layout params carry no margins, or that have no params yet, are left
        // untouched. The height is added to the current margin, so 16px plus 63px gives 79px, and
        // each call adds it again.
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val statusBarHeight = getStatusBarHeight(view.context)
            val topMargin = layoutParams.topMargin
            layoutParams.setMargins(
                layoutParams.leftMargin,
                topMargin + statusBarHeight,
                layoutParams.rightMargin,
                layoutParams.bottomMargin)

            view.requestLayout()
        }
    }

    @JvmStatic
    fun initPaddingTop(view: View) {
        // Below API 23 nothing changes. Otherwise all existing padding is replaced, with left,
        // right and bottom set to 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            view.setPadding(0, getStatusBarHeight(view.context), 0, 0)
        }
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun getStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the name is not found, which maps to a height of 0.
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
    //endregion
}
