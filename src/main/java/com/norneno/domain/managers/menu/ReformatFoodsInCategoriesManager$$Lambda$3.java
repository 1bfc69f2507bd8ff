package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;

import java.util.Map;

/**
 * Passes each CategoryFood, together with the held map, to _lambda$getParentCategories$1. The
 * caller's map is stored by reference, so any changes land in it.
 */
final class ReformatFoodsInCategoriesManager$$Lambda$3 implements Consumer {
    private final Map parentCategories;

    private ReformatFoodsInCategoriesManager$$Lambda$3(Map map) {
        this.parentCategories = map;
    }

    public static Consumer lambdaFactory$(Map map) {
        return new ReformatFoodsInCategoriesManager$$Lambda$3(map);
    }

    @Override
    public void accept(Object obj) {
        ReformatFoodsInCategoriesManager._lambda$getParentCategories$1(this.parentCategories, (CategoryFood) obj);
    }
}
