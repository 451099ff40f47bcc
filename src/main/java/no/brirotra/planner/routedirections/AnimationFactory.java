/*
 * Builds two kinds of view animation: a short fade-in applied to each ListView row when the list
 * lays out, and a cross-fade that shows one view while hiding another, which becomes an instant
 * visibility swap below API level 12.
 */
package no.brirotra.planner.routedirections;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;

public class AnimationFactory {

	public static void createFadeItemAnimations(ListView listView) {
		FadeInAnimation fadeInAnimation = new FadeInAnimation();
		// Each row fades in over 100 ms, and the controller applies this to each child the next
		// time the list lays out.
		fadeInAnimation.setDuration(100);
		
		LayoutAnimationController lac = new LayoutAnimationController(
				fadeInAnimation);
		lac.setInterpolator(new AccelerateDecelerateInterpolator());
		listView.clearAnimation();
		listView.setLayoutAnimation(lac);
	}

	public static void crossFadeViews(View viewA, View viewB) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            crossFadePostHoneycomb(viewA, viewB);
        } else {
            crossFadePreHoneycomb(viewA, viewB);
        }
	}

	private static void crossFadePreHoneycomb(View viewA, View viewB) {
		viewA.setVisibility(View.VISIBLE);
        viewB.setVisibility(View.GONE);
	}

	@TargetApi(12)
	private static void crossFadePostHoneycomb(final View viewA, final View viewB) {
		int shortAnimationDuration = 500;
		// viewA starts fully transparent before it is made visible, so it does not flash at full
		// opacity before the fade begins.
		viewA.setAlpha(0f);
        viewA.setVisibility(View.VISIBLE);
        viewA.animate()
                .alpha(1f)
                .setDuration(shortAnimationDuration)
                .setListener(null);

        viewB.animate()
                .alpha(0f)
                .setDuration(shortAnimationDuration)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                    	viewB.setVisibility(View.GONE);
                    }
                });
	}
}
