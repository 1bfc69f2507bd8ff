package com.norneno.domain.managers.menu;

import com.google.gson.Gson;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.data.dto.history.CartOrder;
import com.norneno.data.dto.history.CartOrderItem;
import com.norneno.data.ws.response.FoodItemsResponse;

import java.util.ArrayList;
import java.util.List;

public final class GetFoodsFromCartOrder {

    private GetFoodsFromCartOrder() {}

    /**
     * Order items with no match in the response are left out. Category price flags are applied
     * only when at least one item matched.
     */
    public static List<Food> getFoodsFromCartOrder(CartOrder cartOrder, FoodItemsResponse response) {
        List<Food> foodsForBasket = new ArrayList<>();
        for (CartOrderItem item : cartOrder.getItems()) {
            Food food = getFoodFromCartOrderItem(item, response);
            if (food != null) {
                foodsForBasket.add(food);
            }
        }
        if (!foodsForBasket.isEmpty()) {
            settingsInPrice(foodsForBasket, response.getCategories());
        }
        return foodsForBasket;
    }

    private static Food getFoodFromCartOrderItem(CartOrderItem item, FoodItemsResponse response) {
        // The first parameter that matches wins, scanning foods and then parameters in response
        // order. The chosen index and count are set on a copy of the Food taken from the response,
        // so two sizes of one food stay two foods.
        for (Food food : response.getItems()) {
            for(int i = 0; i < food.getParameters().size(); i++) {
                FoodParameter foodParameter = food.getParameters().get(i);
                // A match on either the parameter id or the article is enough. getArticle() must
                // not be null, because equals is called on it.
                if (foodParameter.getParameterId() == item.getId()
                    || foodParameter.getArticle().equals(item.getArticle())) {

                    food = new Gson().fromJson(new Gson().toJson(food), Food.class);
                    food.setChosenParameters(i);
                    food.getChosenParameter().setCount(item.getCount());
                    setIngredientsFromCartOrder(item.getIngredients(), response.getIngredients(), food);

                    return food;
                }
            }
        }

        return null;
    }

    private static void setIngredientsFromCartOrder(
            List<Ingredient> ingredientsFromOrder,
            List<CategoryIngredient> categoryIngredients,
            Food food
    ) {
        // A null ingredient list in the order leaves the parameter's ingredient categories
        // unchanged.
        if (ingredientsFromOrder != null) {
            for (CategoryIngredient categoryIngredient : categoryIngredients) {
                for (Ingredient itemIngredientFromCategory : categoryIngredient.getIngredients()) {
                    setCountInIngredient(ingredientsFromOrder, itemIngredientFromCategory);
                }
            }

            // The full category list from the response is attached. Counts were copied for
            // ingredients that appear in the order; the rest were reset to 0.
            food.getChosenParameter().setCategoryIngredients(categoryIngredients);
        }
    }

    private static void setCountInIngredient(List<Ingredient> ingredientsFromOrder,
                                             Ingredient itemIngredientFromCategory) {
        itemIngredientFromCategory.setCount(0); // not left over from an earlier item of the order
        for (Ingredient itemIngredientFromOrder : ingredientsFromOrder) {
            // Matching is by id, and the first order ingredient with that id supplies the count.
            if (itemIngredientFromCategory.getId() == itemIngredientFromOrder.getId()) {
                itemIngredientFromCategory.setCount(itemIngredientFromOrder.getCount());
                break;
            }
        }
    }

    private static void settingsInPrice(List<Food> foodsForBasket, List<CategoryFood> categories) {
        for (Food food: foodsForBasket) {
            for (CategoryFood categoryFood: categories) {
                // A food whose category id matches no category keeps its current price and
                // discount flags.
                if (food.getCategoryId() == categoryFood.getId()) {
                    food.setInPrice(categoryFood.isInPrice());
                    food.setInDiscount(categoryFood.isInDiscounts());
                    break;
                }
            }
        }
    }
}
