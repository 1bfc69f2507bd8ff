/*
 * Builds a cart entry from a menu Food by copying its name, chosen-parameter id, and price and
 * discount flags into a Food of its own. That Food's parameter list holds only a clone of the
 * chosen parameter, and getCount and getParameter read through this copy rather than the source
 * Food.
 */
package com.norneno.data.dto;

import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.FoodParameter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class CartItem implements Serializable {

    private Food food = new Food();
    private int foodParameterId;
    private boolean isInPrice;
    private boolean isInDiscount;

    public Food getFood() {
        return food;
    }

    public int getFoodParameterId() {
        return foodParameterId;
    }

    public boolean isInPrice() {
        return isInPrice;
    }

    public boolean isInDiscount() {
        return isInDiscount;
    }

    public CartItem(Food foodItem) {
        if (foodItem.getParameters().size() > 1) {
            // The description is appended only when the source food has several parameters; for
            // example, Pizza with 30 cm becomes Pizza(30 cm).
            food.setName(foodItem.getName() + "(" + foodItem.getChosenParameter().getDescription() + ")");
        } else food.setName(foodItem.getName());
        foodParameterId = foodItem.getChosenParameter().getParameterId();

        List<FoodParameter> foodParameterList = new ArrayList<>();
        foodParameterList.add(foodItem.getChosenParameter().clone());
        food.setParameters(foodParameterList);

        isInPrice = foodItem.isInPrice();
        isInDiscount = foodItem.isInDiscount();
    }

    public int getCount() {
        return food.getChosenParameter().getCount();
    }

    public FoodParameter getParameter() {
        return food.getChosenParameter();
    }
}
