/*
 * FoodParameter is one priced variant of a food that also holds an inherited count and a list of
 * ingredient categories. When decCount brings the count to zero, every ingredient count in its
 * categories is reset. Equality and hashing use only the description, so two variants with the
 * same description but different prices or ids count as equal. Cloning and setCategoryIngredients
 * both build a fresh list of cloned categories rather than sharing the caller's list.
 */
package com.norneno.data.dto.foods;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FoodParameter extends BaseFoodItem implements Cloneable, Serializable {

    @SerializedName("id")
    private int parameterId;

    @SerializedName("description")
    private String description;

    @SerializedName("cost")
    private double cost;

    @SerializedName("article")
    private String article;

    private List<CategoryIngredient> categoryIngredients;

    public boolean isHaveIngredients() {
        // False for both a null list and an empty one, so callers need no separate null check.
        return categoryIngredients != null && !categoryIngredients.isEmpty();
    }

    public boolean isRequiredIngredient() {
        boolean isRequired = false;
        if (isHaveIngredients()) {
            // Stops at the first required category; if categories exist but none is required, the
            // result stays false.
            for (CategoryIngredient category : categoryIngredients) {
                if (category.isRequired()) {
                    isRequired = true;
                    break;
                }
            }
        }
        return isRequired;
    }

    public void setCategoryIngredients(List<CategoryIngredient> categoryIngredients) {
        if (categoryIngredients != null) {
            // Each category is cloned, so later count changes don't reach the list passed in or
            // other parameters given that same list.
            this.categoryIngredients = Stream.of(categoryIngredients).map(category -> category.clone()).collect(Collectors.toList());
        } else {
            this.categoryIngredients = null;
        }
    }

    @Override
    public void decCount() {
        super.decCount();
        // Removing the last unit also resets the chosen ingredients, so a re-added variant starts
        // with zero ingredient counts.
        if (count == 0) {
            clearIngredients();
        }
    }

    private void clearIngredients() {
        if (isHaveIngredients()) {
            for (CategoryIngredient category : categoryIngredients) {
                // This sets counts but keeps the category and ingredient objects.
                for (Ingredient ingredient : category.getIngredients()) {
                    ingredient.setCount(0);
                }
            }
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof FoodParameter)) return false;

        FoodParameter that = (FoodParameter) object;

        // Two null descriptions count as equal, and a null never equals a non-null one.
        if (getDescription() != null ? !getDescription().equals(that.getDescription()) : that.getDescription() != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Null hashes to 0, which matches equals treating two null descriptions as equal.
        return getDescription() != null ? getDescription().hashCode() : 0;
    }

    /**
     * The copy gets its own ingredient categories, so its counts change apart from this one's.
     */
    @Override
    public FoodParameter clone() {
        FoodParameter foodParameter = null;
        try {
            foodParameter = (FoodParameter) super.clone();
            // super.clone copies fields shallowly, and this call then swaps the shared category
            // list for cloned categories.
            foodParameter.setCategoryIngredients(categoryIngredients);
        } catch (CloneNotSupportedException e) {
        }
        return foodParameter;
    }
}
