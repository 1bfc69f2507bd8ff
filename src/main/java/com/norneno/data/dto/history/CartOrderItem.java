package com.norneno.data.dto.history;

import com.norneno.data.dto.foods.Ingredient;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

/**
 * One ordered food parameter; id is the FoodParameter id. Ingredients carry id and count.
 */
@Getter
public class CartOrderItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("article")
    private String article;

    @SerializedName("name")
    private String name;

    @SerializedName("count")
    private int count;

    @SerializedName("ingredients")
    private List<Ingredient> ingredients;
}
