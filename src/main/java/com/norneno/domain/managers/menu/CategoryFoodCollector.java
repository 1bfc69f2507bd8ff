package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;

/**
 * Passes each Food, together with the captured category, to addFoodIfInCategory. Input
 * that is not a Food throws ClassCastException.
 */
final class CategoryFoodCollector implements Consumer<Food> {
    private final CategoryFood categoryFood;

    private CategoryFoodCollector(CategoryFood categoryFood) {
        this.categoryFood = categoryFood;
    }

    public static Consumer<Food> create(CategoryFood categoryFood) {
        return new CategoryFoodCollector(categoryFood);
    }

    @Override
    public void accept(Food food) {
        ReformatFoodsInCategoriesManager.addFoodIfInCategory(this.categoryFood, food);
    }
}
