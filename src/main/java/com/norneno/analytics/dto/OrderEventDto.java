/*
 * Analytics event of category "Order"; the one-argument constructor leaves the label null.
 */
package com.norneno.analytics.dto;

public class OrderEventDto extends BaseEventDto {

    public OrderEventDto(String action) {
        super("Order", action, null);
    }

    public OrderEventDto(String action, String label) {
        super("Order", action, label);
    }
}
