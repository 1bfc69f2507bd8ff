/*
 * Maps the menu answer: food categories, foods, ingredient groups, labels, and the delivery info
 * and regional settings that SettingsDao can store. Each getter reads one field of the nested Data
 * object held by BaseResponse.
 */
package com.norneno.data.ws.response;

import com.norneno.data.dto.delivery.DeliveryInfo;
import com.norneno.data.dto.foods.CategoryFood;
import com.norneno.data.dto.foods.CategoryIngredient;
import com.norneno.data.dto.foods.Food;
import com.norneno.data.dto.foods.Label;
import com.norneno.data.dto.settings.RegionalSettings;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The menu of one branch and district with its delivery and regional settings. Lists are null
 * when their key is absent.
 */
public class FoodItemsResponse extends BaseResponse<FoodItemsResponse.Data> {

    /**
     * Filled by Gson from the JSON object under data; the wire names are the SerializedName
     * values, so "delivery" fills deliveryInfo and "settings" fills regionalSettings.
     */
    public static class Data {
        @SerializedName("categories")
        private List<CategoryFood> categories;
        @SerializedName("items")
        private List<Food> items;
        @SerializedName("ingredients")
        private List<CategoryIngredient> ingredients;
        @SerializedName("labels")
        private List<Label> labels;
        @SerializedName("delivery")
        private DeliveryInfo deliveryInfo;
        @SerializedName("settings")
        private RegionalSettings regionalSettings;
    }

    public List<CategoryFood> getCategories() {
        return data.categories;
    }

    public List<Food> getItems() {
        return data.items;
    }

    /**
     * Ingredient groups, read from the JSON key "ingredients".
     */
    public List<CategoryIngredient> getIngredients() {
        return data.ingredients;
    }

    public List<Label> getLabels() {
        return data.labels;
    }

    /**
     * The same type that SettingsDao.saveDeliveryInfo stores.
     */
    public DeliveryInfo getDeliveryInfo() {
        return data.deliveryInfo;
    }

    public RegionalSettings getRegionalSettings() {
        return data.regionalSettings;
    }
}
