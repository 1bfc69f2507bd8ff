/*
 * Animates a CostTextView from its last shown amount to a new one over 300 ms with linear timing.
 * The view's tag holds the last value as a Double: getCurrentDouble reads it, and every frame
 * writes it, so the next call starts where the previous one stopped. A missing or non-Double tag
 * starts the count from 0.
 */
package com.norneno.presentation.animation;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.norneno.presentation.base.view.CostTextView;

/**
 * Утилитный класс, для анимации текста числа
 */
public final class NumberAnimation {
    private static final int ANIMATION_DURATION = 300;

    private NumberAnimation() {

    }

    public static void animationNumber(final CostTextView textView, double sum) {
        // A whole amount such as 150.0 equals its floor and goes through the int overload, while
        // 149.5 is animated as a float.
        boolean checkIntSum = Math.floor(sum) == sum;
        if (checkIntSum) {
            animationNumber(textView, (int) sum);
            return;
        }

        double from = getCurrentDouble(textView);
        // If the target equals the current value, no animator is created.
        if (sum == from) return;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat((float) from, (float) sum);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            // The animator yields a Float, which is widened to double before it is stored so that
            // getCurrentDouble accepts the tag.
            double result = (float) animation.getAnimatedValue();
            textView.setCost(result);
            textView.setTag(result);
        });
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();
    }

    private static void animationNumber(final CostTextView textView, int sum) {
        double from = getCurrentDouble(textView);
        if (sum == from) return;

        // The start value is truncated, so a tag of 12.75 starts the count at 12.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) from, sum);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            int result = (int) animation.getAnimatedValue();
            textView.setCost(result);
            // Boxed as Double, not Integer, because getCurrentDouble only reads Double tags.
            textView.setTag((double) result);
        });
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.start();
    }

    private static double getCurrentDouble(TextView textView) {
        Object tag = textView.getTag();
        return tag != null && tag instanceof Double ? (double) textView.getTag() : 0;
    }
}
