/*
 * Animation that raises alpha linearly from fully transparent to fully opaque as it runs.
 */
package no.brirotra.planner.routedirections;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FadeInAnimation extends Animation {

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Alpha follows the interpolated time directly, e.g. 0.25 gives alpha 0.25 and 1.0 gives
        // fully opaque.
        float alpha = 1f * interpolatedTime;
        t.setAlpha(alpha);
    }

}
