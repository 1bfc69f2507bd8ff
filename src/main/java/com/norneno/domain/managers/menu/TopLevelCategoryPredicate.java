/*
 * Stream filter that keeps only categories without a parent; getParentCategories runs it to
 * collect the top-level categories that subcategories are then attached to.
 */
package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Predicate;
import com.norneno.data.dto.foods.CategoryFood;

final class TopLevelCategoryPredicate implements Predicate<CategoryFood> {
    /**
     * Holds no state, so create hands out this one shared instance.
     */
    private static final TopLevelCategoryPredicate instance = new TopLevelCategoryPredicate();

    private TopLevelCategoryPredicate() {
    }

    public static Predicate<CategoryFood> create() {
        return instance;
    }

    @Override
    public boolean test(CategoryFood category) {
        return category.isNotExistsParent();
    }
}
