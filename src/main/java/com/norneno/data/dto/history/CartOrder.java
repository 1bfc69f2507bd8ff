/*
 * The cart of one past order as read from JSON; getItems returns null if the items key is absent.
 */
package com.norneno.data.dto.history;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CartOrder implements Serializable {

    @SerializedName("items")
    private List<CartOrderItem> items;

    public List<CartOrderItem> getItems() {
        return items;
    }
}
