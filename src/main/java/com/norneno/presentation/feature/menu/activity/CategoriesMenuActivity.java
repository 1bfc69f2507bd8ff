/*
 * Hosts a CategoriesMenuFragment for one category passed in the launching intent. It returns
 * RESULT_OK to the caller when that fragment asks to go to the basket. Callers open it through
 * startActivityForResult, which puts the category into the extras. onCreate reads the category
 * back and either attaches the fragment or closes at once.
 */
package com.norneno.presentation.feature.menu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.base.fragment.BaseMenuFragment;
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment;

public class CategoriesMenuActivity extends NorneNoBaseActivity {

    private static final String KEY_CATEGORY = "KEY_CATEGORY";

    /**
     * The caller's onActivityResult receives requestCode together with the result set in
     * addCategoriesMenu.
     */
    public static void startActivityForResult(Activity activity, CategoryFood categoryFood, int requestCode) {
        Intent intent = new Intent(activity, CategoriesMenuActivity.class);
        intent.putExtra(KEY_CATEGORY, categoryFood);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_layout);
        CategoryFood category = (CategoryFood) getIntent().getSerializableExtra(KEY_CATEGORY);
        // With no category there is nothing to show, so the activity closes and the caller gets
        // the default RESULT_CANCELED.
        if (category == null) {
            finish();
        } else {
            addCategoriesMenu(category);
        }
    }

    private void addCategoriesMenu(CategoryFood parent) {
        // After recreation the fragment manager may already hold the fragment under TAG. Reusing
        // it avoids adding a second copy and keeps its restored state.
        CategoriesMenuFragment menuFragment = (CategoriesMenuFragment) getFragmentManager().findFragmentByTag(CategoriesMenuFragment.TAG);
        if (menuFragment == null) {
            menuFragment = CategoriesMenuFragment.getInstance();
            menuFragment.setParentCategory(parent);
            // This commits even if the activity state has already been saved, and accepts that the
            // transaction may be lost.
            getFragmentManager().beginTransaction().replace(R.id.frame_layout, menuFragment, CategoriesMenuFragment.TAG).commitAllowingStateLoss();
        }
        // Set for a restored fragment too, which comes back without its listener.
        menuFragment.setListener(new BaseMenuFragment.Listener() {
            @Override
            public void onGoToBasket() {
                // This is the only path that reports RESULT_OK. Leaving any other way keeps the
                // default cancelled result.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }
}
