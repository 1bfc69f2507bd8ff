/*
 * Analytics event of category "FoodItem"; the one-argument constructor leaves the label null.
 */
package com.norneno.analytics.dto;

public class FoodItemEventsDto extends BaseEventDto {

    public FoodItemEventsDto(String action) {
        super("FoodItem", action, null);
    }

    public FoodItemEventsDto(String action, String label) {
        super("FoodItem", action, label);
    }
}
