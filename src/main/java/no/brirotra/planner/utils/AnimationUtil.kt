/*
 * Animates the height of a view as it collapses or expands, and makes two views take turns being
 * shown. Both collapse and expand use an AlphaAnimation subclass that also rewrites
 * layoutParams.height on every frame and reports willChangeBounds, so the layout follows the
 * animation. Both last EXPAND_COLLAPSE_ANIM_TIME. The blinking helper restarts itself on every
 * cycle.
 */
package no.brirotra.planner.utils

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.core.view.ViewCompat

object AnimationUtil {
    /**
     * Milliseconds taken by both the collapse and the expand animation.
     */
    private const val EXPAND_COLLAPSE_ANIM_TIME = 200

    @JvmStatic
    fun collapseIntermediateStopsWithAnimation(view: View, action: Action? = null) {
        // The height is read once at the start and shrinks linearly: with 300 px and
        // interpolatedTime 0.25, the frame sets 300 - 75 = 225.
        val initHeight = view.measuredHeight
        val animation: Animation = object : AlphaAnimation(0.5f, 0f) {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                super.applyTransformation(interpolatedTime, t)
                // On the last frame the view becomes GONE rather than being set to height 0, so it
                // takes no space afterwards.
                if (interpolatedTime == 1f) {
                    view.visibility = View.GONE
                } else {
                    view.layoutParams.height = initHeight - (initHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }
            }

            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        animation.duration = EXPAND_COLLAPSE_ANIM_TIME.toLong()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}
            // Runs only once the animation has ended, so the action sees the view already GONE.
            override fun onAnimationEnd(animation: Animation) {
                action?.execute()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view.startAnimation(animation)
    }

    @JvmStatic
    fun expandIntermediateStopsWithAnimation(view: View) {
        // Measures at the parent's exact width with unbounded height to get the natural height;
        // the parent must be a View or the cast throws.
        view.measure(View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        // Does nothing when the view is already shown, so calling it twice does not restart the
        // animation.
        if (!view.isShown) {
            val targetHeight = view.measuredHeight

            // The view starts at height 0 before it is made visible, so it appears without first
            // jumping to full size.
            view.layoutParams.height = 0
            view.visibility = View.VISIBLE
            val animation: Animation = object : AlphaAnimation(0.0f, 0.5f) {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    super.applyTransformation(interpolatedTime, t)
                    if (interpolatedTime == 1f) {
                        // At the end the height goes back to WRAP_CONTENT so later content changes
                        // still resize the view, and the view's own alpha is set to 1 because the
                        // animation only reaches 0.5.
                        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        view.alpha = 1.0f
                    } else {
                        // Grows linearly: a target of 200 px at interpolatedTime 0.5 gives 100 px.
                        view.layoutParams.height = (targetHeight * interpolatedTime).toInt()
                    }
                    view.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            animation.duration = EXPAND_COLLAPSE_ANIM_TIME.toLong()
            view.startAnimation(animation)
        }
    }

    /**
     * Repeatedly swaps the visibility between two views, each time after the given duration
     *
     * @param showing  View made invisible when the duration has passed
     * @param hiding   View made visible when the duration has passed
     * @param duration duration of the animation
     */
    @JvmStatic
    fun runBlinkingViewsAnimation(showing: View, hiding: View, duration: Long = 2000L) {
        // No property is animated, so the animator only acts as a timer. The end action swaps the
        // two views and calls itself with the roles reversed, and the cycle never stops by itself.
        ViewCompat.animate(showing)
                .setDuration(duration)
                .withEndAction {
                    showing.visibility = View.INVISIBLE
                    hiding.visibility = View.VISIBLE
                    runBlinkingViewsAnimation(hiding, showing, duration)
                }.start()
    }
}
