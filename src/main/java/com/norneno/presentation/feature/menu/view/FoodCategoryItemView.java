/*
 * Shows a food category row with a name label and an arrow icon that signals expanded or collapsed
 * state. After the layout is inflated, it finds both child views and builds two reusable 200 ms
 * rotation animations that pivot on the arrow's center. populate fills the label, setRotationArrow
 * snaps the arrow to 90 or 0 degrees without animating, and startAnimationArrow plays one of the
 * prepared rotations. All three rely on onFinishInflate having run first, because the view fields
 * stay null until then.
 */
package com.norneno.presentation.feature.menu.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryFood;

public class FoodCategoryItemView extends LinearLayout {
    private static final int DURATION = 200;
    private static final float CENTER_POSITION = 0.5f;
    private static final float ROTATED_POSITION = 90f;
    private static final float INITIAL_POSITION = 0.0f;

    private TextView nameTextView;
    private ImageView arrowImageView;
    private RotateAnimation animationArrow;
    private RotateAnimation animationArrowReverse;

    public FoodCategoryItemView(Context context) {
        super(context);
    }

    public FoodCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FoodCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from Lollipop on, so this constructor
     * is marked for that API level.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FoodCategoryItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        nameTextView = (TextView) findViewById(R.id.category_name);
        arrowImageView = (ImageView) findViewById(R.id.category_arrow);

        // Starts 90 degrees ahead and winds back to zero extra rotation. fillAfter keeps the final
        // frame, so the arrow does not jump back when the animation ends.
        animationArrow = new RotateAnimation(ROTATED_POSITION, INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF, CENTER_POSITION, Animation.RELATIVE_TO_SELF, CENTER_POSITION);
        animationArrow.setDuration(DURATION);
        animationArrow.setFillAfter(true);

        // Mirrors the forward animation, starting 90 degrees the other way and ending at the same
        // resting angle.
        animationArrowReverse = new RotateAnimation(-ROTATED_POSITION, INITIAL_POSITION,
                Animation.RELATIVE_TO_SELF, CENTER_POSITION, Animation.RELATIVE_TO_SELF, CENTER_POSITION);
        animationArrowReverse.setDuration(DURATION);
        animationArrowReverse.setFillAfter(true);
    }

    public void populate(CategoryFood categoryFood) {
        nameTextView.setText(categoryFood.getName());
    }

    public void setRotationArrow(boolean isExpanded) {
        arrowImageView.setRotation(isExpanded ? ROTATED_POSITION : INITIAL_POSITION);
    }

    public void startAnimationArrow(boolean isExpanded) {
        arrowImageView.startAnimation(isExpanded ? animationArrow : animationArrowReverse);
    }
}
