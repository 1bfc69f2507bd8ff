/*
 * Applies each ingredient category's selection rules when ingredients are added or removed, then
 * totals and validates the chosen counts. The counts live on the Ingredient objects, so
 * addIngredient and removeIngredient change state that the counting and checking methods later sum
 * per category. The optional listener is told after each change so a view can redraw.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.R;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.presentation.feature.ingredient.view.AbsIngredientView;

public class IngredientsManager {

    /**
     * Add ingredient.
     *
     * @param ingredient Ingredient
     * @return error
     */
    public int addIngredient(CategoryIngredient categoryIngredient, Ingredient ingredient, AbsIngredientView.NotifyListener notifyListener) {
        // Zero means success; otherwise it holds a string resource id the caller can show.
        int errorMsg = 0;

        switch (categoryIngredient.getSelectType()) {
            case ALL_UNLIMITED:
                ingredient.incCount();
                break;
            // Setting instead of incrementing keeps the ingredient at 1 however often it is added.
            case ALL_ONE:
                ingredient.setCount(1);
                break;
            case ONE_UNLIMITED:
                // Increments only when this ingredient is already chosen or nothing in the
                // category is. For example, with another ingredient at count 2, nothing changes
                // and the error id is returned, yet the listener below is still notified.
                if (ingredient.getCount() > 0 || isNotExistIngredients(categoryIngredient)) {
                    ingredient.incCount();
                } else {
                    errorMsg = R.string.error_choose_one_unlimited;
                }
                break;
            case ONE_ONE:
                // Clearing every count in the category first makes the new pick replace the
                // previous one.
                for (Ingredient i : categoryIngredient.getIngredients()) {
                    i.setCount(0);
                }
                ingredient.incCount();
                break;
            default:
                // Unknown select type: nothing changed, no notification
                return errorMsg;
        }

        if (notifyListener != null)
            notifyListener.onNotifyItemChanged();

        return errorMsg;
    }

    /**
     * Remove ingredient.
     *
     * @param ingredient Ingredient
     */
    public void removeIngredient(Ingredient ingredient, AbsIngredientView.NotifyListener notifyListener) {
        // No select-type rule applies on removal; the count is decremented directly.
        ingredient.decCount();

        if (notifyListener != null)
            notifyListener.onNotifyItemChanged();
    }

    /**
     * No one Ingredient of CategoryIngredient.
     *
     * @return true, if no one
     */
    private boolean isNotExistIngredients(CategoryIngredient categoryIngredient) {
        // Returns false on the first positive count, so an empty category, or one where nothing is
        // chosen, yields true.
        for (Ingredient ingredient : categoryIngredient.getIngredients()) {
            // Exist ingredient, so return false
            if (ingredient.getCount() > 0)
                return false;
        }

        return true;
    }

    /**
     * Count total ingredients of parameter.
     *
     * @return count ingredients
     */
    public int getIngredientsCount(FoodParameter parameter) {
        int cnt = 0;

        if (parameter.isHaveIngredients()) {
            for (CategoryIngredient categoryIngredient : parameter.getCategoryIngredients()) {
                cnt += getIngredientsCount(categoryIngredient);
            }
        }

        return cnt;
    }

    /**
     *
     * @param context context
     * @param food food
     * @return null - if error not found, or String error
     */
    public String checkCountRequiresIngredients(Context context, Food food) {
        // Returns the message for the first category outside its limits, checking the minimum
        // before the maximum; a limit of 0 or less is not enforced. For example, min 2 with one
        // ingredient at count 1 gives the minimum message formatted with the category name and 2.
        // Null means every limit holds.
        if (food.isHaveIngredient()) {
            for (CategoryIngredient categoryIngredient : food.getChosenParameter().getCategoryIngredients()) {
                int min = categoryIngredient.getMinimumCount();
                int max = categoryIngredient.getMaximumCount();
                int currentCount = getIngredientsCount(categoryIngredient);

                if (min > 0 && currentCount < min)
                    return String.format(context.getString(R.string.error_minimum_ingredients), categoryIngredient.getName(), min);
                if (max > 0 && currentCount > max)
                    return String.format(context.getString(R.string.error_maximum_ingredients), categoryIngredient.getName(), max);
            }
        }

        return null;
    }

    /**
     * Sums counts, not distinct ingredients, so one ingredient at count 3 adds 3.
     */
    private int getIngredientsCount(CategoryIngredient categoryIngredient) {
        int cnt = 0;

        for (Ingredient ingredient : categoryIngredient.getIngredients()) {
            cnt += ingredient.getCount();
        }

        return cnt;
    }

    public boolean validateRequiredIngredients(Food food) {
        // Optional categories are never checked; the first required category with a zero total
        // makes the result false.
        for (CategoryIngredient categoryIngredient : food.getChosenParameter().getCategoryIngredients()) {
            // Category required and exist ingredients ?
            if (categoryIngredient.isRequired() && getIngredientsCount(categoryIngredient) == 0)
                return false;
        }

        return true;
    }
}
