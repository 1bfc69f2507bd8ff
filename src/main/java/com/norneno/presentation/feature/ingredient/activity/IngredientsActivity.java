/*
 * Lets the user pick ingredients for one food passed in the launch intent, listing the categories
 * of that food's chosen parameter. The apply button calls `finish(false)`, while back and toolbar
 * navigation call `finish(true)`. Both paths check the required ingredients through
 * `IngredientsManager`. A valid choice puts the food into the shared basket with `RESULT_OK`. An
 * invalid choice shows a toast: a forced exit then removes the food and returns `RESULT_CANCELED`,
 * while an unforced one keeps the screen open. Plus and minus clicks arrive through the inner
 * listener, which refuses changes while the shop is closed and pre-order mode is off.
 */
package com.norneno.presentation.feature.ingredient.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.norneno.R;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.SettingsPrefs;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.IngredientsManager;
import com.norneno.presentation.base.activity.NorneNoBaseActivity;
import com.norneno.presentation.base.primary.PrimaryUtils;
import com.norneno.presentation.feature.ingredient.adapter.CategoryIngredientsAdapter;
import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

import java.util.List;

public class IngredientsActivity extends NorneNoBaseActivity {

    private static final String EXTRA_FOOD = "EXTRA_FOOD";

    private Food food;

    private Basket basket;

    private IngredientsManager ingredientsManager = new IngredientsManager();

    private DeliveryManager deliveryManager = new DeliveryManager();


    /**
     * Launched from a fragment so that fragment's `onActivityResult` receives `requestCode`; the
     * food travels as a `Serializable` extra.
     */
    public static void startActivity(Fragment fragment, Food food, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), IngredientsActivity.class);
        intent.putExtra(EXTRA_FOOD, food);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_choose_ingredient);

        food = (Food) getIntent().getSerializableExtra(EXTRA_FOOD);
        // With no food there is nothing to edit, so the screen closes at once without setting a
        // result and without touching the basket.
        if (food == null) {
            finish();
        } else {
            // The basket lives on the `Application` object, which must be a `Globals`, so
            // additions here are seen by other screens.
            basket = ((Globals) getApplication()).getBasket();
            initView();
        }
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.choose_ingredients_toolbar);
        PrimaryUtils.makePrimaryToolBar(toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        RecyclerView recyclerView = (NorneNoRecyclerView) findViewById(R.id.choose_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(null);

        // The adapter edits ingredient counts on this same food object, which is what later goes
        // into the basket.
        List<CategoryIngredient> categories = food.getChosenParameter().getCategoryIngredients();
        CategoryIngredientsAdapter adapter = new CategoryIngredientsAdapter(categories, new IngredientsListener());
        recyclerView.setAdapter(adapter);

        View applyButton = findViewById(R.id.apply_ingredients_button);
        // Not forced, so a failed check only shows a toast and leaves the user on the screen to
        // correct the choice.
        applyButton.setOnClickListener(view -> finish(false));
    }

    @Override
    public void onBackPressed() {
        finish(true);
    }

    /**
     * An overload, not an override: `isForced` decides whether a failed check still closes the
     * screen.
     */
    public void finish(boolean isForced) {
        if (ingredientsManager.validateRequiredIngredients(food)) {
            checkCountAndFinish(isForced);
        } else {
            showMessage(String.format(getString(R.string.error_no_choose_required_ingredients), food.getName()));

            if (isForced) {
                finishWithCancelled();
            }
        }
    }

    private void checkCountAndFinish(boolean isForced) {
        // The manager returns a message describing the count problem; a null or empty string means
        // the counts are acceptable.
        String message = ingredientsManager.checkCountRequiresIngredients(this, food);
        if (TextUtils.isEmpty(message)) {
            finishWithOk();
        } else {
            showMessage(message);

            if (isForced) {
                finishWithCancelled();
            }
        }
    }

    public void finishWithOk() {
        // Adds the food with its edited ingredients before reporting success to the calling
        // fragment.
        basket.addFoodItem(food);
        setResult(RESULT_OK);
        super.finish();
    }

    public void finishWithCancelled() {
        // A forced exit with an invalid choice takes this food back out of the basket, so it is
        // not kept half-configured.
        basket.removeItem(food);
        setResult(RESULT_CANCELED);
        super.finish();
    }

    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private class IngredientsListener implements AbsIngredientView.Listener {

        @Override
        public void onPlusClick(CategoryIngredient categoryIngredient, Ingredient ingredient, AbsIngredientView.NotifyListener notifyListener) {
            // Edits are refused only when both conditions hold, so the shop being closed still
            // allows changes in pre-order mode.
            if (deliveryManager.checkInNotWork(IngredientsActivity.this) && !SettingsPrefs.isPreOrderMode(IngredientsActivity.this)) {
                showMessage(getString(R.string.error_shop_closed));
            } else {
                // A nonzero return is a string resource explaining the rejection; zero means the
                // ingredient was added, and only then is the analytics event sent.
                int resId = ingredientsManager.addIngredient(categoryIngredient, ingredient, notifyListener);

                if (resId != 0) {
                    showMessage(getString(resId));
                } else {
                    FoodItemEvents.addIngredient(IngredientsActivity.this);
                }
            }
        }

        @Override
        public void onMinusClick(Ingredient ingredient, AbsIngredientView.NotifyListener notifyListener) {
            if (deliveryManager.checkInNotWork(IngredientsActivity.this) && !SettingsPrefs.isPreOrderMode(IngredientsActivity.this)) {
                showMessage(getString(R.string.error_shop_closed));
            } else {
                // Minus at a count of zero does nothing, so no event is logged and the manager is
                // not called.
                if (ingredient.getCount() != 0) {
                    FoodItemEvents.removeIngredient(IngredientsActivity.this);
                    ingredientsManager.removeIngredient(ingredient, notifyListener);
                }
            }
        }
    }
}
