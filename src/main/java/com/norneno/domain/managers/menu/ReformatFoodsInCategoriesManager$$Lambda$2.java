package com.norneno.domain.managers.menu;

import com.annimon.stream.function.Predicate;
import com.norneno.data.dto.foods.CategoryFood;

/**
 * Holds no state, so one shared instance serves every call. It keeps only categories with no
 * parent.
 */
final class ReformatFoodsInCategoriesManager$$Lambda$2 implements Predicate {
    private static final ReformatFoodsInCategoriesManager$$Lambda$2 instance = new ReformatFoodsInCategoriesManager$$Lambda$2();

    private ReformatFoodsInCategoriesManager$$Lambda$2() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    public boolean test(Object obj) {
        return ((CategoryFood) obj).isNotExistsParent();
    }
}
