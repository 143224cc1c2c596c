/*
 * Plays a grow-and-fade animation on a tapped view with the NineOldAndroids animator, then puts
 * the view back to its normal look. Once that is done it passes the view to an optional
 * ClickAnimation callback, so the click action runs only after the animation ends.
 */
package com.ixneza.application;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class ClickAnimUtil {
	public static void animateClickView(final View v, final ClickAnimation callback)
    {
        // Doubles the size on both axes while fading to fully transparent; the listener below
        // undoes all three changes.
        ViewPropertyAnimator.animate(v)
                .scaleX(2f)
                .scaleY(2f)
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The scale and alpha are reset before the callback runs, so the callback
                        // sees the view at normal size and fully visible.
                        ViewHelper.setScaleX(v, 1);
                        ViewHelper.setScaleY(v, 1);
                        ViewHelper.setAlpha(v, 1);
                        if (callback != null) {
                            callback.onClick(v);
                        }
                        super.onAnimationEnd(animation);
                    }
                });
    }
    public interface ClickAnimation {
        public abstract void onClick(View v);
    }
}
