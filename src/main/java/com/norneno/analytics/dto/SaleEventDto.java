/*
 * Analytics event of category "Sales" (plural) that never carries a label.
 */
package com.norneno.analytics.dto;

public class SaleEventDto extends BaseEventDto {

    public SaleEventDto(String action) {
        super("Sales", action, null);
    }
}
