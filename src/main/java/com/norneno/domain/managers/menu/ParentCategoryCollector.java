package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Consumer;
import com.norneno.data.dto.foods.CategoryFood;

import java.util.Map;

/**
 * Passes each CategoryFood, together with the held map, to putParentCategory. The
 * caller's map is stored by reference, so any changes land in it.
 */
final class ParentCategoryCollector implements Consumer<CategoryFood> {
    private final Map<Integer, CategoryFood> parentCategories;

    private ParentCategoryCollector(Map<Integer, CategoryFood> map) {
        this.parentCategories = map;
    }

    public static Consumer<CategoryFood> create(Map<Integer, CategoryFood> map) {
        return new ParentCategoryCollector(map);
    }

    @Override
    public void accept(CategoryFood category) {
        ReformatFoodsInCategoriesManager.putParentCategory(this.parentCategories, category);
    }
}
