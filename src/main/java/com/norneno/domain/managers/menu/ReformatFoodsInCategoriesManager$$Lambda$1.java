package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;

/**
 * Passes each Food, together with the captured category, to _lambda$setFoodsInCategory$0. Input
 * that is not a Food throws ClassCastException.
 */
final class ReformatFoodsInCategoriesManager$$Lambda$1 implements Consumer {
    private final CategoryFood categoryFood;

    private ReformatFoodsInCategoriesManager$$Lambda$1(CategoryFood categoryFood) {
        this.categoryFood = categoryFood;
    }

    public static Consumer lambdaFactory$(CategoryFood categoryFood) {
        return new ReformatFoodsInCategoriesManager$$Lambda$1(categoryFood);
    }

    @Override
    public void accept(Object obj) {
        ReformatFoodsInCategoriesManager._lambda$setFoodsInCategory$0(this.categoryFood, (Food) obj);
    }
}
