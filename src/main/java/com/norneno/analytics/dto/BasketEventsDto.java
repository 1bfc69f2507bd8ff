/*
 * Analytics event of category "Basket"; the one-argument constructor leaves the label null.
 */
package com.norneno.analytics.dto;

public class BasketEventsDto extends BaseEventDto {

    public BasketEventsDto(String action) {
        super("Basket", action, null);
    }

    public BasketEventsDto(String action, String label) {
        super("Basket", action, label);
    }
}
