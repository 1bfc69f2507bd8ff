/*
 * Shows one food category in a FoodMenuFragment and closes when that fragment asks for the basket.
 * The category travels as an intent extra set by startActivityForResult. Without that extra,
 * onCreate finishes at once. addFoodMenuFragment reuses a fragment found by tag, so a recreated
 * activity does not add a second one.
 */
package com.norneno.presentation.feature.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment;

/**
 * Shows the foods of one category. RESULT_OK means the user asked for the basket.
 */
public class FoodsMenuActivity extends NorneNoBaseActivity {

    /**
     * Extra key shared by startActivityForResult and onCreate.
     */
    private static final String KEY_CATEGORY = "KEY_CATEGORY";

    public static void startActivityForResult(Activity activity, CategoryFood categoryFood, int requestCode) {
        Intent intent = new Intent(activity, FoodsMenuActivity.class);
        intent.putExtra(KEY_CATEGORY, categoryFood);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        // Read with getSerializableExtra, so the category must be stored as a Serializable.
        CategoryFood category = (CategoryFood) getIntent().getSerializableExtra(KEY_CATEGORY);
        if (category == null) {
            finish();
        } else {
            addFoodMenuFragment(category);
        }
    }

    void addFoodMenuFragment(CategoryFood category) {
        FoodMenuFragment fragment = (FoodMenuFragment) getFragmentManager().findFragmentByTag(FoodMenuFragment.TAG);
        // setFoods runs only for a newly made fragment; a fragment found by tag is not given the
        // category again.
        if (fragment == null) {
            fragment = FoodMenuFragment.getInstance();
            fragment.setFoods(category);
            // Committing with state loss allowed avoids an exception if the activity's state has
            // already been saved.
            getFragmentManager().beginTransaction().replace(R.id.frame_layout, fragment, FoodMenuFragment.TAG).commitAllowingStateLoss();
        }
        // Set in both cases, so a fragment restored after recreation still reaches the basket.
        fragment.setListener(FoodsMenuBasketListener.create(this));
    }

    void goToBasket() {
        // Only the result code is set; no Intent data goes back.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
