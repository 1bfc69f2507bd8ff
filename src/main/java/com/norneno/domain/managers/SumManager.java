/*
 * Computes basket totals: food prices with ingredient surcharges, discounts from DiscountManager
 * and delivery from DeliveryManager. getPrice underlies every total; the "clear" variants count
 * only items whose isInPrice is true and feed the minimum-order and free-delivery checks, while
 * the full total adds delivery unless the order is a pickup.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.FoodParameter;
import com.norneno.data.dto.foods.Ingredient;
import com.norneno.domain.Basket;

public class SumManager extends BaseManager {
    private DeliveryManager deliveryManager;
    private IngredientsManager ingredientsManager;
    private DiscountManager discountManager;

    public SumManager() {
        deliveryManager = new DeliveryManager();
        discountManager = new DiscountManager();
        ingredientsManager = new IngredientsManager();
    }

    public double getTotalPriceWithDeliveryAndDiscount(Context context, Basket basket) {
        // Delegates with isPickup false, so delivery is included.
        return getTotalPriceWithDeliveryAndDiscount(context, basket, false);
    }

    public double getTotalPriceWithDeliveryAndDiscount(Context context, Basket basket, boolean isPickup) {
        double sum = 0;
        double discount = discountManager.getDiscount(context, basket, isPickup);

        // The discount is subtracted from the full food total, not the clear one.
        sum += getTotalPriceOnlyFood(basket) - discount;

        if (!isPickup)
            sum += getDeliveryPrice(context, basket);
        return sum;
    }

    public double getTotalPriceOnlyFood(Basket basket) {
        double sum = 0;

        for (CartItem cartItem : basket.getItems()) {
            sum += getPrice(cartItem);
        }

        return sum;
    }

    public double getClearPriceFoodWithDiscount(Context context, Basket basket, boolean isPickup) {
        double discount = discountManager.getDiscountForClear(context, basket, isPickup);
        // Uses the discount variant meant for the clear total; this is the figure checkMinSum
        // compares with the minimum sum.
        return getClearPriceFood(basket) - discount;
    }

    private double getClearPriceFood(Basket basket) {
        double sum = 0;

        for (CartItem cartItem : basket.getItems()) {
            if (cartItem.isInPrice()) {
                sum += getPrice(cartItem);
            }
        }

        return sum;
    }

    public boolean checkMinSum(Context context, Basket basket, boolean isPickup) {
        double cost = getClearPriceFoodWithDiscount(context, basket, isPickup);
        double minSum = getMinSum(context, isPickup);

        return cost >= minSum;
    }

    public double getMinSum(Context context, boolean isPickup) {
        double minSum = getInstanceRegionalSettings(context).getPickupSettings().getMinSum();
        // The pickup minimum applies only to pickup orders and only when it is positive; otherwise
        // the delivery minimum is used.
        if (!isPickup || !(minSum > 0)) {
            minSum = deliveryManager.getMinSum(context);
        }
        return minSum;
    }

    public int getDeliveryPrice(Context context, Basket basket) {
        double clearPriceFood = getClearPriceFood(basket);
        // Free delivery is judged on the clear food price before any discount, so items outside
        // the price cannot help reach the threshold.
        return deliveryManager.checkFreeDelivery(context, clearPriceFood) ?
                0 : deliveryManager.getDeliveryCost(context);
    }

    public double getPrice(CartItem cartItem) {
        FoodParameter parameter = cartItem.getParameter();
        // For example, count 2 at cost 150 with one selected ingredient at count 3 and cost 10
        // gives 300 plus an ingredient cost of 2 × 30 = 60, so 360.
        double result = parameter.getCount() * parameter.getCost();

        if (ingredientsManager.getIngredientsCount(parameter) > 0) {
            result += getIngredientCost(parameter);
        }

        return result;
    }

    /**
     * Calculate ingredient cost.
     *
     * @param parameter parameter
     * @return ingredient cost
     */
    public double getIngredientCost(FoodParameter parameter) {
        double cost = 0;

        for (CategoryIngredient categoryIngredient : parameter.getCategoryIngredients()) {
            cost += getCategoryIngredientCosts(categoryIngredient);
        }

        // Multiply parameter count and total ingredient cost
        return parameter.getCount() * cost;
    }

    private double getCategoryIngredientCosts(CategoryIngredient categoryIngredient) {
        double cost = 0;

        for (Ingredient ingredient : categoryIngredient.getIngredients()) {
            // Ingredients with a count of zero or less add nothing.
            if (ingredient.getCount() > 0)
                cost += ingredient.getCount() * ingredient.getCost();
        }

        return cost;
    }
}
