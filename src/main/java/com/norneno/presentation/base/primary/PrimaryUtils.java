/*
 * Static helpers that tint a drawable with the app's primary text colour. The drawable comes
 * either from a resource id or from a toolbar's navigation icon, and both paths go through one
 * MULTIPLY colour filter.
 */
package com.norneno.presentation.base.primary;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;

import com.norneno.R;

/**
 * Класс предназначен для помощи в создании кнопок с главным цветом приложения
 */

public final class PrimaryUtils {

    private PrimaryUtils() {
    }

    /**
     * Заливает картинку главным цветом
     */
    public static Drawable getTextPrimaryButton(Context context, int drawableId) {
        // mutate gives this drawable its own state, so tinting it leaves other drawables loaded
        // from the same resource untouched.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId).mutate();
        return makePrimaryDrawable(context, drawable);
    }

    /**
     * Заливает иконку главным цветом для toolBar
     */
    public static void makePrimaryToolBar(Toolbar toolbar) {
        Drawable icon = toolbar.getNavigationIcon();
        icon = makePrimaryDrawable(toolbar.getContext(), icon);
        toolbar.setNavigationIcon(icon);
    }

    private static Drawable makePrimaryDrawable(Context context, Drawable drawable) {
        int primaryTextColor = ContextCompat.getColor(context, R.color.text_color_primary);
        // MULTIPLY multiplies each pixel by the colour, so white areas take the colour fully and
        // transparent areas stay transparent.
        drawable.setColorFilter(primaryTextColor, PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

}
