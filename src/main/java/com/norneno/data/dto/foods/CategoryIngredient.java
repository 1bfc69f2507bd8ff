/*
 * A Gson-mapped group of ingredients with Lombok accessors, a selection type and
 * all_minimum/all_maximum counts. It is cloneable so that a copy gets its own ingredient list.
 */
package com.norneno.data.dto.foods;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.crashlytics.android.Crashlytics;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@SuppressWarnings("unused")
public class CategoryIngredient implements Cloneable, Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("ingredients")
    private List<Ingredient> ingredients;
    @SerializedName("required")
    private boolean isRequired;
    @SerializedName("select_type")
    private SelectType selectType;
    @SerializedName("all_minimum")
    private int minimumCount;
    @SerializedName("all_maximum")
    private int maximumCount;

    // Deep copy: each ingredient is cloned as well
    @Override
    public CategoryIngredient clone() {
        CategoryIngredient categoryIngredient = null;
        try {
            // super.clone copies fields shallowly, so the next line must replace ingredients;
            // otherwise both objects would share one list.
            categoryIngredient = (CategoryIngredient) super.clone();
            categoryIngredient.ingredients = Stream.of(ingredients).map(Ingredient::clone).collect(Collectors.toList());
        } catch (CloneNotSupportedException ex) {
            // This cannot occur because the class implements Cloneable; if it did, the exception
            // would be logged and null returned.
            Crashlytics.logException(ex);
        }
        return categoryIngredient;
    }
}
