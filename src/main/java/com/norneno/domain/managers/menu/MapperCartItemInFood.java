/*
 * Copies cart quantities onto menu Food objects in place, returning nothing. savingCategories
 * flattens the foods of all categories and passes them to savingFoods. For each cart item,
 * savingFoods scans every parameter of every food for the item's parameter id and copies its
 * count. Then, category by category and ingredient by ingredient, it copies ingredient counts,
 * with both levels matched by id.
 */
package com.norneno.domain.managers.menu;

import com.annimon.stream.Stream;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Ingredient;

import java.util.ArrayList;
import java.util.List;

public class MapperCartItemInFood {
    public void savingCategories(List<CategoryFood> categories, List<CartItem> cartItems) {
        List<Food> foods = new ArrayList<>();
        Stream.of(categories).forEach(value -> foods.addAll(value.getFoods()));
        savingFoods(foods, cartItems);
    }

    public void savingFoods(List<Food> foods, List<CartItem> cartItems) {
        // Every parameter count goes to zero first, so foods removed from the cart show none; then
        // matching parameters take the cart's counts.
        clear(foods);
        // A cart item whose parameter id matches no food changes nothing, and its parameter count
        // stays zero from the clear.
        for (CartItem cartItem : cartItems) {
            Stream.of(foods).forEach(value -> saveParameters(value, cartItem));
        }
    }

    private void saveParameters(Food food, CartItem cartItem) {
        for (FoodParameter parameter : food.getParameters()) {
            // There is no break, so every parameter with this id takes the count, not only the
            // first.
            if (parameter.getParameterId() == cartItem.getFoodParameterId()) {
                parameter.setCount(cartItem.getParameter().getCount());
                saveCategoryIngredients(parameter, cartItem.getParameter());
            }
        }
    }

    private void saveCategoryIngredients(FoodParameter news, FoodParameter old) {
        // Unless both sides have ingredients, the menu parameter's ingredient counts stay as they
        // were, since clear resets only parameter counts.
        if (news.isHaveIngredients() && old.isHaveIngredients()) {
            for (CategoryIngredient newCategory : news.getCategoryIngredients()) {
                for (CategoryIngredient oldCategory : old.getCategoryIngredients()) {
                    // A menu category with no matching id on the cart's parameter keeps its
                    // current ingredient counts.
                    if (newCategory.getId() == oldCategory.getId()) {
                        saveIngredients(newCategory.getIngredients(), oldCategory.getIngredients());
                        break;
                    }
                }
            }
        }
    }

    private void saveIngredients(List<Ingredient> newIngredients, List<Ingredient> oldIngredients) {
        for (Ingredient ingredient : newIngredients) {
            for (Ingredient oldIngredient : oldIngredients) {
                if (ingredient.getId() == oldIngredient.getId()) {
                    // Ingredients missing from the cart's category likewise keep their existing
                    // count.
                    ingredient.setCount(oldIngredient.getCount());
                    break;
                }
            }
        }
    }

    private void clear(List<Food> foods) {
        for (Food food : foods) {
            Stream.of(food.getParameters()).forEach(value -> value.setCount(0));
        }
    }
}
