/*
 * A Gson-mapped menu category with Lombok accessors that also serves as a Parent<Food> for the
 * expandable recycler view. It exposes its foods as children, starts collapsed, and nests further
 * categories through subCategories.
 */
package com.norneno.data.dto.foods;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
@SuppressWarnings("unused")
public class CategoryFood implements Serializable, Parent<Food> {

    @SerializedName("id")
    private int id;

    /**
     * The field has no annotation, so Gson fills it only from a key literally named index.
     */
    private int index;

    @SerializedName("parent_id")
    private int parentId;
    @SerializedName("name")
    private String name;
    @SerializedName("in_price")
    private boolean isInPrice;
    @SerializedName("in_discount")
    private boolean isInDiscounts;
    @SerializedName("foods")
    private List<Food> foods;
    @SerializedName("subCategories")
    private List<CategoryFood> subCategories;

    public boolean isNotExistsParent() {
        return parentId == 0;
    }

    @Override
    public List<Food> getChildList() {
        return foods;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
