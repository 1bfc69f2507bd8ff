package com.norneno.domain.managers.menu;

import com.annimon.stream.Stream;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.MenuFood;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the menu tree from the flat server lists: foods go into their categories (taking the
 * category's price and discount flags), subcategories into their parents. Categories left
 * without foods are dropped. Safe to run again on the same objects.
 */
public class ReformatFoodsInCategoriesManager {

    public MenuFood run(List<Food> foods, List<CategoryFood> categories) {
        List<CategoryFood> withFoods = new ArrayList<>();
        for (CategoryFood category : categories) {
            category.setSubCategories(null);
            setFoodsInCategory(category, foods);
            if (category.getFoods() != null) {
                withFoods.add(category);
            }
        }

        if (isExistsParentCategories(categories)) {
            return new MenuFood(getParentCategories(categories), true);
        }
        return new MenuFood(withFoods, false);
    }

    private void setFoodsInCategory(CategoryFood category, List<Food> foods) {
        category.setFoods(new ArrayList<>());
        Stream.of(foods).forEach(CategoryFoodCollector.create(category));
        // No foods: null, so the category is not opened as a food list.
        if (category.getFoods().isEmpty()) {
            category.setFoods(null);
        }
    }

    static void addFoodIfInCategory(CategoryFood categoryFood, Food food) {
        if (food.getCategoryId() == categoryFood.getId()) {
            food.setInPrice(categoryFood.isInPrice());
            food.setInDiscount(categoryFood.isInDiscounts());
            categoryFood.getFoods().add(food);
        }
    }

    private boolean isExistsParentCategories(List<CategoryFood> categories) {
        for (CategoryFood category : categories) {
            if (!category.isNotExistsParent()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Top-level categories in server order, each with its subcategories that have foods. A
     * top-level category is kept if it has foods or such subcategories.
     */
    private List<CategoryFood> getParentCategories(List<CategoryFood> categories) {
        Map<Integer, CategoryFood> parentCategories = new LinkedHashMap<>();
        Stream.of(categories)
                .filter(TopLevelCategoryPredicate.create())
                .forEach(ParentCategoryCollector.create(parentCategories));

        for (CategoryFood category : categories) {
            CategoryFood parent = parentCategories.get(category.getParentId());
            if (!category.isNotExistsParent() && parent != null && category.getFoods() != null) {
                if (parent.getSubCategories() == null) {
                    parent.setSubCategories(new ArrayList<>());
                }
                parent.getSubCategories().add(category);
            }
        }

        List<CategoryFood> result = new ArrayList<>();
        for (CategoryFood parent : parentCategories.values()) {
            if (parent.getFoods() != null || parent.getSubCategories() != null) {
                result.add(parent);
            }
        }
        return result;
    }

    static void putParentCategory(Map<Integer, CategoryFood> parentCategories, CategoryFood category) {
        parentCategories.put(category.getId(), category);
    }
}
