/*
 * Holds the cart as a list of CartItem. addFoodItem keeps at most one entry per chosen parameter
 * id: it removes any existing entry, then re-adds the food only if its chosen count is positive.
 * Setting a count of 0 therefore removes the food from the cart.
 */
package com.norneno.domain;

import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.foods.Food;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Basket implements Serializable {

    private final List<CartItem> items = new ArrayList<>();

    public void addFoodItem(Food food) {
        removeItem(food);

        int count = food.getChosenParameter().getCount();
        if (count > 0) {
            items.add(new CartItem(food));
        }
    }

    public void removeItem(CartItem item) {
        items.remove(item);
    }

    public void removeItem(Food food) {
        for (CartItem cartItem : items) {
            if (food.getChosenParameter().getParameterId() == cartItem.getFoodParameterId()) {
                items.remove(cartItem);
                // Stopping right after the removal ends the for-each before it touches the
                // modified list, which avoids a ConcurrentModificationException. Only the first
                // matching entry is removed.
                break;
            }
        }
    }

    public List<CartItem> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }
}
