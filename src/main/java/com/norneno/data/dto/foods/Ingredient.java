/*
 * An ingredient with an id, a name and a unit cost, plus the picked count it inherits from
 * BaseFoodItem.
 */
package com.norneno.data.dto.foods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class Ingredient extends BaseFoodItem implements Cloneable, Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    /**
     * Price of one unit.
     */
    @SerializedName("cost")
    private double cost;

    @Override
    public Ingredient clone() {
        Ingredient ingredient = null;
        try {
            // The class implements Cloneable, so this shallow copy succeeds and copies count as
            // well; changing the copy's count leaves the original unchanged.
            ingredient = (Ingredient) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return ingredient;
    }
}
