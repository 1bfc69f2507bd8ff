package com.norneno.presentation.animation;

import android.view.View;

/**
 * Swaps two views: the shown one shrinks and fades out, then the other grows and fades in. Ends
 * with viewToShow VISIBLE and viewToHide GONE.
 */
public class ScaleAndFadeAnimation {

    private static final int ANIMATION_DURATION = 150;
    private static final float MIN_SCALE = 0.8f;

    public void run(View viewToShow, View viewToHide) {
        viewToShow.animate().cancel();
        viewToHide.animate().cancel();
        viewToHide.animate().alpha(0f).scaleX(MIN_SCALE).scaleY(MIN_SCALE).setDuration(ANIMATION_DURATION)
                .withEndAction(() -> {
                    viewToHide.setVisibility(View.GONE);
                    setState(viewToHide, 1f, 1f);
                    setState(viewToShow, 0f, MIN_SCALE);
                    viewToShow.setVisibility(View.VISIBLE);
                    viewToShow.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION);
                });
    }

    private static void setState(View view, float alpha, float scale) {
        view.setAlpha(alpha);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
