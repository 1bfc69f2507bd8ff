package com.norneno.data.dto.foods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Something the user picks a number of: a food parameter or an ingredient.
 */
public class BaseFoodItem implements Serializable {

    @SerializedName("count")
    protected int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void incCount() {
        count++;
    }

    public void decCount() {
        count--;
    }
}
