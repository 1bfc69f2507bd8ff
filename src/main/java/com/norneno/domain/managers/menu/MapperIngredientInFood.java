/*
 * Attaches ingredient categories to each food by looking up the food's group ids among the given
 * categories. The lookup uses a SparseArray keyed by category id, built once per call.
 */
package com.norneno.domain.managers.menu;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;

import java.util.List;

public class MapperIngredientInFood {
    public void map(List<Food> foods, List<CategoryIngredient> categoryIngredients) {
        // A null category list leaves all foods untouched, and so does a null id list on a single
        // food.
        if (categoryIngredients != null) {
            SparseArray<CategoryIngredient> categoriesIngredient = getGroupIngredient(categoryIngredients);
            for (Food food : foods) {
                if (food.getIngredientGroupsId() != null) {
                    // Unknown ids are dropped and the food's id order is kept. For example, ids
                    // [3, 9] with only category 3 known give a one-element list.
                    List<CategoryIngredient> categories = Stream.of(food.getIngredientGroupsId())
                            .filter(id -> categoriesIngredient.get(id) != null)
                            .map(categoriesIngredient::get)
                            .collect(Collectors.toList());
                    food.setIngredients(categories);
                }
            }
        }
    }

    private SparseArray<CategoryIngredient> getGroupIngredient(@NonNull List<CategoryIngredient> categoryIngredients) {
        SparseArray<CategoryIngredient> groupIngredients = new SparseArray<>();
        // If two categories share an id, the later one in the list replaces the earlier.
        Stream.of(categoryIngredients).forEach(value -> groupIngredients.put(value.getId(), value));
        return groupIngredients;
    }
}
