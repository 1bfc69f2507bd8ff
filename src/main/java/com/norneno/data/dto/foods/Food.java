/*
 * Food holds one menu item read from JSON, with a list of variant parameters that each carry a
 * price and ingredient categories. The chosenParameters index selects the active variant, and the
 * ingredient checks pass through to that variant. setIngredients gives every parameter its own
 * cloned category list, so choices made on one variant stay out of the others.
 */
package com.norneno.data.dto.foods;

import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Food implements Serializable {

    private int index;

    @SerializedName("name")
    private String name;

    @SerializedName("parameters")
    private List<FoodParameter> parameters;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("ingredients_groups_ids")
    private List<Integer> ingredientGroupsId;

    @SerializedName("label_id")
    private int labelId;

    private Label label;

    private int chosenParameters;

    private boolean isInPrice;

    private boolean isInDiscount;

    public Food() {
        // Index 0 makes the first parameter the default choice.
        chosenParameters = 0;
    }

    public FoodParameter getChosenParameter() {
        // Needs a non-null parameters list with chosenParameters inside its bounds; on an empty
        // list get throws.
        return parameters.get(chosenParameters);
    }

    public boolean isHaveIngredient() {
        return getChosenParameter().isHaveIngredients();
    }

    public boolean isRequiredIngredient() {
        return getChosenParameter().isRequiredIngredient();
    }

    public boolean isHaveLabel() {
        // Looks only at the Label object, so a labelId with no Label attached still gives false.
        return label != null;
    }

    public void setIngredients(List<CategoryIngredient> categoryIngredients) {
        Stream.of(parameters).forEach(value -> value.setCategoryIngredients(categoryIngredients));
    }
}
